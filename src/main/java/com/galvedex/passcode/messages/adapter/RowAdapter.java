/*
 * Generic RecyclerView adapter with one holder type built from item_row. All filling is left to a
 * Binder from each screen, which gets the row view and its item.
 */
package com.galvedex.passcode.messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.R;

import java.util.List;

/**
 * The rows of the app's plain list screens: each item is bound into an item_row by its screen.
 */
public class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called on every bind, including for recycled rows, so it must set every field and listener
     * it uses.
     */
    public interface Binder<T> {
        void bind(View row, T item);
    }

    private final List<T> items;
    private final Binder<T> binder;

    public RowAdapter(List<T> items, Binder<T> binder) {
        this.items = items;
        this.binder = binder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anonymous subclass because ViewHolder is abstract; the holder keeps no view references.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        binder.bind(holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
