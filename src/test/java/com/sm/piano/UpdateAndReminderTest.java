/*
 * Checks the store-version check on the home screen and the reminder notification work. home
 * serves a store_listing.json with the chosen version, opens MainActivity and waits until
 * something is logged under the tag isPublish. The log is cleared first, so an entry from an
 * earlier home call cannot end the wait. The reminder test sets up WorkManager's test mode with a
 * synchronous executor, so marking the initial delay as met runs the work at once.
 */
package com.sm.piano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;

import androidx.work.*;
import androidx.work.testing.*;

import com.sm.piano.activities.*;
import com.sm.piano.notification.workmanager.NotificationWorkStart;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndReminderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MainActivity home(String listed) throws Exception {
        ShadowLog.clear();
        server.put("store_listing.json", "{\"name\":\"Piano\",\"version\":\"" + listed + "\"}");
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("isPublish").isEmpty());
        return home;
    }

    @Test
    public void newerListedVersionShowsUpdateDialogThatOpensStore() throws Exception {
        // 1.0.10 must count as newer than the app's 1.0.3 (the version StartTest reads on the
        // splash). So versions compare part by part as numbers, 10 > 3, even though as text
        // "1.0.10" sorts before "1.0.3".
        MainActivity home = home("1.0.10");
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_msg, "1.0.10"), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.advance(0);
        assertEquals("market://details?id=com.sm.piano", shadowOf(home).getNextStartedActivity().getDataString());
        // Confirming opens the store page for the app's package and finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void sameOrOlderVersionOrServerDownShowsNoDialog() throws Exception {
        home("1.0.3");
        home("1.0.2.9");
        server.stop();
        ShadowLog.clear();
        Robolectric.setupActivity(MainActivity.class);
        // With the server down nothing is logged under isPublish, so the test waits one fixed
        // second of real time and then checks that there is no log and no dialog.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(ShadowLog.getLogsForTag("isPublish").isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reminderWorkPostsNotificationOpeningSplash() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Robolectric.setupActivity(MainActivity.class);
        var manager = WorkManager.getInstance(app);
        // The work is tagged with NotificationWorkStart's class name, and the first match is
        // taken.
        var work = manager.getWorkInfosByTag(NotificationWorkStart.class.getName()).get().get(0);
        var posted = app.getSystemService(NotificationManager.class);
        var notifications = shadowOf(posted);
        assertTrue(notifications.getAllNotifications().isEmpty());
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(work.getId());
        // With the synchronous executor, the work has already finished when setInitialDelayMet
        // returns.
        assertEquals(WorkInfo.State.SUCCEEDED, manager.getWorkInfoById(work.getId()).get().getState());
        var notification = notifications.getAllNotifications().get(0);
        // The notification's channel must exist in the manager.
        assertNotNull(posted.getNotificationChannel(notification.getChannelId()));
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap intent must open the splash.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
