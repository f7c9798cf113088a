/*
 * Shows messages as default toasts on the ImageCropActivity passed in, which it keeps for as long
 * as it lives.
 */
package com.galdeza.media.frame.view;

import com.galdeza.media.ui.activity.ImageCropActivity;
import com.galdeza.media.utils.AlertUtil;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The crop screen's messages.
 */
public class ImageCropView implements MvpView {
    private final ImageCropActivity mActivity;

    public ImageCropView(ImageCropActivity activity) {
        this.mActivity = activity;
    }

    public void showMessage(String msg) {
        AlertUtil.showDeftToast(mActivity, msg);
    }
}
