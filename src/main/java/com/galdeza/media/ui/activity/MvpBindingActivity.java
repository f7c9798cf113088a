/*
 * Routes every setContentView(int) call through data binding. The binding is kept, and its root
 * becomes the content view.
 */
package com.galdeza.media.ui.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * An MvpActivity whose content layout (getLayoutId()) is a data-binding layout; its binding is
 * kept in binding.
 */
public abstract class MvpBindingActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    public ViewDataBinding binding;

    @Override
    public void setContentView(int layoutResID) {
        // The parent is null and nothing is attached, because setContentView(View) attaches the
        // root itself and fills the window with it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);
        super.setContentView(binding.getRoot());
    }
}
