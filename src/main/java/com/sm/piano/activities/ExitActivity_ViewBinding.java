/*
 * Connects ExitActivity's fields to views found by id under a source view and routes clicks on
 * seven of them to the activity. The constructor binds btnYes, btnNo, rlPolicy and the four llAds
 * containers with debounced listeners, and binds the remaining images, texts and layouts as plain
 * fields. Every listener calls the same onViewClicked(View), so the activity must tell the clicked
 * view apart by its id. unbind clears each field and listener once; calling it again throws. The
 * private view fields exist only so unbind can reach the listeners it must remove.
 */
package com.sm.piano.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.piano.R;

public class ExitActivity_ViewBinding implements Unbinder {
  private ExitActivity target;

  /**
   * Each of these keeps one clicked view so unbind can detach its listener; none is read
   * elsewhere.
   */
  private View viewBtnYes;

  private View viewBtnNo;

  private View viewRlPolicy;

  private View viewLlAds1;

  private View viewLlAds2;

  private View viewLlAds3;

  private View viewLlAds4;

  /**
   * The target parameter is final because every anonymous listener below captures it to forward
   * clicks.
   */
  public ExitActivity_ViewBinding(final ExitActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails if the layout lacks this id, and the cast fails if the view is not
    // an AppCompatTextView, so both are fixed by the layout.
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", AppCompatTextView.class);
    viewBtnYes = view;
    // The same listener body is repeated for each clickable view; only the View argument differs,
    // letting one handler serve all seven.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btnNo, "field 'btnNo'", AppCompatTextView.class);
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Containers bound with findRequiredViewAsType get no listener, so clicks on them never reach
    // the activity.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.rlExitActivityRoot = Utils.findRequiredViewAsType(source, R.id.rlExitActivityRoot, "field 'rlExitActivityRoot'", RelativeLayout.class);
    // rlPolicy is both a field and a click source, so it is looked up once and then cast, like the
    // buttons.
    view = Utils.findRequiredView(source, R.id.rlPolicy, "field 'rlPolicy' and method 'onViewClicked'");
    target.rlPolicy = Utils.castView(view, R.id.rlPolicy, "field 'rlPolicy'", RelativeLayout.class);
    viewRlPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The icon and label inside each ad slot are bound as plain fields; only the surrounding llAds
    // container takes clicks.
    target.ivAds1 = Utils.findRequiredViewAsType(source, R.id.ivAds1, "field 'ivAds1'", ImageView.class);
    target.tvAds1 = Utils.findRequiredViewAsType(source, R.id.tvAds1, "field 'tvAds1'", TextView.class);
    // Clicks on llAds1 reach the same handler as the buttons, with llAds1 as the argument.
    view = Utils.findRequiredView(source, R.id.llAds1, "field 'llAds1' and method 'onViewClicked'");
    target.llAds1 = Utils.castView(view, R.id.llAds1, "field 'llAds1'", LinearLayout.class);
    viewLlAds1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivAds2 = Utils.findRequiredViewAsType(source, R.id.ivAds2, "field 'ivAds2'", ImageView.class);
    target.tvAds2 = Utils.findRequiredViewAsType(source, R.id.tvAds2, "field 'tvAds2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds2, "field 'llAds2' and method 'onViewClicked'");
    target.llAds2 = Utils.castView(view, R.id.llAds2, "field 'llAds2'", LinearLayout.class);
    viewLlAds2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // llHorizontal1 and llHorizontal2 each hold a row of ad slots and receive no listener.
    target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
    target.ivAds3 = Utils.findRequiredViewAsType(source, R.id.ivAds3, "field 'ivAds3'", ImageView.class);
    target.tvAds3 = Utils.findRequiredViewAsType(source, R.id.tvAds3, "field 'tvAds3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds3, "field 'llAds3' and method 'onViewClicked'");
    target.llAds3 = Utils.castView(view, R.id.llAds3, "field 'llAds3'", LinearLayout.class);
    viewLlAds3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivAds4 = Utils.findRequiredViewAsType(source, R.id.ivAds4, "field 'ivAds4'", ImageView.class);
    target.tvAds4 = Utils.findRequiredViewAsType(source, R.id.tvAds4, "field 'tvAds4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAds4, "field 'llAds4' and method 'onViewClicked'");
    target.llAds4 = Utils.castView(view, R.id.llAds4, "field 'llAds4'", LinearLayout.class);
    viewLlAds4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayout.class);
    // rlAdLayout, rlServerAdvertise and llExitButtonLayout are bound last and take no clicks; the
    // activity reads them as fields.
    target.rlAdLayout = Utils.findRequiredViewAsType(source, R.id.rlAdLayout, "field 'rlAdLayout'", RelativeLayout.class);
    target.rlServerAdvertise = Utils.findRequiredViewAsType(source, R.id.rlServerAdvertise, "field 'rlServerAdvertise'", RelativeLayout.class);
    target.llExitButtonLayout = Utils.findRequiredViewAsType(source, R.id.llExitButtonLayout, "field 'llExitButtonLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing the field lets the rest of unbind null the
    // activity's fields after the binding itself lets go.
    ExitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null, including those without listeners, so the activity keeps no
    // view references after unbind.
    target.btnYes = null;
    target.btnNo = null;
    target.rlContent = null;
    target.rlExitActivityRoot = null;
    target.rlPolicy = null;
    target.ivAds1 = null;
    target.tvAds1 = null;
    target.llAds1 = null;
    target.ivAds2 = null;
    target.tvAds2 = null;
    target.llAds2 = null;
    target.llHorizontal1 = null;
    target.ivAds3 = null;
    target.tvAds3 = null;
    target.llAds3 = null;
    target.ivAds4 = null;
    target.tvAds4 = null;
    target.llAds4 = null;
    target.llHorizontal2 = null;
    target.rlAdLayout = null;
    target.rlServerAdvertise = null;
    target.llExitButtonLayout = null;

    // Listeners are detached in the order they were attached, and each stored view is then dropped
    // so the binding holds no views.
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewRlPolicy.setOnClickListener(null);
    viewRlPolicy = null;
    viewLlAds1.setOnClickListener(null);
    viewLlAds1 = null;
    viewLlAds2.setOnClickListener(null);
    viewLlAds2 = null;
    viewLlAds3.setOnClickListener(null);
    viewLlAds3 = null;
    viewLlAds4.setOnClickListener(null);
    viewLlAds4 = null;
  }
}
