/*
 * Boots the app through its launcher intent under Robolectric, with a StubServer from TestSupport
 * answering network calls, and prints the first screen and the screen it leads to. The splash is
 * built from whatever activity the package manager resolves as launcher, and its version label is
 * printed. The main looper is then advanced a second at a time until the splash starts another
 * activity. The server is stopped in finally, so a failed run still frees it.
 */
package com.sm.piano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * Starts the app as the launcher would, with the stand-in server running, and prints each screen
 * it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer server = TestSupport.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // Resolving the launcher intent instead of naming a class means the run starts from
            // whatever activity the manifest declares.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.sm.piano");
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            TextView version = splash.findViewById(R.id.tvAppVersion);
            System.out.println("Screen: " + splash.getClass().getSimpleName() + " showing \"" + version.getText() + "\"");
            TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || advanceSplash());
            Activity next = TestSupport.startNext(splash);
            System.out.println("Screen: " + next.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }

    /**
     * Always returns false so waitFor keeps polling; its only job is the one-second clock step
     * taken on each poll.
     */
    private static boolean advanceSplash() {
        TestSupport.advance(1000);
        return false;
    }
}
