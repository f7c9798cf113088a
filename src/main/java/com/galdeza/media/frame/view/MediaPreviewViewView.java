package com.galdeza.media.frame.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The view side of MediaPreviewViewPresenter, which asks nothing of it.
 */
public class MediaPreviewViewView implements MvpView {
}
