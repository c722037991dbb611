/*
 * Binds the sound row holder's radio button and title fields to views looked up by id in the row
 * layout, and nulls them on unbind. The target turns null after the first unbind, so a second call
 * throws.
 */
package com.sm.piano.adapter;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.piano.R;

public class SoundListAdapter$MyViewHolder_ViewBinding implements Unbinder
{
  private SoundListAdapter.MyViewHolder target;

  public SoundListAdapter$MyViewHolder_ViewBinding(SoundListAdapter.MyViewHolder target, View source)
  {
    this.target = target;

    target.rbSelect = Utils.findRequiredViewAsType(source, R.id.rbSelect, "field 'rbSelect'", RadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind()
  {
    SoundListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbSelect = null;
    target.tvTitle = null;
  }
}
