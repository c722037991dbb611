/*
 * Binds LicenseDetailActivity's web view into its wvAll field and sends clicks on the back button
 * to the activity's no-argument onViewClicked(). unbind() undoes both and may be called only once.
 */
package com.sm.piano.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.piano.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
    private LicenseDetailActivity target;

    private View viewIvBack;

    /**
     * @param target Target class for view binding.
     * @param source View on which the binding is occurring.
     */
    public LicenseDetailActivity_ViewBinding(final LicenseDetailActivity target, View source) {
        this.target = target;

        View view;
        target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);

        // The back button is looked up only to attach a listener; no activity field holds it, so
        // viewIvBack is the only reference unbind() can use to detach it.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final LicenseDetailActivity target = this.target;
        // A null target means unbind() has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.wvAll = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
