/*
 * Runs one crop. start() launches this activity for a result with the picker options and the
 * source path, and onCreate reads them back, wires the cancel and confirm buttons and lets the
 * presenter prepare the crop. Confirm takes the framed bitmap from the crop view, writes it as a
 * JPEG and finishes with its path. Cancel finishes with RESULT_CANCELED and no data.
 */
package com.galdeza.media.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.galdeza.media.frame.presenter.ImageCropPrsenter;
import com.galdeza.media.frame.view.ImageCropView;
import com.galdeza.media.media.entity.CropParams;
import com.galdeza.media.media.entity.ImagePickerOptions;
import com.galdeza.media_picker.R;
import com.galdeza.media_picker.databinding.ActivityMediaCropBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crops the image at the "origin_path" extra with the "options" extra's crop params; the cropped
 * JPEG is written into the options' cache folder and its path returned as "crop_path".
 */
public class ImageCropActivity extends MvpBindingActivity<ImageCropView, ImageCropPrsenter> {

    public static final String EXTRA_CROP_PATH = "crop_path";

    public ImagePickerOptions mOptions;
    public String mOriginPath;
    public File cacheFile;
    public CropParams mCropParams;

    public static void start(Activity activity, ImagePickerOptions options, String originPath, int requestCode) {
        Intent intent = new Intent(activity, ImageCropActivity.class)
                .putExtra("options", options)
                .putExtra("origin_path", originPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_crop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOptions = getIntent().getParcelableExtra("options");
        mOriginPath = getIntent().getStringExtra("origin_path");
        // This cast needs binding to be set by the time super.onCreate returns, and it needs the
        // layout to be activity_media_crop.
        ActivityMediaCropBinding cropBinding = (ActivityMediaCropBinding) binding;
        cropBinding.btnCropCancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        cropBinding.btnCropConfirm.setOnClickListener(v -> confirm());
        getPresenter().initData(this);
    }

    private void confirm() {
        Bitmap output = ((ActivityMediaCropBinding) binding).cvCrop.getOutput();
        // A null output means the crop view has no decoded image. The activity then stays open and
        // shows a message.
        if (output == null) {
            getMvpView().showMessage(getString(R.string.string_file_err));
            return;
        }
        // A millisecond timestamp keeps each confirm's file apart, unless two confirms fall in the
        // same millisecond. cacheFile must be set before confirm runs.
        File file = new File(cacheFile, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The JPEG is written at quality 90. Try-with-resources closes the stream before the
            // result is set, so the caller reads a complete file.
            output.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            getMvpView().showMessage(getString(R.string.string_file_err));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_CROP_PATH, file.getPath()));
        finish();
    }
}
