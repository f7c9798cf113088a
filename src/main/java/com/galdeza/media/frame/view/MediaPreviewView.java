package com.galdeza.media.frame.view;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The view side of MediaPreviewPresenter, which asks nothing of it.
 */
public class MediaPreviewView implements MvpView {
}
