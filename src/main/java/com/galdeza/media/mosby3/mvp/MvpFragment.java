/*
 * Ties a presenter to a fragment. It is created once per fragment instance in onCreate, attached
 * in onViewCreated, detached in onDestroyView and destroyed in onDestroy. A fragment's view can be
 * rebuilt while the fragment lives, so the same presenter may be attached and detached several
 * times.
 */
package com.galdeza.media.mosby3.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Mosby's MvpFragment on AndroidX (the served com.hannesdorfmann.mosby3:mvp builds on the old
 * support library): the presenter is created in onCreate, holds the view from onViewCreated to
 * onDestroyView, and is destroyed in onDestroy.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment {

    protected P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        return (V) this;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so after a return from the back stack the same
        // presenter is attached again.
        presenter.attachView(getMvpView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
