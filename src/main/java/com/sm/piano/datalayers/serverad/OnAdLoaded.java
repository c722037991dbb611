/*
 * Single-method callback that loadAds uses to report whether the ad data was parsed and stored.
 */
package com.sm.piano.datalayers.serverad;

/**
 * Told once the server's ad data has been fetched (true) or could not be (false).
 */
public interface OnAdLoaded {
    void adLoad(boolean isLoad);
}
