// A small stand-in for the PianoView library, written for this app.
package com.chengtao.pianoview.listener;

import com.chengtao.pianoview.entity.Piano;

/** Keyboard ready and key touched. */
public interface OnPianoListener {
    void onPianoInitFinish();

    void onPianoClick(Piano.PianoKeyType type, Piano.PianoVoice voice, int group, int positionOfGroup);
}
