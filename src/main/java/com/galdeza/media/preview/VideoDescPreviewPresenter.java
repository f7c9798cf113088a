/*
 * Mosby presenter for VideoDescPreviewView that adds no behaviour to its base class.
 */
package com.galdeza.media.preview;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class VideoDescPreviewPresenter extends MvpBasePresenter<VideoDescPreviewView> {
}
