/*
 * Presenter bound to a MediaPreviewView; it adds nothing beyond the Mosby base presenter.
 */
package com.galdeza.media.frame.presenter;

import com.galdeza.media.frame.view.MediaPreviewView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class MediaPreviewPresenter extends MvpBasePresenter<MediaPreviewView> {
    public MediaPreviewPresenter() {

    }
}
