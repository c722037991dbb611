/*
 * Drives the piano screen under Robolectric. Each test opens it from the home screen, waits for
 * the loading dialog to close, and counts every AudioTrack write as one sound through a shadow
 * listener. The tests check that a key press sounds and that the arrows move the keyboard and seek
 * bar between its ends. They also check that songs play each note once and can be paused, that the
 * song list switches songs, and how recording, sharing and saved files behave with and without
 * permissions. Each click is followed by a zero advance of the looper, so posted work runs before
 * any assertion.
 */
package com.sm.piano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chengtao.pianoview.utils.AutoPlayUtils;
import com.chengtao.pianoview.view.PianoView;
import com.sm.piano.activities.KeybordActivity;
import com.sm.piano.activities.MainActivity;
import com.sm.piano.activities.RecordActivity;

import common.module.core.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    /**
     * The three permissions the record button asks for; granting all of them lets recording start.
     */
    private static final String[] ALL = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int sounds;
    /**
     * Each written audio buffer counts as one sound, so the count follows the notes played.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (t, b, f) -> sounds++;
    private StubServer server;
    private KeybordActivity k;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetFileProvider();
        server = TestSupport.startServer();
        ShadowAudioTrack.addAudioDataListener(listener);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.rlKeybord).performClick();
        TestSupport.advance(0);
        k = TestSupport.startNext(home);
        // The first song in the list is loaded when the screen opens.
        assertEquals("Happy_Birthday", text(R.id.tvTitle));
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(k.getString(R.string.txt_please_wait_piano), shadowOf(loading).getMessage());
        // Polls until loading finishes, so key presses and playback act on a loaded piano.
        TestSupport.waitFor(() -> !loading.isShowing());
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(listener);
        server.stop();
    }

    @Test
    public void keysSoundScrollAndSongsPlayThrough() {
        PianoView piano = k.findViewById(R.id.pvPiano);
        // A touch five pixels in from the left and bottom edges lands on the lowest part of the
        // first key, below any black keys.
        piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, piano.getHeight() - 5, 0));
        assertEquals(1, sounds);

        SeekBar bar = k.findViewById(R.id.sbPiano);
        click(R.id.ivNext);
        // One press moves by one visible width, so progress is that width as a whole-number
        // percentage of the full keyboard; for example, a 400-pixel view over a 2000-pixel piano
        // gives 400 * 100 / 2000 = 20.
        assertEquals(piano.getLayoutWidth() * 100 / piano.getPianoWidth(), bar.getProgress());
        assertTrue(piano.getScrollX() > 0);
        // Twenty extra presses pass the end; the assertions show scrolling stops at piano width
        // minus visible width, with progress at 100, and going back stops at zero.
        for (int i = 0; i < 20; i++) click(R.id.ivNext);
        assertEquals(100, bar.getProgress());
        assertEquals(piano.getPianoWidth() - piano.getLayoutWidth(), piano.getScrollX());
        for (int i = 0; i < 20; i++) click(R.id.ivPrevious);
        assertEquals(0, piano.getScrollX());

        assertSongPlays(() -> click(R.id.ivPlayPause), "happy_birthday.json");
        // Starts the song again, lets one second play, then pauses it; the unchanged count over
        // the next five seconds shows the pause stopped further notes.
        click(R.id.ivPlayPause);
        TestSupport.advance(1000);
        click(R.id.ivPlayPause);
        assertIcon(R.id.ivPlayPause, R.drawable.ic_play);
        int heard = sounds;
        TestSupport.advance(5000);
        assertEquals(heard, sounds);

        click(R.id.ivList);
        RecyclerView list = k.findViewById(R.id.rvSoundList);
        // Lets the list lay out its rows before they are read.
        TestSupport.advance(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals(List.of("Happy_Birthday", "Jingle_Bell", "Little_Star", "Merry_Christmas"), names);
        // The second row is Jingle_Bell; choosing it plays that song's asset, shows its title and
        // hides the list.
        assertSongPlays(list.getChildAt(1).findViewById(R.id.tvTitle)::performClick, "jingle_bell.json");
        assertEquals("Jingle_Bell", text(R.id.tvTitle));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void recordAsksPermissionThenRecordsToNewFileUntilSecondTap() {
        click(R.id.ivRecoding);
        // 12 is the request code the keyboard screen uses for its recording permission request.
        assertEquals(12, shadowOf(k).getLastRequestedPermission().requestCode);
        // A refusal (-1 is PERMISSION_DENIED) of even one permission brings up an explanation
        // dialog.
        k.onRequestPermissionsResult(12, new String[]{ALL[1]}, new int[]{-1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        click(R.id.ivRecoding);
        // Reads the activity's private recorder field by reflection to inspect the state its
        // shadow records.
        ShadowMediaRecorder recorder = shadowOf(ReflectionHelpers.<MediaRecorder>getField(k, "recorder"));
        File out = new File(recorder.getOutputPath());
        assertEquals(AppUtils.getRecordingDir(k), out.getParent());
        // The path names a file not yet present in the recording folder, so each recording starts
        // in a new file.
        assertFalse(out.exists());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertIcon(R.id.ivRecoding, R.drawable.ic_recording_off);
        // The second tap stops and releases the recorder and restores the record icon.
        click(R.id.ivRecoding);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertIcon(R.id.ivRecoding, R.drawable.ic_recording_on);
    }

    /** The microphone is in use elsewhere: start fails, as MediaRecorder's does then. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            throw new RuntimeException("start failed.");
        }
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void recordWithBusyMicrophoneShowsNotRecordingAndKeepsNoRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        click(R.id.ivRecoding);
        assertIcon(R.id.ivRecoding, R.drawable.ic_recording_on);
        assertNull(ReflectionHelpers.getField(k, "recorder"));
    }

    @Test
    public void shareSendsNewestRecordingAndSavedFilesOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        click(R.id.ivShare);
        // With an empty recording folder, sharing shows a toast instead of starting anything.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(k.getString(R.string.no_recorded_file_found), ShadowToast.getTextOfLatestToast());

        File dir = new File(AppUtils.getRecordingDir(k));
        File old = new File(dir, "a.3gp");
        assertTrue(old.createNewFile() && new File(dir, "b.3gp").createNewFile());
        // Backdating a.3gp by a minute makes b.3gp the newest, and that is the file the share must
        // send.
        old.setLastModified(System.currentTimeMillis() - 60_000);
        click(R.id.ivShare);
        TestSupport.waitFor(() -> shadowOf(k).peekNextStartedActivity() != null);
        // The started intent is a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent send = shadowOf(k).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("b.3gp", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        click(R.id.ivSavedFile);
        assertEquals(RecordActivity.class.getName(), shadowOf(k).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Counts sounds from the start until the song ends and compares them with the number of
     * entries the song's JSON asset parses to, so every note must sound exactly once; two minutes
     * of clock are allowed for the song to finish.
     */
    private void assertSongPlays(Runnable start, String song) {
        int before = sounds;
        start.run();
        assertIcon(R.id.ivPlayPause, R.drawable.ic_pause);
        TestSupport.advance(120_000);
        assertIcon(R.id.ivPlayPause, R.drawable.ic_play);
        assertEquals(AutoPlayUtils.getAutoPlayEntityListByJsonString(AppUtils.readAssetFile(k, song)).size(),
                sounds - before);
    }

    /**
     * Advancing by zero runs the tasks the click posted without moving time.
     */
    private void click(int id) {
        k.findViewById(id).performClick();
        TestSupport.advance(0);
    }

    private String text(int id) {
        return ((TextView) k.findViewById(id)).getText().toString();
    }

    /**
     * Compares the resource id the shadow records for the shown drawable.
     */
    private void assertIcon(int id, int res) {
        assertEquals(res, shadowOf(((ImageView) k.findViewById(id)).getDrawable()).getCreatedFromResId());
    }
}
