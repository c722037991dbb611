/*
 * Binds PrivacyPolicyActivity's toolbar, title and web view into its fields, and makes the back
 * button call the activity's onViewClicked(). unbind() nulls those fields, detaches the listener
 * and throws if run twice.
 */
package com.sm.piano.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.piano.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    /**
     * The back button is not stored on the activity, so this field is the only handle unbind() has
     * on it.
     */
    private View viewIvBack;

    /**
     * @param target Target class for view binding.
     * @param source View on which the binding is occurring.
     */
    public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error quoting its description if the id is missing or the view
        // is of another class.
        target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);

        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        viewIvBack = view;
        // The debounced listener drops a repeat tap that arrives before clicks are re-enabled, so
        // one back action runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final PrivacyPolicyActivity target = this.target;
        // A null target marks a binding that has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlToolBar = null;
        target.tvTitle = null;
        target.wvAll = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
