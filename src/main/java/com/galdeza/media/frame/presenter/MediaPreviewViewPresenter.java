/*
 * Presenter bound to a MediaPreviewViewView; it adds nothing beyond the Mosby base presenter.
 */
package com.galdeza.media.frame.presenter;

import com.galdeza.media.frame.view.MediaPreviewViewView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class MediaPreviewViewPresenter extends MvpBasePresenter<MediaPreviewViewView> {
    public MediaPreviewViewPresenter() {

    }
}
