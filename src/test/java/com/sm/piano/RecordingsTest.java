/*
 * Checks the recordings screen RecordActivity: opening it from home and keyboard, background
 * loading, newest-first order, playing one file at a time, and selection, sharing and deleting.
 * AsyncTask work goes to a paused executor, so a test decides when it runs: load idles the main
 * looper, runs every queued task, then idles again so results posted back reach the list. Every
 * MediaPlayer created is caught in players through the shadow's create listener. FileProvider's
 * static cache is cleared in setUp so share URIs are built for this test's recording folder.
 */
package com.sm.piano;

import static org.junit.Assert.*;
import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.piano.activities.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.*;

import common.module.core.utils.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * Queued AsyncTask work waits here until tasks.runAll is called, which lets tests check the
     * screen before and after loading.
     */
    private final PausedExecutorService tasks = new PausedExecutorService();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final File dir = new File(AppUtils.getRecordingDir(app));

    @Before
    public void setUp() throws Exception {
        TestSupport.resetFileProvider();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // Each new player's shadow is appended, so the last entry belongs to the most recent play
        // click.
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
    }

    @After
    public void tearDown() {
        tasks.shutdown();
    }

    private File file(String name, long modified) throws Exception {
        File f = new File(dir, name);
        dir.mkdirs();
        // createNewFile returns false for an existing file, so using one name twice in a test
        // fails this assertion.
        assertTrue(f.createNewFile() && f.setLastModified(modified));
        // MediaInfo(60_000, 0) is a 60-second duration with no preparation delay; without
        // registered info, Robolectric's MediaPlayer shadow rejects the data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return f;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private RecordActivity open(Activity from, int button) {
        click(from, button);
        return TestSupport.startNext(from);
    }

    private File files() throws Exception {
        // Modified times of 1, 2 and 3 million ms give newest-first rows new, mid, old. mid is
        // returned because the play test targets row 1.
        file("old.3gp", 1_000_000);
        file("new.3gp", 3_000_000);
        return file("mid.3gp", 2_000_000);
    }

    private RecordActivity open() throws Exception {
        files();
        RecordActivity rec = Robolectric.buildActivity(RecordActivity.class).setup().get();
        load();
        return rec;
    }

    private static void idle() {
        // Runs main-looper tasks that are already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load() {
        idle();
        tasks.runAll();
        idle();
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    private void longPress(View v) {
        // Down and up both carry event time 0; only the looper clock moves between them, so the
        // long-press check the view schedules on the main looper fires during advance.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // 100 ms past the timeout makes sure the pending long-press check is due.
        TestSupport.advance(ViewConfiguration.getLongPressTimeout() + 100);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private View row(Activity a, int i) {
        // The clock moves a little over one 16 ms frame so a pending layout pass has run.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        TestSupport.advance(20);
        return ((RecyclerView) a.findViewById(R.id.rvRecord)).findViewHolderForAdapterPosition(i).itemView;
    }

    private String rows(Activity a) {
        String s = "";
        for (int i = 0; i < ((RecyclerView) a.findViewById(R.id.rvRecord)).getAdapter().getItemCount(); i++) {
            View r = row(a, i);
            // Each row adds its name, with "+" when its selection mark is shown. For example, with
            // only the first row selected the result is "new.3gp+ mid.3gp old.3gp"; trim drops the
            // final space.
            s += ((TextView) r.findViewById(R.id.tvFileName)).getText() + (r.findViewById(R.id.ivSelection).isShown() ? "+ " : " ");
        }
        return s.trim();
    }

    private int playIcon(Activity a, int i) {
        // Returns the drawable resource id the play/pause icon was created from, such as ic_play
        // or ic_pause.
        return shadowOf(((ImageView) row(a, i).findViewById(R.id.ivPlayPause)).getDrawable()).getCreatedFromResId();
    }

    private String toolbar(Activity a) {
        // Visibility of delete, share and select-all joined as text, for example "truetruetrue" in
        // selection mode.
        return "" + a.findViewById(R.id.ivDelete).isShown() + a.findViewById(R.id.ivShare).isShown()
                + a.findViewById(R.id.cbSelectAll).isShown();
    }

    @Test
    public void homeRecordListsNewestFirstAndPlaysThenStops() throws Exception {
        File mid = files();
        // RECORD_AUDIO is granted first, so the record button opens the list directly instead of
        // making the permission request that StartTest checks.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        RecordActivity rec = open(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.rlRecord);
        TextView message = rec.findViewById(R.id.tvEmptyMessage);
        assertTrue(message.isShown());
        // Until the paused loading task runs, the empty-message view shows the please-wait text.
        assertEquals(rec.getString(R.string.please_wait), message.getText().toString());
        load();
        assertFalse(message.isShown());
        assertEquals("new.3gp mid.3gp old.3gp", rows(rec));

        row(rec, 1).findViewById(R.id.ivPlayPause).performClick();
        idle();
        // The newest shadow belongs to the player this click created.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(mid.getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(R.drawable.ic_pause, playIcon(rec, 1));
        assertEquals(R.drawable.ic_play, playIcon(rec, 0));

        // A second click on the same row's button, with no idle in between, must release the
        // player (END) and turn its icon back to play.
        row(rec, 1).findViewById(R.id.ivPlayPause).performClick();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(R.drawable.ic_play, playIcon(rec, 1));
    }

    @Test
    public void unplayableRecordShowsStoppedAndClosingTheScreenEndsPlayback() throws Exception {
        // bad.3gp has the newest time, 4 million ms, so it is row 0. Its data source throws
        // IOException, and its icon must stay on play.
        File bad = file("bad.3gp", 4_000_000);
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.getPath()), new IOException("corrupt"));
        files();
        ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class).setup();
        RecordActivity rec = screen.get();
        load();
        row(rec, 0).findViewById(R.id.ivPlayPause).performClick();
        assertEquals(R.drawable.ic_play, playIcon(rec, 0));

        row(rec, 1).findViewById(R.id.ivPlayPause).performClick();
        idle();
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Pausing, stopping and destroying the screen must release the player that is still
        // playing.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void keyboardSavedFilesShowsEmptyMessageWithoutRecordings() {
        // Only storage permissions are granted and no files are created, so the saved-files list
        // is empty: the message is shown, while the spinner and list are hidden
        // ("truefalsefalse").
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        RecordActivity rec = open(Robolectric.buildActivity(KeybordActivity.class).setup().get(), R.id.ivSavedFile);
        load();
        TextView message = rec.findViewById(R.id.tvEmptyMessage);
        assertEquals(rec.getString(R.string.txt_empty_msg), message.getText().toString());
        assertEquals("truefalsefalse", "" + message.isShown() + rec.findViewById(R.id.pbEmptyLoading).isShown()
                + rec.findViewById(R.id.rvRecord).isShown());
    }

    @Test
    public void selectAllAndBackEndSelection() throws Exception {
        RecordActivity rec = open();
        View all = rec.findViewById(R.id.cbSelectAll);
        // Long-pressing row 0 enters selection mode with that row selected and shows all three
        // toolbar controls.
        longPress(row(rec, 0));
        assertEquals("truetruetrue", toolbar(rec));
        assertEquals("new.3gp+ mid.3gp old.3gp", rows(rec));
        all.performClick();
        assertEquals("new.3gp+ mid.3gp+ old.3gp+", rows(rec));
        // A second select-all click clears every selection and also leaves selection mode, hiding
        // the toolbar.
        all.performClick();
        assertEquals("new.3gp mid.3gp old.3gp", rows(rec));
        assertEquals("falsefalsefalse", toolbar(rec));

        row(rec, 1).performLongClick();
        // In selection mode, back only ends the selection; it does not close the screen.
        rec.onBackPressed();
        assertEquals("new.3gp mid.3gp old.3gp", rows(rec));
        assertEquals("falsefalsefalse", toolbar(rec));
        // Outside selection mode a plain row click selects nothing, and only the following back
        // finishes the activity.
        row(rec, 2).performClick();
        assertEquals("new.3gp mid.3gp old.3gp", rows(rec));
        assertFalse(rec.isFinishing());
        rec.onBackPressed();
        assertTrue(rec.isFinishing());
    }

    @Test
    public void shareSendsAndDeleteRemovesOnlyTheSelectedAfterAsking() throws Exception {
        RecordActivity rec = open();
        // A long click selects row 0 (new), then a plain click in selection mode adds row 2 (old),
        // leaving mid unselected.
        row(rec, 0).performLongClick();
        row(rec, 2).performClick();
        click(rec, R.id.ivShare);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // stream list is read from the inner intent.
        Intent send = shadowOf(rec).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        String shared = "";
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) shared += uri.getLastPathSegment() + " ";
        assertEquals("new.3gp old.3gp ", shared);

        click(rec, R.id.ivDelete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // All three files are still on disk while the confirmation is showing.
        assertEquals(3, dir.list().length);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        tasks.runAll();
        // The worker reads the folder into a list of its own: the shown list changes on the main thread only.
        assertEquals(3, ((RecyclerView) rec.findViewById(R.id.rvRecord)).getAdapter().getItemCount());
        idle();
        // After the posted result is handled, only mid.3gp is left on disk and in the list,
        // selection mode has ended, and its play button is enabled.
        assertArrayEquals(new String[]{"mid.3gp"}, dir.list());
        assertEquals("mid.3gp", rows(rec));
        assertEquals("falsefalsefalse", toolbar(rec));
        assertTrue(row(rec, 0).findViewById(R.id.ivPlayPause).isEnabled());
    }
}
