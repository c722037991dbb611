/*
 * Looks up RecordActivity's views in a root view, stores them in the activity's fields, and routes
 * clicks on back, delete and share to onViewClicked(View), which switches on the view id. unbind
 * reverses this and may run only once.
 */
package com.sm.piano.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.piano.R;
import com.sm.piano.utils.view.CustomRecyclerView;

public class RecordActivity_ViewBinding implements Unbinder {

	/**
	 * Set to null by unbind; a second unbind sees null and throws.
	 */
	private RecordActivity target;

	private View backView;
	private View deleteView;
	private View shareView;

	/**
	 * findRequiredView throws when an id is missing; the text names the field or method that
	 * needed it. DebouncingOnClickListener drops a click that comes right after another.
	 */
	public RecordActivity_ViewBinding(RecordActivity target, View source) {
		this.target = target;

		target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
		target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
		target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rvRecord, "field 'rvRecord'", CustomRecyclerView.class);

		View deleteView = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
		target.ivDelete = Utils.castView(deleteView, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
		this.deleteView = deleteView;
		deleteView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		View shareView = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
		target.ivShare = Utils.castView(shareView, R.id.ivShare, "field 'ivShare'", ImageView.class);
		this.shareView = shareView;
		shareView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});

		// No listener here; RecordActivity attaches selectAllListener to this box in setupViews.
		target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);

		View backView = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
		this.backView = backView;
		backView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	/**
	 * Clears the activity's fields and the click listeners, so the views and the activity stop
	 * referencing each other.
	 */
	@Override
	public void unbind() {

		RecordActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.llEmptyViewMain = null;
		target.rlAds = null;
		target.rvRecord = null;
		target.ivDelete = null;
		target.ivShare = null;
		target.cbSelectAll = null;

		deleteView.setOnClickListener(null);
		deleteView = null;

		shareView.setOnClickListener(null);
		shareView = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
