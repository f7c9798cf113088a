/*
 * Adds nothing to BaseRecyclerAdapter; subclasses still create and bind their view holders.
 */
package com.galdeza.providence.stream.ui.adapter;

import android.content.Context;

/**
 * 以 data binding 绑定条目的适配器
 */
public abstract class DataBindingAdapter<T> extends BaseRecyclerAdapter<T> {

    public DataBindingAdapter(Context context) {
        super(context);
    }
}
