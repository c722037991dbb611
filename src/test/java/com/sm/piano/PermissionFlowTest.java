/*
 * Tests what the home screen's record button does when the recording permission is refused. answer
 * feeds a result to onRequestPermissionsResult with the base activity's request code, and
 * allowInDialog presses Allow in the explanation dialog and checks that it closes. When the system
 * would still ask, Allow requests the permission again. When it would not, Allow opens the app's
 * system settings page for a result, and the record screen opens only once the permission is found
 * granted as that result returns.
 */
package com.sm.piano;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.os.Looper;
import android.provider.Settings;

import com.sm.piano.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};
    private static final int CODE = BaseActivity.PERMISSION_REQUEST_CODE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for each test, since JUnit creates a new instance for every test method.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(main);

    private void answer(int result) {
        main.onRequestPermissionsResult(CODE, RECORD, new int[]{result});
    }

    private void allowInDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.contact_permission_msg), shadowOf(dialog).getTitle());
        assertEquals(main.getString(R.string.allow_read_phone_state_permission_text_2), shadowOf(dialog).getMessage());
        // Clears earlier starts, so only what Allow launches is read afterwards.
        shadow.clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedThenAllowAsksAgainAndGrantOpensRecord() {
        main.findViewById(R.id.rlRecord).performClick();
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        answer(PERMISSION_DENIED);
        // The rationale flag is set before Allow is pressed, so the activity chooses to ask again
        // instead of opening settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD[0], true);
        allowInDialog();
        ShadowActivity.PermissionsRequest again = shadow.getLastRequestedPermission();
        // A different request object shows that Allow issued a new request instead of the test
        // rereading the first one.
        assertNotSame(first, again);
        assertEquals(CODE, again.requestCode);
        assertArrayEquals(RECORD, again.requestedPermissions);
        shadowOf(app).grantPermissions(RECORD);
        shadow.clearNextStartedActivities();
        answer(PERMISSION_GRANTED);
        StartTest.assertOpens(main, RecordActivity.class);
    }

    @Test
    public void refusedForGoodOpensAppSettingsAndItsAnswerComesBack() {
        main.findViewById(R.id.rlRecord).performClick();
        answer(PERMISSION_DENIED);
        // The first round returns still refused, which must bring the dialog back; the second
        // returns granted.
        for (boolean granted : new boolean[]{false, true}) {
            allowInDialog();
            ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
            assertEquals("package:com.sm.piano", settings.intent.getDataString());
            assertEquals(CODE, settings.requestCode);
            if (granted) shadowOf(app).grantPermissions(RECORD);
            // The settings page reports cancelled whatever the user did there, so the screen must
            // check the permission itself when the result arrives.
            shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        }
        StartTest.assertOpens(main, RecordActivity.class);
    }
}
