/*
 * Plain stand-in for the AdMob SDK, which no registry here serves: only the members this app calls.
 * It never serves an ad: every load fails with a LoadAdError.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
