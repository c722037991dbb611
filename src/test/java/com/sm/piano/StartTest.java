/*
 * Covers launch and the home buttons. Each launch goes through the launcher intent, which must
 * name SplashActivity. The splash must then show the version text and open MainActivity after a
 * 3-second timer, whether the server answers, is not running, or the device is offline. The last
 * test walks the home buttons in order: the first three open their screens at once, while record
 * first asks for PHONE_PERMISSION and opens RecordActivity only after a granted result.
 */
package com.sm.piano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sm.piano.activities.*;
import com.sm.piano.datalayers.storage.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage("com.sm.piano");
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static String version(Activity splash) {
        return ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString();
    }

    static void assertOpens(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void timesOutToHome(Activity splash) {
        assertEquals("Version 1.0.3", version(splash));
        // peekNextStartedActivity leaves the queue unchanged, so assertOpens after the 3000 ms
        // advance still finds the start if it was already queued.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TestSupport.advance(3000);
        assertOpens(splash, MainActivity.class);
    }

    @Test
    public void onlineSplashWaitsForConsentThenOpensHome() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Activity splash = launch();
            // The timer is checked only after the consent flag is stored, so the 3 seconds are
            // counted from after the consent step.
            TestSupport.waitFor(() -> AppPref.getInstance(app).getValue("ADS_CONSENT_SET_KEY", false));
            timesOutToHome(splash);
        } finally {
            server.stop();
        }
    }

    @Test
    public void onlineWithServerDownSplashStillOpensHome() throws Exception {
        Activity splash = launch();
        // With no server started, the wait ends once the version text has been filled in.
        TestSupport.waitFor(() -> !version(splash).isEmpty());
        timesOutToHome(splash);
    }

    @Test
    public void offlineSplashStartsItsTimerAtOnce() {
        // A null active network makes the device offline; no wait is needed, because the timer
        // starts at once.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        timesOutToHome(launch());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndRecordAsksFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.rlKeybord, R.id.rlLearn, R.id.ivSetting, R.id.rlRecord};
        // screens has one entry fewer than ids: the fourth button, record, opens nothing in the
        // loop and is checked after it.
        Class<?>[] screens = {KeybordActivity.class, IntroActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (i < screens.length) assertOpens(main, screens[i]);
        }
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(BaseActivity.PHONE_PERMISSION, asked);
        shadowOf(app).grantPermissions(asked);
        // Granting in the shadow and then calling the result callback by hand reproduces what the
        // system would deliver after the user allows it.
        main.onRequestPermissionsResult(BaseActivity.PERMISSION_REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpens(main, RecordActivity.class);
    }
}
