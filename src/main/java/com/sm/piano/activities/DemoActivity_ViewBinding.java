/*
 * Connects DemoActivity's view fields to views found by id under a source view, and attaches
 * debounced click listeners to tvNavigate and tvSkip. The constructor does all lookups and
 * listener setup at once, and unbind undoes them exactly once. The two extra fields keep the
 * clickable views so their listeners can be removed later.
 */
package com.sm.piano.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.piano.R;

public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  private View viewTvNavigate;

  private View viewTvSkip;

  public DemoActivity_ViewBinding(final DemoActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
    // tvNavigate is found once as a plain View, then cast for the field, so the same reference
    // also carries the click listener.
    view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate', method 'onViewClicked', and method 'onViewClicked'");
    target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
    viewTvNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // A tvNavigate click runs both handlers in turn: the empty no-argument one first, then the
        // id switch that opens the URL.
        target.onViewClicked();
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DemoActivity target = this.target;
    // A second unbind call fails here, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvNavigate = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // on to it after unbind.
    viewTvNavigate.setOnClickListener(null);
    viewTvNavigate = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
