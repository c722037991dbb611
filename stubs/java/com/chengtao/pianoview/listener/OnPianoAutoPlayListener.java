// A small stand-in for the PianoView library, written for this app.
package com.chengtao.pianoview.listener;

/** Auto-play start and natural end. Stopping with releaseAutoPlay does not call the end. */
public interface OnPianoAutoPlayListener {
    void onPianoAutoPlayStart();

    void onPianoAutoPlayEnd();
}
