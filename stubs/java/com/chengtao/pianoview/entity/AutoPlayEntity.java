// A small stand-in for the PianoView library, written for this app.
package com.chengtao.pianoview.entity;

/**
 * One auto-play step: a key and the pause in milliseconds before the next step. Group is the
 * octave number (group 4 holds middle C). Position counts within the group: 0 to 6 for the white
 * keys C D E F G A B, 0 to 4 for the black keys C# D# F# G# A#.
 */
public class AutoPlayEntity {
    private Piano.PianoKeyType type;
    private int group;
    private int position;
    private long breakTime;

    public AutoPlayEntity() {
    }

    public Piano.PianoKeyType getType() {
        return type;
    }

    public int getGroup() {
        return group;
    }

    public int getPosition() {
        return position;
    }

    public long getBreakTime() {
        return breakTime;
    }
}
