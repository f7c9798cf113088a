/*
 * Inflates the subclass's data-binding layout in onCreateView and builds both MVP parts by
 * reflection from the concrete class's generic arguments. The presenter is built during
 * MvpFragment's onCreate. The view is built on the first getMvpView() call and cached, so every
 * later attach gets the same object.
 */
package com.galdeza.media.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdeza.media.mosby3.mvp.MvpFragment;
import com.galdeza.media.utils.ReflectUtil;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * A fragment whose content is the data-binding layout getLayoutId(); the view (type argument 0,
 * built with this fragment) and the presenter (type argument 1) are created by reflection.
 */
public abstract class MvpBindingFragment<V extends MvpView, P extends MvpPresenter<V>, D, B extends ViewDataBinding>
        extends MvpFragment<V, P> {

    public V view;
    public ViewDataBinding binding;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public P createPresenter() {
        // This needs a no-arg constructor on a class named as argument 1 up the class chain. If no
        // such class is found, this returns null and the attach in onViewCreated fails.
        return (P) ReflectUtil.instance(1, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        if (view == null) {
            // The view class needs a constructor whose only parameter accepts this fragment.
            view = (V) ReflectUtil.instance(0, this.getClass(), this);
        }
        return view;
    }
}
