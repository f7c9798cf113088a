/*
 * Presenter bound to a MediaFView; it adds nothing beyond the Mosby base presenter.
 */
package com.galdeza.media.frame.presenter;

import com.galdeza.media.frame.view.MediaFView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class MediaFPresenter extends MvpBasePresenter<MediaFView> {
    public MediaFPresenter() {

    }
}
