/*
 * Binds the six view fields of a record list row holder to views looked up by id in the row's
 * source view, and clears them again on unbind. The constructor finds each id and casts it to the
 * field's type, and the quoted field name goes into the error if a required view is absent or of
 * the wrong type. The holder's fields must be filled before the row is bound, because
 * onBindViewHolder uses them directly.
 */
package com.sm.piano.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sm.piano.R;

public class RecordListAdapter$MyViewHolder_ViewBinding implements Unbinder
{
  private RecordListAdapter.MyViewHolder target;

  public RecordListAdapter$MyViewHolder_ViewBinding(RecordListAdapter.MyViewHolder target, View source)
  {
    this.target = target;

    target.ivMusic = Utils.findRequiredViewAsType(source, R.id.ivMusic, "field 'ivMusic'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
    target.ivSelection = Utils.findRequiredViewAsType(source, R.id.ivSelection, "field 'ivSelection'", ImageView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.ltAnimation = Utils.findRequiredViewAsType(source, R.id.ltAnimation, "field 'ltAnimation'", LottieAnimationView.class);
  }

  @Override
  public void unbind()
  {
    RecordListAdapter.MyViewHolder target = this.target;
    // The stored target doubles as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the holder once unbind returns.
    this.target = null;

    target.ivMusic = null;
    target.tvFileName = null;
    target.ivPlayPause = null;
    target.ivSelection = null;
    target.rlCard = null;
    target.ltAnimation = null;
  }
}
