/*
 * Tests the consent and privacy policy flows against a StubServer whose files each test can set.
 * Every test clears StaticData.consent first, so a consent answer kept from an earlier test is not
 * reused. The helpers wait for the latest alert dialog, advance the looper until an activity
 * records a started intent, and build fully set-up activities. The tests cover the splash waiting
 * on the EEA consent dialog, the privacy row refusing while offline and loading the server page
 * once online, and the settings consent row rewriting the stored choice.
 */
package com.sm.piano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.webkit.WebView;
import com.sm.piano.activities.*;
import com.sm.piano.datalayers.storage.AppPref;
import common.module.core.utils.StaticData;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPref pref = AppPref.getInstance(app);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        StaticData.consent = null;
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idles the main looper after the dialog appears, so posted work from showing it runs before
     * the caller uses it.
     */
    private static AlertDialog dialog() throws InterruptedException {
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Advances the clock by tick on every poll; a tick of zero only runs tasks that are already
     * due.
     */
    private static Intent next(Activity a, long tick) throws InterruptedException {
        TestSupport.waitFor(() -> {
            TestSupport.advance(tick);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void reachesHome(Activity splash) throws InterruptedException {
        assertEquals(MainActivity.class.getName(), next(splash, 1000).getComponent().getClassName());
    }

    @Test
    public void firstStartInsideEeaWaitsForDialogChoice() throws Exception {
        // eeaUser true makes the splash show the consent dialog instead of moving on.
        server.put("consent.json", "{\"data\":{\"eeaUser\":true}}");
        SplashActivity splash = start(SplashActivity.class);
        AlertDialog d = dialog();
        // Twenty seconds passing with no started activity shows that the splash waits for the
        // choice instead of timing out.
        TestSupport.advance(20000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The negative button is the choice that the assertions below expect to set the
        // non-personalised ads flag along with the EEA and consent-set flags.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        reachesHome(splash);
        assertTrue(pref.getValue("EEA_USER", false) && pref.getValue("ADS_CONSENT_SET_KEY", false)
                && pref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", false));
    }

    @Test
    public void privacyPolicyOfflineRefusedOnlineFetchedOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline, so the no-internet
        // dialog appears instead of the policy.
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingActivity s = start(SettingActivity.class);
        s.findViewById(R.id.tvPrivacy).performClick();
        assertEquals(app.getString(R.string.no_internet_title), shadowOf(dialog()).getTitle().toString());
        shadowOf(cm).setActiveNetworkInfo(online);
        // The server is stopped after the first pass, so a second fetch would fail. The same page
        // address on the second pass shows the value was kept from the first fetch.
        for (int i = 0; i < 2; i++) {
            s.findViewById(R.id.tvPrivacy).performClick();
            Activity p = Robolectric.buildActivity(PrivacyPolicyActivity.class, next(s, 0)).setup().get();
            server.stop();
            assertEquals("http://localhost:18080/privacy_policy.html", shadowOf((WebView) p.findViewById(R.id.wvAll)).getLastLoadedUrl());
            // The toolbar is shown because the policy was opened from inside the app.
            assertTrue(p.findViewById(R.id.rlToolBar).isShown());
        }
    }

    @Test
    public void consentRowStoresNewChoice() throws Exception {
        // Seeds a stored non-personalised choice for an EEA user, so pressing the positive button
        // must flip that flag to false.
        pref.setValue("ADS_CONSENT_SET_KEY", true);
        pref.setValue("EEA_USER", true);
        pref.setValue("SHOW_NON_PERSONALIZE_ADS_KEY", true);
        start(SettingActivity.class).findViewById(R.id.tvConsent).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(pref.getValue("SHOW_NON_PERSONALIZE_ADS_KEY", true));
    }
}
