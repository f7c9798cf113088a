/*
 * Base adapter that keeps its own list of items. setList replaces the contents and redraws every
 * row, while getList hands out that same live list, so a caller who edits it must notify the
 * adapter itself.
 */
package com.galdeza.media.frame.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and bind the holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected final List<T> list = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /** Removes the item at position when the list holds one there. */
    public void removeItem(int position) {
        // An out-of-range position is ignored; no notification is sent either way, so the caller
        // must send one.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
