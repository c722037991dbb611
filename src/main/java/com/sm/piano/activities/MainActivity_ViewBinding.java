/*
 * Attaches MainActivity's ten bound views. The constructor finds each id under source and stores
 * it in the matching activity field. For the six tappable views it also keeps a reference here and
 * installs a debounced listener that hands the tapped view to onViewClicked(View). unbind() clears
 * all ten activity fields and the six listeners, and throws if it has already run, so each binding
 * is undone at most once.
 */
package com.sm.piano.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.piano.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); the check at the top of unbind() relies on this.
     */
    private MainActivity target;

    /**
     * These six fields exist only so unbind() can reach the tappable views and remove their
     * listeners.
     */
    private View viewIvAppCenter;

    private View viewIvInApp;

    private View viewRlKeybord;

    private View viewRlRecord;

    private View viewRlLearn;

    private View viewIvSetting;

    /**
     * @param target Target class for view binding.
     * @param source View on which the binding is occurring.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // A missing id or a view of another class makes the lookup fail with an error quoting the
        // description string, so the layout must define all ten ids with the stated types.
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", ImageView.class);
        viewIvAppCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        // Cast to AppCompatImageView rather than ImageView because the activity's field is
        // declared with that type.
        target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        viewIvInApp = view;
        // A click that arrives before the main thread has re-enabled clicks after the previous one
        // is dropped, so a double tap on a tile opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        viewIvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound without a listener, like ivPiano, flAds and llBottom below; this class keeps no
        // field for these.
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rlToolbar, "field 'rlToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlKeybord, "field 'rlKeybord' and method 'onViewClicked'");
        target.rlKeybord = Utils.castView(view, R.id.rlKeybord, "field 'rlKeybord'", RelativeLayout.class);
        viewRlKeybord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRecord, "field 'rlRecord' and method 'onViewClicked'");
        target.rlRecord = Utils.castView(view, R.id.rlRecord, "field 'rlRecord'", RelativeLayout.class);
        viewRlRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlLearn, "field 'rlLearn' and method 'onViewClicked'");
        target.rlLearn = Utils.castView(view, R.id.rlLearn, "field 'rlLearn'", RelativeLayout.class);
        viewRlLearn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivPiano = Utils.findRequiredViewAsType(source, R.id.ivPiano, "field 'ivPiano'", ImageView.class);
        target.flAds = Utils.findRequiredViewAsType(source, R.id.flAds, "field 'flAds'", FrameLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is set
        // to null.
        final MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivAppCenter = null;
        target.ivInApp = null;
        target.ivSetting = null;
        target.rlToolbar = null;
        target.rlKeybord = null;
        target.rlRecord = null;
        target.rlLearn = null;
        target.ivPiano = null;
        target.flAds = null;
        target.llBottom = null;

        // Listener removal comes last and covers only the six tappable views; a second call to
        // unbind() throws before reaching here.
        viewIvAppCenter.setOnClickListener(null);
        viewIvAppCenter = null;
        viewIvInApp.setOnClickListener(null);
        viewIvInApp = null;
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewRlKeybord.setOnClickListener(null);
        viewRlKeybord = null;
        viewRlRecord.setOnClickListener(null);
        viewRlRecord = null;
        viewRlLearn.setOnClickListener(null);
        viewRlLearn = null;
    }
}
