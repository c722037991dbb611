// A small stand-in for the PianoView library, written for this app.
package com.chengtao.pianoview.listener;

/** Key sound loading. All calls come on the main thread, start first. */
public interface OnLoadAudioListener {
    void loadPianoAudioStart();

    void loadPianoAudioFinish();

    void loadPianoAudioError(Exception e);

    void loadPianoAudioProgress(int progress);
}
