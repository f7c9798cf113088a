/*
 * Pairs an item view with a data binding that is set after construction.
 */
package com.galdeza.providence.stream.ui.adapter.holder;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 持有 data binding 的 ViewHolder
 */
public class DataBindingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null until setBinding is called, so getBinding returns null before then.
     */
    private ViewDataBinding binding;

    public DataBindingViewHolder(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}
