/*
 * Lists the audio files in the app's recording directory, plays one at a time, and lets the user
 * select several to delete or share. onCreate calls setupViews, which creates the directory,
 * attaches the adapter to the shared records list and starts LoadRecordsTask; that task scans the
 * disk off the main thread and refills records on the main thread. Selection and playing state
 * live on each Record; the adapter callbacks change those flags, then updateSelectionUi or
 * selectAllListener sync the select-all box and the delete and share icons. One MediaPlayer field
 * is shared by startPlayback and stopPlayback, and stopPlayback runs before each new start, on
 * back and on destroy.
 */
package com.sm.piano.activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.piano.R;
import com.sm.piano.adapter.RecordListAdapter;
import com.sm.piano.datalayers.model.Record;
import com.sm.piano.utils.view.CustomRecyclerView;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.AdManager;
import common.module.core.utils.DialogHelper;
import common.module.core.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class RecordActivity extends BaseActivity implements AdAware, RecordListAdapter.RecordListener {

	@BindView(R.id.llEmptyViewMain)
	LinearLayout llEmptyViewMain;
	@BindView(R.id.rlAds)
	RelativeLayout rlAds;
	@BindView(R.id.rvRecord)
	CustomRecyclerView rvRecord;
	@BindView(R.id.ivDelete)
	ImageView ivDelete;
	@BindView(R.id.ivShare)
	ImageView ivShare;
	@BindView(R.id.cbSelectAll)
	CheckBox cbSelectAll;
	/**
	 * The same list object is handed to the adapter and refilled in place, so positions from
	 * adapter callbacks index straight into it.
	 */
	ArrayList<Record> records = new ArrayList<>();
	RecordListAdapter adapter;
	/**
	 * Null while nothing plays; stopPlayback releases the player and sets this back to null.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Checking the box only marks every record selected and leaves the icons as they are;
	 * unchecking also hides the selection toolbar.
	 */
	CompoundButton.OnCheckedChangeListener selectAllListener = (buttonView, isChecked) -> {

		for (Record record : records)
			record.setSelected(isChecked);

		if (!isChecked) {
			ivDelete.setVisibility(View.GONE);
			ivShare.setVisibility(View.GONE);
			cbSelectAll.setVisibility(View.GONE);
			adapter.setSelectionMode(false);
		}

		adapter.notifyDataSetChanged();
	};

	/**
	 * mkdir creates only the last directory level, and its result is not checked.
	 */
	private void createRecordDirectory() {

		File recordDirectory = new File(AppUtils.getRecordingDir(RecordActivity.this));
		if (!recordDirectory.exists()) {
			recordDirectory.mkdir();
		}
	}

	/**
	 * Reads the record directory into a new list on the LoadRecordsTask worker thread. The shown
	 * list is refilled from it, and ordered, afterwards in onPostExecute, not here.
	 */
	private ArrayList<Record> loadRecordFiles() {

		ArrayList<Record> found = new ArrayList<>();

		File recordDirectory = new File(AppUtils.getRecordingDir(RecordActivity.this));
		if (recordDirectory.exists()) {

			if (recordDirectory.listFiles().length > 0) {

				for (File recordFile : recordDirectory.listFiles()) {

					Record record = new Record();
					record.setFileName(recordFile.getName());
					record.setPath(recordFile.getAbsolutePath());
					// The modified time becomes the record date that Record.sortByDate orders by
					// in onPostExecute.
					record.setDate(recordFile.lastModified());

					found.add(record);
				}
			}
		}
		return found;
	}

	/**
	 * The adapter must exist before the load starts, since onPostExecute calls adapter.setRecords;
	 * the select-all listener is attached last.
	 */
	private void setupViews() {
		AdManager.loadInterstitialAd(this);
		AdManager.showBanner(rlAds, true, this, null);

		createRecordDirectory();

		setupRecyclerView();

		loadRecordsAsync();

		cbSelectAll.setOnCheckedChangeListener(selectAllListener);
	}

	/**
	 * Both flags come from one pass. Example: 3 records with 1 selected gives any=true and
	 * all=false, so the icons show and the box is unchecked. With no record selected, selection
	 * mode ends in the adapter.
	 */
	private void updateSelectionUi() {

		boolean isAnyChecked = false;
		boolean isAllChecked = true;

		for (Record record : records) {
			if (record.isSelected()) {
				isAnyChecked = true;
			} else {
				isAllChecked = false;
			}
		}

		if (isAnyChecked) {
			cbSelectAll.setVisibility(View.VISIBLE);
			ivDelete.setVisibility(View.VISIBLE);
			ivShare.setVisibility(View.VISIBLE);
		} else {
			adapter.setSelectionMode(false);
			cbSelectAll.setVisibility(View.GONE);
			ivDelete.setVisibility(View.GONE);
			ivShare.setVisibility(View.GONE);
		}

		// This would fire selectAllListener if it were attached, so onItemToggled detaches it
		// around this call.
		cbSelectAll.setChecked(isAllChecked);
	}

	/**
	 * Files are deleted only from the dialog's confirm callback. The list is then reloaded from
	 * disk rather than trimmed, so it reflects the files that are left.
	 */
	private void deleteSelectedRecords() {
		DialogHelper.showDeleteDialog(this, v -> {

			for (Record record : records) {

				if (record.isSelected()) {
					File file = new File(record.getPath());
					file.delete();
				}
			}

			cbSelectAll.setVisibility(View.GONE);
			ivDelete.setVisibility(View.GONE);
			// setChecked fires the listener only when the box was checked, so the listener is also
			// called directly: it deselects every record and ends selection mode in the adapter.
			cbSelectAll.setChecked(false);
			selectAllListener.onCheckedChanged(cbSelectAll, false);
			ivShare.setVisibility(View.GONE);

			new LoadRecordsTask().execute();
		});
	}

	/**
	 * Any exception from setDataSource or prepare is logged, the record at position loses its
	 * playing flag and the failed player is released. On completion, the same happens.
	 */
	private void startPlayback(String path, int position) {
		try {

			// Callers run stopPlayback first, which nulls the field, so a new player is usually
			// created here.
			if (mediaPlayer == null)
				mediaPlayer = new MediaPlayer();

			mediaPlayer.setDataSource(path);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.prepare();

			mediaPlayer.setOnPreparedListener(mediaPlayer -> {
				this.mediaPlayer = mediaPlayer;
				mediaPlayer.start();
				this.mediaPlayer.setLooping(false);
			});

			// Captures position, so the flag cleared on completion belongs to the record that
			// started playback.
			this.mediaPlayer.setOnCompletionListener(mediaPlayerCompletion -> {
				records.get(position).setPlaying(false);
				adapter.notifyDataSetChanged();
				stopPlayback();
			});

		} catch (Exception e) {
			e.printStackTrace();
			records.get(position).setPlaying(false);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The empty view shows the wait text until the first load swaps in the empty-list message.
	 */
	private void setupRecyclerView() {

		adapter = new RecordListAdapter(RecordActivity.this, records, this);
		rvRecord.setAdapter(adapter);
		rvRecord.setEmptyView(llEmptyViewMain);
		rvRecord.setEmptyData(getString(R.string.please_wait), true);
	}

	private void loadRecordsAsync() {
		new LoadRecordsTask().execute();
	}

	/**
	 * Disk scan off the main thread. Refilling the list, sorting and the adapter update happen on
	 * the main thread.
	 */
	public class LoadRecordsTask extends AsyncTask<Void, Void, ArrayList<Record>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Record> doInBackground(Void... params) {
			return loadRecordFiles();
		}

		@Override
		protected void onPostExecute(ArrayList<Record> result) {

			// Skips the update when the bound list view is null.
			if (rvRecord != null) {

				records.clear();
				records.addAll(result);
				Collections.sort(records, Record.sortByDate);

				adapter.setRecords(records);
				rvRecord.setEmptyData(getString(R.string.txt_empty_msg), false);
			}
		}
	}

	@OnClick({R.id.ivBack, R.id.ivDelete, R.id.ivShare})
	public void onViewClicked(View view) {
		switch (view.getId()) {

			case R.id.ivBack:
				onBackPressed();
				break;
			case R.id.ivDelete:
				deleteSelectedRecords();
				break;
			case R.id.ivShare:
				shareSelectedRecords();
				break;
		}
	}

	private void shareSelectedRecords() {

		ArrayList<Uri> uris = new ArrayList<>();

		for (int i = 0; records.size() > i; i++) {

			if (records.get(i).isSelected()) {
				if (!TextUtils.isEmpty(records.get(i).getPath())) {

					String path = records.get(i).getPath();

					uris.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
							(!path.contains("content://") ? toShareUri(this, path) : Uri.parse(path))
							: (!path.contains("file://") ? Uri.fromFile(new File(path)) : Uri.parse(path)));
				}
			}
		}

		if (!uris.isEmpty()) {
			AppUtils.shareFiles(this, uris);
		}
	}

	private Uri toShareUri(Context context, String path) {

		if (path == null)
			return null;

		// FileProvider needs this authority to match a provider declared in the manifest, and it
		// throws IllegalArgumentException for a file outside that provider's configured paths.
		return FileProvider.getUriForFile(context, "com.sm.piano.provider", new File(path));
	}

	@Override
	protected Integer getLayoutResId() {
		return R.layout.activity_record;
	}

	@Override
	protected AdAware getAdCallback() {
		return this;
	}

	@Override
	public void onAdsUpdated() {
		AdManager.loadInterstitialAd(this);
	}

	@Override
	public void onItemToggled(int position) {
		// Detach so the programmatic setChecked below does not re-select every record
		cbSelectAll.setOnCheckedChangeListener(null);

		Record record = records.get(position);
		record.setSelected(!record.isSelected());

		// The UI is synced before the redraw, so a deselection that ends selection mode is shown
		// in the same pass.
		updateSelectionUi();
		adapter.notifyDataSetChanged();

		cbSelectAll.setOnCheckedChangeListener(selectAllListener);
	}

	/**
	 * Clears every playing flag and stops the player, so no audio keeps playing once selection
	 * begins.
	 */
	@Override
	public void onSelectionStarted() {
		for (Record record : records) {
			record.setPlaying(false);
		}
		stopPlayback();
	}

	/**
	 * With the selection toolbar showing, back only leaves selection: the listener, called directly
	 * since setChecked(false) fires it only when the box was checked, deselects all. Otherwise it
	 * stops playback, shows the interstitial and closes.
	 */
	@Override
	public void onBackPressed() {

		if (ivDelete.getVisibility() == View.VISIBLE) {
			cbSelectAll.setChecked(false);
			selectAllListener.onCheckedChanged(cbSelectAll, false);
			cbSelectAll.setVisibility(View.GONE);
			ivDelete.setVisibility(View.GONE);
			ivShare.setVisibility(View.GONE);
		} else {
			stopPlayback();
			AdManager.showInterstitialAd(this);
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		stopPlayback();
		super.onDestroy();
	}

	public void stopPlayback() {

		// An IllegalStateException from stop is caught and printed.
		try {

			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}

		} catch (IllegalStateException illegalStateException) {
			illegalStateException.printStackTrace();
		}
	}

	/**
	 * Toggles playback. Tapping the playing row clears its flag and stops it; tapping another row
	 * clears every flag, marks only that row, stops the current player and starts the new file.
	 * One notifyDataSetChanged redraws all the flags.
	 */
	@Override
	public void onPlayRequested(int position) {

		Record record = records.get(position);
		boolean isPlay = record.isPlaying();

		if (isPlay) {
			record.setPlaying(false);
			stopPlayback();
		} else {

			for (Record model : records) {
				model.setPlaying(false);
			}

			records.get(position).setPlaying(true);

			stopPlayback();
			startPlayback(records.get(position).getPath(), position);
		}

		adapter.notifyDataSetChanged();
	}
}
