/*
 * Keeps an adapter's items in one list and pairs every change to it with the matching RecyclerView
 * notification, so subclasses only create and bind views. getList returns the live list, so
 * changing it directly skips those notifications.
 */
package com.galdeza.providence.stream.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表适配器基类，持有数据列表并通知局部刷新
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected final List<T> mItems = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public List<T> getList() {
        return mItems;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyItemInserted(mItems.size() - 1);
    }

    public void addItems(int position, List<T> items) {
        mItems.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    public void updateItems(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * item should be the element at from, since the element is removed by index and the given item
     * is inserted at to.
     */
    public void moveItem(T item, int from, int to) {
        mItems.remove(from);
        mItems.add(to, item);
        notifyItemMoved(from, to);
    }

    public void removeItemNotRange(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * count must not exceed the list size, or subList throws IndexOutOfBoundsException; a count of
     * zero removes nothing.
     */
    public void removeItemsFromTop(int count) {
        mItems.subList(0, count).clear();
        notifyItemRangeRemoved(0, count);
    }
}
