/*
 * Runs the media picker. onCreate has the presenter read the options from the intent, sets up the
 * view and loads the media once read permission is held. Denials come back through
 * onRequestPermissionsResult. A return under REQUEST_PERMISSION through onActivityResult checks
 * the permission again. A crop result replaces the selection with the cropped file before the
 * result is returned.
 */
package com.galdeza.media.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.galdeza.media.frame.presenter.MediaPresenter;
import com.galdeza.media.frame.view.MediaView;
import com.galdeza.media.media.entity.CropParams;
import com.galdeza.media.media.entity.ImagePickerOptions;
import com.galdeza.media.media.entity.Media;
import com.galdeza.media_picker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker: lists the device's images and/or videos (as the "options" extra asks), and returns
 * the picked ones as "select_result" with the "result_code" extra as result code; a single image
 * asked to be cropped goes through ImageCropActivity first.
 */
public class MediaActivity extends MvpBindingActivity<MediaView, MediaPresenter> {

    /**
     * Android 13 split storage reading into per-media permissions. Newer systems therefore ask for
     * image and video access, and older ones for external storage.
     */
    public static final String[] permissionsRead = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The two codes must differ, because onActivityResult tells the permission return and the crop
     * return apart by them.
     */
    static final int REQUEST_PERMISSION = 101;
    public static final int REQUEST_CROP = 102;

    public ImagePickerOptions mOptions;
    public String cachePath;
    public String videoTrimPath;
    public CropParams cropParams;
    public long maxImageSize;
    public int maxNum;
    public long maxVideoSize;
    public int selectMode;
    public boolean isReturnUri;
    public boolean isFrendCircle;
    public boolean needCrop;
    public boolean needCamera;
    public int maxTime;
    public boolean showTime;
    public boolean selectGift;
    public boolean singlePick;
    public ArrayList<Media> selects;
    public int resultCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().initIntentData(this);
        getMvpView().initView();
        // When permission is missing, nothing loads here. Loading then happens from one of the
        // result callbacks.
        if (getPresenter().checkPermissions(this, permissionsRead, REQUEST_PERMISSION,
                getString(R.string.dialog_imagepicker_permission_sdcard_message), true)) {
            getMvpView().loadMedias();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        boolean[] result = getPresenter().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // result[0] true loads the media. Otherwise result[1] picks the dialog with the
        // never-ask-again message and passes REQUEST_PERMISSION along. When both are false, the
        // picker shows a message and closes.
        if (result[0]) {
            getMvpView().loadMedias();
        } else if (result[1]) {
            getMvpView().showPermissionPerpetual(REQUEST_PERMISSION,
                    getString(R.string.dialog_imagepicker_permission_sdcard_nerver_ask_message), true);
        } else {
            getMvpView().showMessage(getString(R.string.dialog_imagepicker_permission_sdcard_message));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop that is cancelled or brings no data matches neither branch. The picker then stays
        // open with its selection unchanged.
        if (requestCode == REQUEST_PERMISSION) {
            if (getPresenter().checkPermissions(this, permissionsRead, REQUEST_PERMISSION,
                    getString(R.string.dialog_imagepicker_permission_sdcard_message), true)) {
                getMvpView().loadMedias();
            }
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // The crop replaces the picked image by the cropped file.
            File file = new File(data.getStringExtra(ImageCropActivity.EXTRA_CROP_PATH));
            Media media = new Media(Media.TYPE_IMAGE, 0, file.getName(), file.getPath(),
                    Uri.fromFile(file).toString(), file.length(), file.lastModified());
            selects.clear();
            selects.add(media);
            getMvpView().returnResult();
        }
    }
}
