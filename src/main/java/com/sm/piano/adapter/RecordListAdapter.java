/*
 * Shows a list of Record items in a RecyclerView and turns row gestures into listener callbacks
 * for playing and multi-selection. onBindViewHolder picks each row's look from the record's
 * selected and playing flags and from the adapter's selectionMode flag, which the holders'
 * listeners also read and set. A long press turns selection mode on and toggles the pressed row,
 * later taps toggle rows only while that mode is on, and the play button reports only unselected
 * rows. The adapter never changes a record or notifies on a toggle, so rows change look only after
 * the caller updates the records and calls setRecords or another notify.
 */
package com.sm.piano.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sm.piano.R;
import com.sm.piano.datalayers.model.Record;

import java.util.ArrayList;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.MyViewHolder> {

    protected Activity activity;
    private ArrayList<Record> records;
    private RecordListener listener;
    /**
     * Read by every holder's click listener and by each bind, and set to true by any long press;
     * it only enables or disables the play button when a row is bound.
     */
    private boolean selectionMode;

    public RecordListAdapter(Activity activity, ArrayList<Record> records, RecordListener listener) {
        this.activity = activity;
        this.records = records;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes straight into records, so the list must not change size without a
        // notify or this can throw.
        Record record = records.get(position);
        holder.tvFileName.setText(record.getFileName());
        // Selection overrides playing: a selected row shows the play icon and the check mark with
        // the music icon and animation hidden, even if its record is playing.
        if (record.isSelected()) {
            holder.ltAnimation.setVisibility(View.INVISIBLE);
            holder.ivMusic.setVisibility(View.INVISIBLE);
            holder.ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play));
            holder.ivSelection.setVisibility(View.VISIBLE);
            holder.rlCard.setBackground(activity.getResources().getDrawable(R.drawable.drawable_list_backgroung_selected));
        } else {
            // Playing and idle rows swap the music icon for the animation; INVISIBLE keeps each
            // view's space, so the row layout does not shift when they swap.
            if (record.isPlaying()) {
                holder.ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pause));
                holder.ivMusic.setVisibility(View.INVISIBLE);
                holder.ltAnimation.setVisibility(View.VISIBLE);
            } else {
                holder.ltAnimation.setVisibility(View.INVISIBLE);
                holder.ivMusic.setVisibility(View.VISIBLE);
                holder.ivPlayPause.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_play));
            }
            holder.ivSelection.setVisibility(View.GONE);
            holder.rlCard.setBackground(activity.getResources().getDrawable(R.drawable.drawable_list_backgroung));
        }

        // Set on every bind because holders are recycled: a holder disabled in selection mode
        // would otherwise stay disabled when reused after the mode ends.
        if (selectionMode) {
            holder.ivPlayPause.setEnabled(false);
        } else {
            holder.ivPlayPause.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Does not notify, so rows already on screen keep their old play-button state until they are
     * rebound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Inner rather than static, so its listeners read and write the adapter's selectionMode,
     * records and listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivMusic)
        ImageView ivMusic;
        @BindView(R.id.tvFileName)
        AppCompatTextView tvFileName;
        @BindView(R.id.ivPlayPause)
        ImageView ivPlayPause;
        @BindView(R.id.ivSelection)
        ImageView ivSelection;

        @BindView(R.id.rlCard)
        RelativeLayout rlCard;

        @BindView(R.id.ltAnimation)
        LottieAnimationView ltAnimation;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(view1 -> {
                // The position is NO_POSITION while the row is being removed or rebound.
                if (selectionMode && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemToggled(getAdapterPosition());
                }
            });

            // Runs whether or not selection mode is already on; the listener receives
            // onSelectionStarted before the toggle of the pressed row.
            view.setOnLongClickListener(view1 -> {
                selectionMode = true;
                listener.onSelectionStarted();
                listener.onItemToggled(getAdapterPosition());
                // Consumed, so the tap that ends the press does not toggle the item back.
                return true;
            });

            // The position is read once, so the selected check and the callback use the same
            // index.
            ivPlayPause.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && !records.get(position).isSelected()) {
                    listener.onPlayRequested(position);
                }
            });
        }
    }

    /**
     * Keeps the given list itself rather than a copy, and rebinds every row, which also reapplies
     * selectionMode to all play buttons.
     */
    public void setRecords(ArrayList<Record> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /*
    Callbacks for playback and selection events of the list items.
    */
    public interface RecordListener {
        void onItemToggled(int position);

        void onSelectionStarted();

        void onPlayRequested(int position);
    }
}
