/*
 * Drives the remove-ads purchase from the home, settings and splash screens, with the billing
 * outcome chosen per test through BillingClient.setAnswerForTest. Every test starts as a Play
 * Store install with ads consent already given. The answer is a static value, so it is reset to
 * UNPAID after each test to keep it from carrying into the next. The buy helper clicks a purchase
 * button, expects the remove-ads confirmation, confirms it, lets the posted billing answer arrive
 * and returns the message of the newest dialog.
 */
package com.sm.piano;

import static com.android.billingclient.api.BillingClient.PurchaseState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.android.billingclient.api.BillingClient;
import com.sm.piano.activities.*;
import com.sm.piano.datalayers.storage.AppPref;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPref pref = AppPref.getInstance(app);

    @Before
    public void playStoreInstallWithConsent() {
        // Both the installer record and the stored IS_FROM_PLAY_STORE flag are set, so the test
        // does not depend on which of the two the app reads.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        pref.setValue("IS_FROM_PLAY_STORE", true);
        pref.setValue("ADS_CONSENT_SET_KEY", true);
    }

    @After
    public void unpaid() {
        BillingClient.setAnswerForTest(UNPAID);
    }

    private CharSequence buy(Activity screen, int button, BillingClient.PurchaseState answer) {
        BillingClient.setAnswerForTest(answer);
        screen.findViewById(button).performClick();
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.remove_ads_msg), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // advance(0) runs only tasks already due, and that includes the billing answer, which
        // BillingClient posts with no delay.
        TestSupport.advance(0);
        // When the answer opens no new dialog, the latest one is still the confirmation, so
        // callers only check the result for answers that show a message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    private void assertGone(Activity screen, int... ids) {
        for (int id : ids) assertEquals(View.GONE, screen.findViewById(id).getVisibility());
    }

    @Test
    public void homePurchaseUnpaidPendingPaid() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        buy(home, R.id.ivInApp, UNPAID);
        // UNPAID must leave both flags false: ads are not removed and no pending purchase is
        // recorded.
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false) || pref.getValue("IS_PURCHASE_PENDING", false));
        assertEquals(app.getString(R.string.purchase_pending_msg), buy(home, R.id.ivInApp, PENDING));
        assertTrue(pref.getValue("IS_PURCHASE_PENDING", false));
        buy(home, R.id.ivInApp, PURCHASED);
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false));
        // After PURCHASED, the purchase button and the ad container are hidden, and the app-center
        // icon switches to the rate-us drawable.
        assertGone(home, R.id.ivInApp, R.id.flAds);
        ImageView appCenter = home.findViewById(R.id.ivAppCenter);
        assertEquals(R.drawable.ic_rate_us, shadowOf(appCenter.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsPurchaseOnlineAndOffline() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        buy(settings, R.id.tvInApp, PURCHASED);
        assertGone(settings, R.id.tvInApp, R.id.tvConsent, R.id.rlAds);
        // A null active network makes the device offline; performClick still works on the now
        // hidden button, and no confirmation is expected, so buy is not used.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.tvInApp).performClick();
        assertEquals(app.getString(R.string.no_internet_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void splashStoresRestoredState() {
        // The stored true and the PENDING answer disagree, so the splash has to overwrite the
        // stored state with the queried one.
        pref.setValue("REMOVE_ADS_KEY", true);
        BillingClient.setAnswerForTest(PENDING);
        Robolectric.setupActivity(SplashActivity.class);
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false));
        assertTrue(pref.getValue("IS_PURCHASE_PENDING", false));
    }

    @Test
    public void splashGoesOn3sAfterInterstitialFails() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // After 2900 ms nothing has started; 200 ms more, 3100 ms in all, passes the 3-second
        // mark.
        TestSupport.advance(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TestSupport.advance(200);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
