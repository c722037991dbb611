/*
 * Runs a scrollable on-screen piano that can auto-play one of four bundled songs, record audio to
 * files, and share or list those recordings. The seek bar scrolls the keyboard, and the song list
 * picks songNames[selectedIndex] for startAutoPlay. The playing and recording flags, together with
 * the recorder field, track what must be stopped on back, on stop or before another action. Share,
 * saved-files and record each check the storage permissions first and otherwise request them with
 * codes 10, 11 and 12. onRequestPermissionsResult and onActivityResult map those codes back to the
 * same action. Sharing lists the recording directory on a background task and shares the first
 * record after sorting.
 */
package com.sm.piano.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;
import com.chengtao.pianoview.utils.AutoPlayUtils;
import com.chengtao.pianoview.view.PianoView;
import com.sm.piano.R;
import com.sm.piano.adapter.SoundListAdapter;
import com.sm.piano.datalayers.model.Record;
import com.sm.piano.utils.view.CustomRecyclerView;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.AppUtils;
import common.module.core.utils.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KeybordActivity extends BaseActivity implements AdAware, OnPianoListener, OnLoadAudioListener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, OnPianoAutoPlayListener, SoundListAdapter.SoundListener {


    @BindView(R.id.tvTitle)AppCompatTextView tvTitle;
    @BindView(R.id.pvPiano) PianoView pvPiano;
    @BindView(R.id.sbPiano) SeekBar sbPiano;
    @BindView(R.id.ivPrevious) ImageView ivPrevious;
    @BindView(R.id.ivNext) ImageView ivNext;
    @BindView(R.id.ivShare) ImageView ivShare;
    @BindView(R.id.ivSavedFile) ImageView ivSavedFile ;
    @BindView(R.id.ivList) ImageView ivList ;
    @BindView(R.id.ivPlayPause) ImageView ivPlayPause ;
    @BindView(R.id.ivRecoding) ImageView ivRecoding ;
    @BindView(R.id.rvSoundList) CustomRecyclerView rvSoundList;

    /**
     * This is rebuilt from the selected song name in startAutoPlay before each playback.
     */
    String currentFileName = "happy_birthday.json";
    String fileExtension = ".json";

    /**
     * This indexes songNames to pick the song to auto-play. The value 0 matches the title set in
     * onCreate and the adapter's initial selection.
     */
    int selectedIndex = 0;
    /**
     * Each name, lower-cased and followed by fileExtension, gives the asset file that is read on
     * play. For example, Little_Star becomes little_star.json.
     */
    String[] songNames = {
            "Happy_Birthday",
            "Jingle_Bell",
            "Little_Star",
            "Merry_Christmas"
    };
    /**
     * This is set only after MediaRecorder.start succeeds and is cleared in stopRecorder, so it
     * tells whether recorder holds a running recording.
     */
    boolean recording = false;
    private ArrayList<AutoPlayEntity> autoPlayEntities;
    /**
     * The dialog is created in loadPianoAudioStart, and loadPianoAudioFinish reads it without a
     * null check. The piano must therefore report the start before the finish.
     */
    private ProgressDialog loadingDialog;
    private MediaRecorder recorder;
    private SoundListAdapter soundListAdapter;

    @Override
    protected AdAware getAdCallback() {
        return this;
    }

    @Override
    public void onAdsUpdated() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 10 comes from the share action, and every requested permission must be granted.
            // With two requested and one granted, 1 differs from 2 and the dialog is shown. An
            // empty result matches at size 0, but the inner check then skips both the action and
            // the dialog.
            case 10:
                List<String> grantedForShare = new ArrayList<>();

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedForShare.add(permissions[i]);
                    }
                }

                if (grantedForShare.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        AppUtils.createAppFolder(this);
                        shareWithPermission();
                    }
                } else {
                    showPermissionDialog(requestCode, getString(R.string.storage_permission_msg), "");
                }
                break;

            // The saved-files action, requested with code 11, follows the same all-granted rule.
            case 11:
                List<String> grantedForSavedFiles = new ArrayList<>();

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedForSavedFiles.add(permissions[i]);
                    }
                }

                if (grantedForSavedFiles.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        AppUtils.createAppFolder(this);
                        openSavedFiles();
                    }
                } else {
                    showPermissionDialog(requestCode, getString(R.string.storage_permission_msg), "");
                }
                break;

            // Recording, requested with code 12, follows the same rule, but a refusal shows the
            // dialog with the phone-permission texts.
            case 12:
                List<String> grantedForRecording = new ArrayList<>();

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedForRecording.add(permissions[i]);
                    }
                }

                if (grantedForRecording.size() == grantResults.length) {
                    if (grantResults.length > 0) {
                        AppUtils.createAppFolder(this);
                        toggleRecording();
                    }
                } else {
                    showPermissionDialog(requestCode, getString(R.string.contact_permission_msg), getString(R.string.allow_read_phone_state_permission_text_2));
                }
                break;
        }
    }

    /**
     * Closes the song list, then shares at once when the storage permissions are held. Otherwise
     * it requests them with code 10, so a grant leads back here.
     */
    private void shareWithPermission() {
        rvSoundList.setVisibility(View.GONE);
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            shareLatestRecording();
        } else {
            PermissionHelper.requestPermissions(this, storagePermissions, 10);
        }
    }

    /**
     * Replaces any open permission dialog. When shouldShowRationale for PHONE_PERMISSION is false,
     * the positive action opens the app settings with the same request code, so the matching
     * onActivityResult case can retry the action. Otherwise it requests PHONE_PERMISSION again
     * under that code. The negative action does nothing.
     */
    private void showPermissionDialog(final int requestCode, String title, String subTitle) {
        PermissionHelper.dismissDialog();
        PermissionHelper.showDialog(this,
                title,
                subTitle,
                view -> {
                    if (!PermissionHelper.shouldShowRationale(this, PHONE_PERMISSION)) {
                        AppUtils.openAppSettings(this, requestCode);
                    } else {
                        PermissionHelper.requestPermissions(this, PHONE_PERMISSION, requestCode);
                    }
                }, view -> {
                }, false);
    }

    /**
     * A null path gives a null URI. Otherwise FileProvider builds a content URI whose authority
     * must match a provider declared for the app, and the file must lie under one of that
     * provider's configured paths.
     */
    private Uri getFileUri(Context context, String path) {
        if (path == null) {
            return null;
        }
        return FileProvider.getUriForFile(context, "com.sm.piano.provider", new File(path));
    }
    /**
     * Both permissions are checked and requested together, so each permission result case needs
     * both granted.
     */
    private String[] storagePermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
    };

    /**
     * This is true while auto-play runs. The back key, onStop, song selection and the play button
     * all check it.
     */
    boolean playing = false;
    /**
     * The list is refilled only on the main thread in onPostExecute. Share and the saved-files
     * screen clear it first.
     */
    ArrayList<Record> records = new ArrayList<>();

    /**
     * Scans the recording directory into a new list off the main thread, then refills records from
     * it on the main thread and shares the record that sorts first under Record.sortByDate.
     */
    public class LoadRecordsTask extends AsyncTask<Void, Void, ArrayList<Record>> {

        @Override
        protected ArrayList<Record> doInBackground(Void... args) {
            // This runs on a worker thread and builds a new list, leaving records unchanged until
            // onPostExecute.
            return loadRecordFiles();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<Record> result) {
            records.clear();
            records.addAll(result);
            Collections.sort(records, Record.sortByDate);

            if (!records.isEmpty()) {
                // From Android N, passing a file URI to another app throws
                // FileUriExposedException, so a FileProvider content URI is used. Older versions
                // share the plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    AppUtils.shareFile(
                            KeybordActivity.this,
                            "",
                            records.get(0).getFileName(),
                            "",
                            getFileUri(KeybordActivity.this, records.get(0).getPath())
                    );
                } else {
                    Uri argsUri = Uri.fromFile(new File(records.get(0).getPath()));
                    AppUtils.shareFile(
                            KeybordActivity.this,
                            "",
                            records.get(0).getFileName(),
                            "",
                            argsUri
                    );
                }
            } else {
                // This message appears when the directory is empty or cannot be listed.
                showMessage(getString(R.string.no_recorded_file_found), true);
            }
        }
    }

    @Override
    public void loadPianoAudioFinish() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadPianoAudioProgress(int progress) {

    }

    @Override
    public void loadPianoAudioError(Exception e) {
    }

    @Override
    public void onPianoAutoPlayEnd() {
        // Resets the play icon and the playing flag when a song finishes on its own.
        stopAutoPlay();
    }

    @Override
    public void onPianoAutoPlayStart() {

    }

    @Override
    public void onPianoInitFinish() {

    }

    @Override
    public void onPianoClick(Piano.PianoKeyType pianoKeyType, Piano.PianoVoice pianoVoice, int group, int positionOfGroup) {

    }

    @Override
    public void loadPianoAudioStart() {
        loadingDialog = new ProgressDialog(KeybordActivity.this);
        loadingDialog.setMessage(getString(R.string.txt_please_wait_piano));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change is forwarded, including those set by seekForward and seekBackward,
        // which keep the value within 0 to 100.
        pvPiano.scroll(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Holds the seek-bar step for one visible width, in percent of the whole keyboard. The value 0
     * means not yet measured, and the seek methods compute it on first use.
     */
    private int scaleStep = 0;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_keybord;
    }

    @Override
    public void onBackPressed() {
        // Playback is released before the activity leaves.
        if (playing) {
            stopAutoPlay();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 10 to 12 match the permission requests and arrive here on return from the
            // settings screen. The folder is created only if storage was granted. The action then
            // runs again and requests the permissions anew when they are still missing.
            case 10:
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    AppUtils.createAppFolder(this);
                }
                shareWithPermission();
                break;

            case 11:
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    AppUtils.createAppFolder(this);
                }
                openSavedFiles();
                break;

            case 12:
                if (PermissionHelper.hasPermissions(this, storagePermissions)) {
                    AppUtils.createAppFolder(this);
                }
                toggleRecording();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are applied before super.onCreate, since requestWindowFeature
        // must come before the content view is set. Sticky immersive mode keeps the navigation bar
        // hidden until the user swipes.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // Sets the music stream's volume index to 20. Flags 0 means no volume UI is shown.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);
        }
        // The bound views are first used here, so binding must be complete by the end of
        // super.onCreate.
        tvTitle.setText(songNames[0]);
        initViews();
    }

    private void initViews() {
        // The recording directory is made sure to exist before anything can record into it.
        createRecordingDirectory();
        bindSeekBar();
        bindPianoListeners();
        setupSoundList();
    }

    private void createRecordingDirectory() {
        File sampleDir = new File(AppUtils.getRecordingDir(this));
        if (!sampleDir.exists()) {
            // mkdir creates only the final directory, not any missing parents.
            sampleDir.mkdir();
        }
    }

    private ArrayList<Record> loadRecordFiles() {
        ArrayList<Record> found = new ArrayList<>();
        File root = new File(AppUtils.getRecordingDir(this));
        // listFiles returns null when the path is not a readable directory. That case and an empty
        // directory both give an empty list, and every entry found becomes a Record.
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            for (File inFile : files) {
                Record rec = new Record();
                rec.setFileName(inFile.getName());
                rec.setPath(inFile.getAbsolutePath());
                rec.setDate(inFile.lastModified());
                found.add(rec);
            }
        }
        return found;
    }

    private void setupSoundList() {
        // The activity implements SoundListAdapter.SoundListener, and onSoundSelected below is
        // that callback.
        soundListAdapter = new SoundListAdapter(
                this,
                songNames,
                this,
                selectedIndex
        );
        rvSoundList.setAdapter(soundListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Playback and recording end when the activity is no longer visible. For recording, the
        // icon is reset to the idle state first.
        if (playing) {
            stopAutoPlay();
        }
        if (recording) {
            ivRecoding.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording_on));
            stopRecorder();
        }
        super.onStop();
    }

    @OnClick({R.id.ivList, R.id.ivNext, R.id.ivPlayPause, R.id.ivPrevious,
            R.id.ivRecoding, R.id.ivSavedFile, R.id.ivShare})
    public void onViewClicked(View view) {
        // The next, play and previous actions hide the song list here. Record, saved files and
        // share hide it inside their own methods, and the list button toggles it.
        switch (view.getId()) {

            case R.id.ivList:
                toggleSoundList();
                break;

            case R.id.ivNext:
                rvSoundList.setVisibility(View.GONE);
                seekForward();
                break;

            case R.id.ivPlayPause:
                rvSoundList.setVisibility(View.GONE);
                togglePlayPause();
                break;

            case R.id.ivPrevious:
                rvSoundList.setVisibility(View.GONE);
                seekBackward();
                break;

            case R.id.ivRecoding:
                toggleRecording();
                break;

            case R.id.ivSavedFile:
                openSavedFiles();
                break;

            case R.id.ivShare:
                shareWithPermission();
                break;

        }
    }

    private void toggleSoundList() {
        // Opening the list stops auto-play. Closing it leaves playback as it is.
        if (rvSoundList.getVisibility() == View.GONE) {
            rvSoundList.setVisibility(View.VISIBLE);
            stopAutoPlay();
        } else {
            rvSoundList.setVisibility(View.GONE);
        }

    }

    private void seekForward() {
        // For example, a layout width of 1080 over a piano width of 5400 gives 1080*100/5400 = 20,
        // so each press moves 20 percent. If the computation throws, for example on a zero piano
        // width, scaleStep stays 0 and the bar jumps straight to the end.
        if (scaleStep == 0) {
            try {
                scaleStep = pvPiano.getLayoutWidth() * 100 / pvPiano.getPianoWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (scaleStep != 0) {
            // From progress 90, 90 + 20 = 110 is clamped to 100.
            int progress = sbPiano.getProgress() + scaleStep;
            if ((progress) > 100) progress = 100;
            sbPiano.setProgress(progress);
        } else {
            sbPiano.setProgress(100);
        }
    }

    private void seekBackward() {
        // This uses the same lazy measurement as seekForward. Without a step, the bar jumps to 0.
        if (scaleStep == 0) {
            try {
                scaleStep = pvPiano.getLayoutWidth() * 100 / pvPiano.getPianoWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (scaleStep != 0) {
            int progress = sbPiano.getProgress() - scaleStep;
            // From progress 10, 10 - 20 = -10 is clamped to 0.
            if ((progress) < 0) progress = 0;
            sbPiano.setProgress(progress);
        } else {
            sbPiano.setProgress(0);
        }
    }

    private void togglePlayPause() {
        if (playing) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }

    private void startAutoPlay() {
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
        playing = true;
        // The asset name is built from the selected song: for example, Happy_Birthday gives
        // happy_birthday.json. The playing flag is set before the asset is read.
        currentFileName = songNames[selectedIndex].toLowerCase();
        currentFileName = currentFileName + fileExtension;
        autoPlayEntities = AutoPlayUtils.getAutoPlayEntityListByJsonString(AppUtils.readAssetFile(this, currentFileName));

        // When the song ends by itself, onPianoAutoPlayEnd calls stopAutoPlay.
        pvPiano.autoPlay(autoPlayEntities);
    }

    private void stopAutoPlay() {
        // When the play button field is null, the whole block is skipped, including clearing
        // playing.
        if (ivPlayPause != null) {
            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
            playing = false;
            pvPiano.releaseAutoPlay();
        }
    }

    private void toggleRecording() {
        rvSoundList.setVisibility(View.GONE);
        // Recording needs the storage permissions and PHONE_PERMISSION. Missing storage
        // permission is requested with code 12, so toggleRecording runs again afterwards.
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            if (!recording) {

                if (PermissionHelper.hasPermissions(this, PHONE_PERMISSION)) {
                    // stopRecorder, or a failed start, sets recorder to null, so each new recording
                    // prepares a fresh recorder with a new file path.
                    if(recorder == null){
                        prepareRecorder();
                    }
                    startRecorder();
                    if (recording) {
                        ivRecoding.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording_off));
                    }
                } else {
                    PermissionHelper.dismissDialog();
                    requestPermission();
                }
            } else {
                // While recording, the same button stops the recorder and restores the idle icon.
                ivRecoding.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording_on));
                stopRecorder();
            }
        } else {
            PermissionHelper.requestPermissions(this, storagePermissions, 12);
        }
    }

    private void openSavedFiles(){
        rvSoundList.setVisibility(View.GONE);
        if (PermissionHelper.hasPermissions(this, storagePermissions)) {
            openRecordActivity();
        } else {
            PermissionHelper.requestPermissions(this, storagePermissions, 11);
        }
    }

    private void shareLatestRecording(){
        // Recording is stopped first so the file being written is complete before it is listed and
        // shared.
        records.clear();
        ivRecoding.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording_on));
        stopRecorder();
        // Each share needs a new task because an AsyncTask instance can execute only once.
        new LoadRecordsTask().execute();
    }

    /**
     * Any running recording is stopped before the saved-files screen opens.
     */
    private void openRecordActivity(){
        records.clear();
        ivRecoding.setImageDrawable(getResources().getDrawable(R.drawable.ic_recording_on));
        stopRecorder();
        Intent i = new Intent(this, RecordActivity.class);
        i.putExtra("isLoad", true);
        startActivity(i);
    }

    private void bindPianoListeners() {
        pvPiano.setPianoListener(this);
        pvPiano.setAutoPlayListener(this);
        pvPiano.setLoadAudioListener(this);
    }

    private void bindSeekBar() {

        sbPiano.setOnSeekBarChangeListener(this);
    }

    private void prepareRecorder() {
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, all before prepare in startRecorder. The output path comes from
        // AppUtils.createRecordingFilePath for the recording directory.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(AppUtils.createRecordingFilePath(AppUtils.getRecordingDir(this)));
    }

    private void startRecorder() {
        try {
            recorder.prepare();
            recorder.start();
            // recording becomes true only once start succeeds; a failed prepare or start leaves it
            // false and releases the recorder.
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecorder() {
        if (recorder != null) {
            recording = false;
            try {
                // stop throws a RuntimeException when no valid data was recorded, for example
                // right after start. The recorder is still released and cleared, so the next
                // recording prepares a fresh one.
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onSoundSelected(int index) {
        // Ends any current playback so the songs do not overlap. It then stores the choice,
        // updates the title, closes the list and plays the new song at once.
        if(playing){
            stopAutoPlay();
        }
        selectedIndex = index;
        tvTitle.setText(songNames[index]);
        rvSoundList.setVisibility(View.GONE);
        startAutoPlay();
    }



}
