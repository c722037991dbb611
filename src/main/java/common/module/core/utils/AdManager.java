/*
 * Static helper that loads and shows AdMob banner and interstitial ads, gated on the flags that
 * BaseActivity stores in AppPref. Every load and show first asks canShowAds, and buildRequest adds
 * the non-personalized extra when the user chose it. One interstitial is cached in a static field:
 * loadInterstitialAd fills it and showInterstitialAd shows it and then drops it, so a load is
 * needed before each show.
 */
package common.module.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sm.piano.datalayers.storage.AppPref;

/**
 * Banner and interstitial ads; none once ads are removed or while no consent is stored.
 */
public class AdManager {
    private static final String BANNER_ID = "ca-app-pub-0000000000000000/0000000001";
    private static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Shared by all screens. Null means nothing has loaded, either because a load is still running
     * or because it failed.
     */
    private static InterstitialAd interstitialAd;

    private static boolean canShowAds(Context context) {
        // Both flags are read on every call, so a consent or purchase change applies to the next
        // load or show without a restart.
        return AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)
                && !AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
    }

    private static AdRequest buildRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AppPref.getInstance(context).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle extras = new Bundle();
            // An npa extra of 1 is how AdMob marks a request for non-personalized ads.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    public static void loadInterstitialAd(Activity activity) {
        // A cached ad blocks a new load, so repeated calls keep the ad already loaded.
        if (!canShowAds(activity) || interstitialAd != null) {
            return;
        }
        InterstitialAd.load(activity, INTERSTITIAL_ID, buildRequest(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
            }
        });
    }

    public static void showInterstitialAd(Activity activity) {
        if (interstitialAd != null && canShowAds(activity)) {
            interstitialAd.show(activity);
        }
        // Cleared whether or not the ad was shown, so each loaded ad shows at most once and the
        // next show needs a new load.
        interstitialAd = null;
    }

    /**
     * Loads a banner into container. The container shows once an ad is in, and placeholder, when
     * given, then hides; with no ad the container hides when hideWhenEmpty is true.
     */
    public static void showBanner(ViewGroup container, boolean hideWhenEmpty, Activity activity, ImageView placeholder) {
        // Without a stored consent, or after ads are removed, the container is hidden and no
        // AdView is created.
        if (!canShowAds(activity)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container becomes visible only here; until an ad loads it keeps the
                // visibility it had.
                container.setVisibility(View.VISIBLE);
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // With hideWhenEmpty false, the container and any placeholder stay as they were.
                if (hideWhenEmpty) {
                    container.setVisibility(View.GONE);
                }
            }
        });
        // Old views are removed first, so calling showBanner again on the same container leaves
        // only one banner.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(buildRequest(activity));
    }
}
