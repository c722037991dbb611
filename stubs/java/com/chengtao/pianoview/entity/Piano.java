// A small stand-in for the PianoView library, written for this app.
package com.chengtao.pianoview.entity;

/**
 * Key kinds and note names. A black key takes the voice of the white key just below it, so C sharp
 * is DO.
 */
public final class Piano {

    private Piano() {
    }

    public enum PianoKeyType {
        BLACK, WHITE
    }

    /** White keys C to B of one group, in order. */
    public enum PianoVoice {
        DO, RE, MI, FA, SO, LA, SI
    }
}
