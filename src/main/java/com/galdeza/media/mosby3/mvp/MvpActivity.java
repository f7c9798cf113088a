/*
 * Binds a presenter to the activity's lifetime. onCreate builds the presenter with
 * createPresenter() and attaches the activity as its view. onDestroy detaches it first and then
 * destroys it, so the presenter holds a view only between those two callbacks.
 */
package com.galdeza.media.mosby3.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Mosby's MvpActivity on AndroidX (the served com.hannesdorfmann.mosby3:mvp builds on the old
 * support library): the presenter is created and given the view in onCreate, and detached and
 * destroyed in onDestroy.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity {

    protected P presenter;

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    public V getMvpView() {
        // The cast is unchecked, so the subclass must itself implement V. Subclasses may override
        // this to hand over a separate view object.
        return (V) this;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(getMvpView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.destroy();
    }
}
