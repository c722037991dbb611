/*
 * Plain stand-in for the AdMob SDK, which no registry here serves: only the members this app calls.
 * It never serves an ad: every load fails with a LoadAdError.
 */
package com.google.android.gms.ads;

/**
 * This error carries no code, message or domain, unlike the SDK's LoadAdError, which exposes all
 * three.
 */
public class LoadAdError {

    public static LoadAdError noFill() {
        return new LoadAdError();
    }
}
