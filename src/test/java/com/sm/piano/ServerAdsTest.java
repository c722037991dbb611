/*
 * Runs the home, demo, splash and exit screens against a local StubServer that serves files from
 * stubs/data; a test may replace ad_data.json with server.put. The home helper seeds
 * isStatusChanged with the opposite of the expected value and waits until the app stores the
 * expected one, so a stale preference cannot end the wait early. Views are found by id name
 * through getIdentifier. click idles the main looper after a click before taking the next started
 * intent, which it removes from the queue.
 */
package com.sm.piano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import com.sm.piano.activities.*;
import com.sm.piano.datalayers.storage.AppPref;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerAdsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppPref pref = AppPref.getInstance(app);
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        pref.setValue("ADS_CONSENT_SET_KEY", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity home(Intent intent, boolean answer) throws InterruptedException {
        // For example, when answer is true the preference starts false, and the wait below ends
        // once the server reply has set it true.
        pref.setValue("isStatusChanged", !answer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> pref.getValue("isStatusChanged", false) == answer);
        return main;
    }

    private static View v(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", "com.sm.piano"));
    }

    private static String text(Activity a, String id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    private static String image(Activity a, String id) {
        // Glide keeps its request on the view under this tag, and its text includes the model URL.
        // String.valueOf gives "null" when no load started, which then fails the contains checks.
        return String.valueOf(v(a, id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private static Intent click(Activity a, String id) {
        v(a, id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void changedStatusOpensDemoOnlineAndOffline() throws Exception {
        // buttonText holds two parts split at ##: "Name##Go" gives tvName "Name" and tvNavigate
        // "Go", as the assertion below expects.
        server.put("ad_data.json", "{\"changeStatus\":{\"isStatusChanged\":true,\"description\":\"Moved\","
                + "\"buttonText\":\"Name##Go\",\"playStoreUrl\":\"market://new\",\"appLogo\":\"${base}logo.png\"}}");
        DemoActivity demo = TestSupport.startNext(home(null, true));
        assertEquals("Moved Name Go", text(demo, "tvDescription") + " " + text(demo, "tvName") + " " + text(demo, "tvNavigate"));
        // ${base} in appLogo is expected to be replaced by the server's own base URL.
        assertTrue(image(demo, "ivLogo").contains("=http://localhost:18080/logo.png,"));
        assertEquals("market://new", click(demo, "tvNavigate").getDataString());
        // Skip opens home with its intent; even though the status is still changed, that home
        // starts nothing.
        assertNull(shadowOf(home(click(demo, "tvSkip"), true)).getNextStartedActivity());
        // Offline, the splash still opens the demo after 4 seconds, using the changed status
        // stored earlier in this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.advance(4000);
        assertEquals(DemoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unchangedStatusStaysHomeAndBackOpensExit() throws Exception {
        MainActivity main = home(null, false);
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        ExitActivity exit = TestSupport.startNext(main);
        // Each entry is "title:name". Exit rows 1 to 3 must show that title, an image URL
        // containing name.png, and a store link whose id is example.name.
        String[] apps = {"Drum Pad:drum", "Guitar:guitar", "Metronome:metronome"};
        for (int i = 1; i <= 3; i++) {
            String[] app = apps[i - 1].split(":");
            assertEquals(app[0], text(exit, "tvAds" + i));
            assertTrue(image(exit, "ivAds" + i).contains(app[1] + ".png"));
            assertEquals("market://details?id=example." + app[1], click(exit, "llAds" + i).getDataString());
        }
        // With the served data, only three slots are filled and the fourth stays hidden.
        assertFalse(v(exit, "llAds4").isShown());
        assertEquals("http://localhost:18080/privacy_policy.html", click(exit, "rlPolicy").getStringExtra("url"));
        // Both No and Yes close a fresh exit screen without starting anything.
        for (String button : new String[]{"btnNo", "btnYes"}) {
            exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
            assertNull(click(exit, button));
            assertTrue(exit.isFinishing());
        }
    }
}
