/*
 * Checks the crop screen's options and source image path, makes sure the cache directory exists,
 * then starts the crop view with the aspect ratio and output size from the crop params. If a check
 * fails, it shows a message through the view and finishes the activity instead of starting the
 * crop.
 */
package com.galdeza.media.frame.presenter;

import android.text.TextUtils;

import com.galdeza.media.frame.view.ImageCropView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.galdeza.media.ui.activity.ImageCropActivity;
import com.galdeza.media_picker.databinding.ActivityMediaCropBinding;

import java.io.File;

public class ImageCropPrsenter extends MvpBasePresenter<ImageCropView> {

    public void initData(ImageCropActivity activity) {
        if (activity.mOptions == null) {
            getView().showMessage("缺少参数");
            activity.setResult(activity.RESULT_CANCELED);
            activity.finish();
            return;
        }

        if (TextUtils.isEmpty(activity.mOriginPath) || activity.mOriginPath.length() == 0) {
            getView().showMessage("无法获取图片数据");
            activity.setResult(activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        File originFile = new File(activity.mOriginPath);
        if (!originFile.exists()) {
            getView().showMessage("无法获取图片数据");
            activity.finish();
            return;
        }
        // The cache directory comes from the options and is created along with any missing parent
        // folders.
        activity.cacheFile = new File(activity.mOptions.cachePath);
        if (!activity.cacheFile.exists()) {
            activity.cacheFile.mkdirs();
        }
        // mCropParams is stored on the activity before the load chain reads the aspect and output
        // size from it.
        activity.mCropParams = activity.mOptions.getCropParams();
        ((ActivityMediaCropBinding) activity.binding).cvCrop.load(activity.mOriginPath)
                .setAspect(activity.mCropParams.getAspectX(), activity.mCropParams.getAspectY())
                .setOutputSize(activity.mCropParams.getOutputX(), activity.mCropParams.getOutputY())
                .start(activity);
    }
}
