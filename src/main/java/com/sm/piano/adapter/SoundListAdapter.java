/*
 * Shows an array of sound names as a single-choice list in which only the row at selectedIndex has
 * its radio button checked. Tapping a row's title or checking its radio button stores that
 * position, reports it through SoundListener and rebinds every row, so the previous choice is
 * unchecked. The array is used as given and indexed directly by position.
 */
package com.sm.piano.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.piano.R;

public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.MyViewHolder> {

    protected Activity activity;
    String[] sounds;
    /**
     * Any value outside 0 to sounds.length minus 1 leaves every row unchecked.
     */
    int selectedIndex;
    SoundListener listener;

    public SoundListAdapter(Activity activity, String[] sounds, SoundListener listener, int selectedIndex) {
        this.activity = activity;
        this.sounds = sounds;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //to avoid unnecessary callbacks
        holder.rbSelect.setOnCheckedChangeListener(null);

        holder.tvTitle.setText(sounds[position]);
        if (selectedIndex == position) {
            holder.rbSelect.setChecked(true);
        } else {
            holder.rbSelect.setChecked(false);
        }

        // Each lambda keeps the position of this bind; every selection rebinds all rows, so the
        // listeners are replaced with current positions after any change.
        holder.rbSelect.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            selectedIndex = position;
            listener.onSoundSelected(position);
            notifyDataSetChanged();
        });

        // The title tap does the same as checking the radio button, so the whole label selects the
        // sound.
        holder.tvTitle.setOnClickListener((view) -> {
            selectedIndex = position;
            listener.onSoundSelected(position);
            notifyDataSetChanged();
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sound_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sounds.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbSelect)
        RadioButton rbSelect;
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface SoundListener {
        void onSoundSelected(int position);
    }
}
