/*
 * Tests the learn slides and the settings, app-center and store paths reached from the home
 * screen, with the device set offline before the home screen is built. Clicks and dialog presses
 * idle the main looper, so posted starts and dismissals happen before any assertion, and started
 * intents are read from the activity shadows. Store links are checked as view intents for the
 * app's market details page. The last test runs a table of stored flags through a new settings
 * screen each time to check which rows show.
 */
package com.sm.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sm.piano.activities.IntroActivity;
import com.sm.piano.activities.LicenseDetailActivity;
import com.sm.piano.activities.MainActivity;
import com.sm.piano.activities.SettingActivity;
import com.sm.piano.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LearnAndSettingsTest {
    private MainActivity home;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, none of these flows depends on a server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks that the latest alert dialog is showing with the expected title, presses its main
     * button, and returns the activity that the press started, or null if none was started.
     */
    private static Intent pressDialogButton(Activity activity, int title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.sm.piano", intent.getDataString());
    }

    @Test
    public void learnShowsThreeSlidesAndNextEndsWithStart() {
        click(home, R.id.rlLearn);
        IntroActivity intro = TestSupport.startNext(home);
        ViewPager pager = intro.findViewById(R.id.view_pager);
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        TextView next = intro.findViewById(R.id.btn_next);
        // Each page has its own active dot colour, read from the array by page index.
        int[] active = intro.getResources().getIntArray(R.array.array_dot_active);
        Set<String> titles = new HashSet<>();
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(3, dots.getChildCount());
            for (int i = 0; i < 3; i++) {
                // Only the dot of the current page carries that page's active colour.
                assertEquals(i == page, ((TextView) dots.getChildAt(i)).getCurrentTextColor() == active[page]);
            }
            // The pager keeps neighbouring pages as children too, so titles are gathered in a set,
            // and three distinct titles show that every slide was reached.
            for (int c = 0; c < pager.getChildCount(); c++) {
                titles.add(((TextView) ((ViewGroup) pager.getChildAt(c)).getChildAt(0)).getText().toString());
            }
            // The last slide's button reads start instead of next, and pressing it finishes the
            // intro.
            assertEquals(intro.getString(page == 2 ? R.string.start : R.string.next), next.getText().toString());
            click(intro, R.id.btn_next);
        }
        assertTrue(intro.isFinishing());
        assertEquals(3, titles.size());
    }

    @Test
    public void appCenterDialogOpensStorePage() {
        click(home, R.id.ivAppCenter);
        assertStorePage(pressDialogButton(home, R.string.app_center_title));
    }

    @Test
    public void settingsRowsRateCheckUpdateShareAndLicences() {
        click(home, R.id.ivSetting);
        SettingActivity settings = TestSupport.startNext(home);
        for (int id : new int[]{R.id.tvPrivacy, R.id.tvRateApp, R.id.tvCheckUpdate, R.id.tvShareApp, R.id.tvLicenses}) {
            assertEquals(View.VISIBLE, settings.findViewById(id).getVisibility());
        }
        click(settings, R.id.tvRateApp);
        assertStorePage(pressDialogButton(settings, R.string.rate_app_title));
        click(settings, R.id.tvCheckUpdate);
        assertStorePage(pressDialogButton(settings, R.string.check_update_title));
        click(settings, R.id.tvShareApp);
        // Sharing goes through a chooser, so the text is read from the wrapped intent; it begins
        // with the share message and may carry more text after it.
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(settings.getString(R.string.share_app_msg)));
        click(settings, R.id.tvLicenses);
        LicenseDetailActivity licences = TestSupport.startNext(settings);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) licences.findViewById(R.id.wvAll)).getLastLoadDataWithBaseURL();
        // The licence page is loaded as data with the bundled license asset folder as its base, so
        // relative references in it resolve to files in that folder.
        assertEquals("file:///android_asset/license/", page.baseUrl);
        assertTrue(page.data.contains("<h1>Open source licenses</h1>"));
        click(licences, R.id.ivBack);
        assertTrue(licences.isFinishing());
        click(settings, R.id.ivBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void consentAndRemoveAdsRowsFollowStoreEeaAndRemovedAds() {
        AppPref pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        // Each row holds: from Play Store, EEA user, ads removed, then whether the consent row and
        // the remove-ads row should show. For example, {true, true, true, false, false} hides both
        // rows once ads are removed, and a non-store install shows neither.
        boolean[][] cases = {{true, true, false, true, true}, {true, false, false, false, true},
                {true, true, true, false, false}, {false, false, false, false, false}};
        for (boolean[] c : cases) {
            pref.setValue("IS_FROM_PLAY_STORE", c[0]);
            pref.setValue("EEA_USER", c[1]);
            pref.setValue("REMOVE_ADS_KEY", c[2]);
            // A new settings screen for each case, since the rows are decided from the stored
            // flags when the screen is built.
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(c[3], settings.findViewById(R.id.tvConsent).getVisibility() == View.VISIBLE);
            assertEquals(c[4], settings.findViewById(R.id.tvInApp).getVisibility() == View.VISIBLE);
        }
    }
}
