/*
 * RecyclerView that sets its own vertical LinearLayoutManager and switches between itself and an
 * optional empty view. The adapter observer, setAdapter, setEmptyView and setEmptyData all lead to
 * updateEmptyView. That method shows exactly one of the two: the empty view while there is no
 * adapter or no items, and the list otherwise.
 */
package com.sm.piano.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sm.piano.R;

/**
 * A vertical list that lays its rows out by itself and shows an empty view, with a message and a
 * loading state, while it has no rows.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;

    /**
     * Only onChanged is overridden, so only notifyDataSetChanged refreshes the empty view;
     * item-range notifications leave it as it was.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    /**
     * The only constructor takes attributes, which is the form layout inflation uses.
     */
    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in a replaced adapter
        // no longer toggle this view.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * The empty view's message, and its progress bar while loading is true.
     */
    public void setEmptyData(String message, boolean loading) {
        // Without an empty view set first, the message and loading state are dropped, not kept for
        // later.
        if (emptyView == null) {
            return;
        }
        ((TextView) emptyView.findViewById(R.id.tvEmptyMessage)).setText(message);
        emptyView.findViewById(R.id.pbEmptyLoading).setVisibility(loading ? View.VISIBLE : View.GONE);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // A null adapter counts as empty, so before setAdapter the empty view shows and the list
        // is GONE.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
