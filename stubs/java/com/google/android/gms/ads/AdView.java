/*
 * Plain stand-in for the AdMob SDK, which no registry here serves: only the members this app calls.
 * It never serves an ad: every load fails with a LoadAdError.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The unit id is dropped here, while the SDK view keeps it and needs it, along with an ad
     * size, before a load can succeed.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No network request is made: after one main-thread post the listener is told the load failed,
     * where the SDK would fetch an ad and could call onAdLoaded.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
