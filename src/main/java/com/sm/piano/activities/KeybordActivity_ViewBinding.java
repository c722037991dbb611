/*
 * Connects KeybordActivity to its inflated layout. The constructor looks up eleven views by id
 * under the source view and stores each one in a field of the activity. Seven image buttons also
 * get a click listener that passes the clicked view to the activity's onViewClicked(View), and
 * those seven views are kept here so unbind() can remove the listeners later. unbind() may run
 * only once per binding; afterwards the activity's bound fields are null.
 */
package com.sm.piano.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chengtao.pianoview.view.PianoView;
import com.sm.piano.R;
import com.sm.piano.utils.view.CustomRecyclerView;

public class KeybordActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views; it is null once unbind() has run, which is how a
     * second call is detected.
     */
    private KeybordActivity target;

    /**
     * Kept only so unbind() can remove the click listener; the same object is also stored in the
     * activity's ivRecoding field.
     */
    private View viewIvRecoding;

    private View viewIvPlayPause;

    private View viewIvList;

    private View viewIvShare;

    private View viewIvSavedFile;

    private View viewIvNext;

    private View viewIvPrevious;

    /**
     * A lookup fails with an error naming the quoted field or method when the id is not under
     * source or the view has the wrong type, so the layout must contain all eleven ids. The seven
     * clickable views share one handler, so the activity tells them apart by the view passed in.
     */
    public KeybordActivity_ViewBinding(final KeybordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivRecoding, "field 'ivRecoding' and method 'onViewClicked'");
        target.ivRecoding = Utils.castView(view, R.id.ivRecoding, "field 'ivRecoding'", ImageView.class);
        viewIvRecoding = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a fast double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onViewClicked'");
        target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
        viewIvPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivList, "field 'ivList' and method 'onViewClicked'");
        target.ivList = Utils.castView(view, R.id.ivList, "field 'ivList'", ImageView.class);
        viewIvList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSavedFile, "field 'ivSavedFile' and method 'onViewClicked'");
        target.ivSavedFile = Utils.castView(view, R.id.ivSavedFile, "field 'ivSavedFile'", ImageView.class);
        viewIvSavedFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onViewClicked'");
        target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
        viewIvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'onViewClicked'");
        target.ivPrevious = Utils.castView(view, R.id.ivPrevious, "field 'ivPrevious'", ImageView.class);
        viewIvPrevious = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These four views get no listener, so this class keeps no field for them and unbind()
        // only nulls them on the activity.
        target.sbPiano = Utils.findRequiredViewAsType(source, R.id.sbPiano, "field 'sbPiano'", SeekBar.class);
        target.pvPiano = Utils.findRequiredViewAsType(source, R.id.pvPiano, "field 'pvPiano'", PianoView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.rvSoundList = Utils.findRequiredViewAsType(source, R.id.rvSoundList, "field 'rvSoundList'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before clearing this.target lets the rest of the method null the
        // activity's fields while this binding already reads as unbound.
        final KeybordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivRecoding = null;
        target.ivPlayPause = null;
        target.ivList = null;
        target.ivShare = null;
        target.ivSavedFile = null;
        target.ivNext = null;
        target.ivPrevious = null;
        target.sbPiano = null;
        target.pvPiano = null;
        target.tvTitle = null;
        target.rvSoundList = null;

        // Removing each listener drops that anonymous listener's reference to the activity, which
        // it captured from the final target parameter.
        viewIvRecoding.setOnClickListener(null);
        viewIvRecoding = null;
        viewIvPlayPause.setOnClickListener(null);
        viewIvPlayPause = null;
        viewIvList.setOnClickListener(null);
        viewIvList = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvSavedFile.setOnClickListener(null);
        viewIvSavedFile = null;
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;
        viewIvPrevious.setOnClickListener(null);
        viewIvPrevious = null;
    }
}
