/*
 * Adds a layout hook and reflective creation of view and presenter to the mosby-based MvpActivity.
 * onCreate sets the content view from getLayoutId right after super.onCreate; the view and
 * presenter come from ReflectUtil.instance with indexes 0 and 1.
 */
package com.galdeza.media.ui.activity;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.galdeza.media.utils.ReflectUtil;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends com.galdeza.media.mosby3.mvp.MvpActivity<V, P> {

    public V view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    public V createView() {
        return (V) ReflectUtil.instance(0, this.getClass(), this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public P createPresenter() {
        return (P) ReflectUtil.instance(1, this);
    }

    @Override
    public V getMvpView() {
        // The first call builds the view and caches it in the public field, so later calls return
        // that same object.
        if (view == null) {
            view = createView();
        }
        return view;
    }

}
