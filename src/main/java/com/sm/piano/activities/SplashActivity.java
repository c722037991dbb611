/*
 * Shows a splash screen with the version label, waits on a countdown or an interstitial ad load,
 * then checks permissions and opens the next screen. onCreate either starts the timer at once or
 * leaves it to onAdsUpdated, and startSplashTimer sets the delay, starts the ad load and starts
 * the countdown. The timer finishing, the ad loading, or the fallback after a failed load each
 * call checkPermissionsAndProceed, and navigateNext acts only for the first of them. The proceeded
 * flag tells onStop and onBackPressed whether leaving the screen should end the whole process.
 */
package com.sm.piano.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.sm.piano.R;
import com.sm.piano.datalayers.storage.AppPref;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.AppUtils;
import common.module.core.utils.PermissionHelper;
import common.module.core.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements AdAware {
    @BindView(R.id.tvAppVersion)
    TextView tvAppVersion;
    /**
     * Countdown whose finish triggers the permission check; cancelTimer stops it and clears it
     * once an ad result arrives.
     */
    CountDownTimer splashTimer;
    /**
     * Set by the first navigateNext call so later calls from the timer, ad callbacks or permission
     * results do nothing.
     */
    boolean navigationStarted = false;
    /**
     * Set once navigation has happened; while false, onStop and onBackPressed kill the process
     * instead of just leaving the screen.
     */
    boolean proceeded = false;
    /**
     * Empty as declared, so checkPermissionsAndProceed goes straight to navigateNext.
     */
    String[] permissions = new String[0];


    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onBackPressed() {

        // exitApp ends the process, so the call to super below only matters once proceeded is
        // true.
        if (!proceeded) {
            exitApp();
        }
        super.onBackPressed();
    }

    @Override
    protected AdAware getAdCallback() {
        return this;
    }



    // Cancels the splash timer if it is running
    private void cancelTimer() {
        if (splashTimer != null) {
            splashTimer.cancel();
            // Clearing the field lets this run repeatedly, as the ad failure path does twice.
            splashTimer = null;
        }
    }

    private void checkPermissionsAndProceed() {
        // With permissions listed, missing ones trigger a runtime request whose result returns
        // through onRequestPermissionsResult.
        if (permissions.length > 0) {
            if (PermissionHelper.hasPermissions(this, permissions)) {
                navigateNext();
            } else {
                PermissionHelper.dismissDialog();
                handlePermissionDenied();
            }
        } else {
            navigateNext();
        }
    }

    @Override
    public void onAdsUpdated() {
        // Starts the timer in the online case where onCreate found neither a consent choice nor
        // removed ads.
        startSplashTimer();
    }

    @SuppressLint("SetTextI18n")
    private void startSplashTimer() {
        // If the label is not bound, this call starts no timer, ad load or navigation.
        if (tvAppVersion == null) {
            return;
        }
        showAppVersion();
        loadInterstitialAd();
        // Must run before the CountDownTimer is built, because delayMillis is read when it is
        // constructed.
        configureDelay();
        // Ticks every second and finishes after delayMillis
        splashTimer = new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntil) {
            }

            @Override
            public void onFinish() {
                checkPermissionsAndProceed();
            }
        };
        splashTimer.start();
    }


    private InterstitialAd interstitialAd;

    private void loadInterstitialAd() {
        // Ads are requested only for Play Store installs with a stored consent choice; otherwise
        // the countdown alone leads to navigation.
        if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)
                && AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)) {
            Bundle extras = new Bundle();
            // The "npa" extra asks the ad network for non-personalized ads; it is attached only
            // when that preference is set.
            extras.putString("npa", "1");
            AdRequest adRequest;
            if (AppPref.getInstance(SplashActivity.this).getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            Logger.log("Testing", "firebaseCall Interstitial");

            // A loaded ad ends the wait early: the timer is cancelled and navigation proceeds, and
            // navigateNext then shows the ad.
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd adData) {
                    super.onAdLoaded(adData);
                    interstitialAd = adData;
                    cancelTimer();
                    checkPermissionsAndProceed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    interstitialAd = null;
                    cancelTimer();
                    // On failure the countdown is replaced by a fixed 3000 ms wait, so with a
                    // 15000 ms delay and a failure after 1 s the app moves on at about 4 s.
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            cancelTimer();
                            checkPermissionsAndProceed();
                        }
                    }, 3000);
                }
            });
        }

    }

    private void navigateNext() {


        if (!navigationStarted) {
            navigationStarted = true;
            // Offline with the stored isStatusChanged flag goes to DemoActivity; otherwise
            // MainActivity is opened through the base class.
            if (!AppUtils.isOnline(this) && AppPref.getInstance(this).getValue("isStatusChanged", false)) {
                Intent intent = new Intent(this, DemoActivity.class);
                startActivity(intent);
                finish();
            } else {
                openActivity(new Intent(this, MainActivity.class));
            }

            // The ad is shown after the next activity is launched; it is non-null only if
            // onAdLoaded ran.
            if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
                if (interstitialAd != null)
                    interstitialAd.show(this);
            }
            // Set before finish so that the onStop caused by leaving does not kill the process.
            proceeded = true;
            finish();
        }

    }

    /**
     * Countdown length in milliseconds, set by configureDelay.
     */
    int delayMillis;

    private void configureDelay() {
        // Later checks override earlier ones, so the 15000 ms wait applies only when ads are not
        // removed, the device is online and the install is from the Play Store; any other
        // combination gives 3000 ms.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            delayMillis = 3000;
        } else {
            delayMillis = 15000;
        }
        if (!AppUtils.isOnline(this)) {
            delayMillis = 3000;
        }
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            delayMillis = 3000;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the app settings screen, which showPermissionRationale opens with
        // this code, the permissions are checked again; if any are still missing the rationale
        // dialog reappears.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionHelper.hasPermissions(this, permissions)) {
                proceedAfterPermission();
            } else {
                showPermissionRationale(requestCode,
                        getString(R.string.contact_permission_msg),
                        getString(R.string.allow_read_phone_state_permission_text_2));
            }

        }


    }


    private void handlePermissionDenied() {
        PermissionHelper.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    private void proceedAfterPermission() {
        navigateNext();
    }

    @SuppressLint("SetTextI18n")
    private void showAppVersion() {
        tvAppVersion.setText(getString(R.string.version).concat("1.0.3"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false) || AppPref.getInstance(this).getValue("IS_PURCHASE_PENDING", false)) {
            restorePurchases();
        }

        // Stored before the timer starts, since loadInterstitialAd, configureDelay and
        // navigateNext all read this flag.
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", AppUtils.isFromPlayStore(this));

        // Offline, the timer starts at once with the short delay and no ad is loaded.
        if (!AppUtils.isOnline(this)) {
            startSplashTimer();
        } else {

            // Online without a consent choice, the timer is not started here but later from
            // onAdsUpdated.
            if (AppPref.getInstance(this).getValue("ADS_CONSENT_SET_KEY", false)
                    || AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
                startSplashTimer();
            }
        }
        AppUtils.initialize(this);
    }

    private void showPermissionRationale(int requestCode, String title, String message) {
        PermissionHelper.dismissDialog();
        // The first listener retries or opens settings; the second navigates on anyway, so
        // declining does not block the app.
        PermissionHelper.showDialog(this,
                title,
                message,
                v -> {
                    // Either open the app settings or ask for the permissions again
                    if (!PermissionHelper.shouldShowRationale(this, permissions)) {
                        // When the system no longer shows its own request dialog, only the
                        // settings screen can grant the permissions, and its result comes back
                        // through onActivityResult.
                        AppUtils.openAppSettings(this, requestCode);
                    } else {
                        PermissionHelper.requestPermissions(this, permissions, requestCode);
                    }
                },
                v -> proceedAfterPermission(),
                true);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            // Navigation happens only if every result was a grant and there was at least one; an
            // empty result, as from an interrupted request, does nothing.
            if (granted.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    proceedAfterPermission();
                }
            } else {
                showPermissionRationale(requestCode,
                        getString(R.string.contact_permission_msg),
                        getString(R.string.allow_read_phone_state_permission_text_2));
            }

        }
    }

    @Override
    protected void onStop() {
        // Any stop before navigation, such as leaving to the home screen during the splash, ends
        // the process.
        if (!proceeded) {
            exitApp();
        }
        super.onStop();
    }

    private void exitApp() {
        // Moves the task to the background and finishes before killing the process, so nothing
        // after this call runs.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
