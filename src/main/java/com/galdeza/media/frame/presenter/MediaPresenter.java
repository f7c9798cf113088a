/*
 * Copies the picker options from the launching intent into the media activity's fields, resolving
 * the image cache folder, the video trim folder and the camera jump mode along the way. Resolved
 * values are also written back into mOptions, so anything that reads the options later sees them.
 * checkPermissions either requests missing permissions directly or passes them to the view to
 * explain first. onRequestPermissionsResult reduces the system's answer to two flags.
 */
package com.galdeza.media.frame.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.galdeza.media.frame.view.MediaView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.galdeza.media.ui.activity.MediaActivity;
import com.galdeza.media.utils.AndroidQUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPresenter extends MvpBasePresenter<MediaView> {

    /**
     * Expects the intent to carry an "options" parcelable under that key, because the rest of the
     * method reads from it.
     */
    public void initIntentData(MediaActivity activity) {
        activity. mOptions = activity.getIntent().getParcelableExtra("options");

        // With no cache path set, a MediaPickerPic folder is used: under the app's external files
        // directory when AndroidQUtil.isAndroidQ() is true, otherwise under shared external
        // storage.
        if (TextUtils.isEmpty(activity.mOptions.getCachePath())) {
            if (AndroidQUtil.isAndroidQ()) {
                activity.cachePath = activity.getExternalFilesDir("").getPath() + File.separator + "MediaPickerPic";
            } else {
                activity.cachePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "MediaPickerPic";
            }
            activity. mOptions.setCachePath(activity.cachePath);
        } else {
            activity.cachePath = activity. mOptions.getCachePath();
            // Here a supplied path is appended to the external files directory with no separator
            // added, so it should start with one: "/pics" becomes "<files dir>/pics".
            if (AndroidQUtil.isAndroidQ()) {
                activity.cachePath = activity.getExternalFilesDir("") + activity.cachePath;
                activity. mOptions.setCachePath(activity.cachePath);
            }
        }

        // The video trim path follows the same rules as the cache path, with MediaPickerVideo as
        // the default folder.
        if (TextUtils.isEmpty(activity.mOptions.getVideoTrimPath())) {
            if (AndroidQUtil.isAndroidQ()) {
                activity. videoTrimPath = activity.getExternalFilesDir("").getPath() + File.separator + "MediaPickerVideo";
            } else {
                 activity.videoTrimPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "MediaPickerVideo";
            }
            activity. mOptions.setVideoTrimPath(activity.videoTrimPath);
        } else {
            activity. videoTrimPath = activity. mOptions.getVideoTrimPath();
            if (AndroidQUtil.isAndroidQ()) {
                activity. videoTrimPath = activity.getExternalFilesDir("") + activity.videoTrimPath;
                activity. mOptions.setVideoTrimPath(activity.videoTrimPath);
            }
        }

        activity. cropParams = activity. mOptions.getCropParams();
        activity. maxImageSize = activity. mOptions.getMaxImageSize();
        activity. maxNum = activity. mOptions.getMaxNum();
        activity. maxVideoSize = activity. mOptions.getMaxVideoSize();
        activity. selectMode = activity. mOptions.getSelectMode();
        activity. isReturnUri = activity. mOptions.isReturnUri();
        activity. isFrendCircle = activity. mOptions.isFriendCircle();
        activity. needCrop = activity. mOptions.isNeedCrop();
        activity. needCamera = activity. mOptions.isNeedCamera();
        activity. selectMode = activity. mOptions.getSelectMode();
        // With the camera enabled, the camera jump mode follows the select mode (101 when none is set)
        if (activity. needCamera) {
            // A negative mode becomes 101 with jump mode 0, 100 gives 1, 102 gives 2 and 103 gives
            // 0; any other value, such as 101 from the caller, leaves the jump mode unchanged.
            if (activity. selectMode < 0) {
                 activity.selectMode = 101;
                activity. mOptions.setSelectMode(activity.selectMode);
                 activity. mOptions.setJumpCameraMode(0);
            } else if (activity. selectMode == 100) {
                activity. mOptions.setJumpCameraMode(1);
            } else if (activity. selectMode == 102) {
                activity. mOptions.setJumpCameraMode(2);
            } else if (activity. selectMode == 103) {
                activity. mOptions.setJumpCameraMode(0);
            }
        }
        activity. maxTime = activity. mOptions.getMaxTime();
        activity. showTime = activity. mOptions.isShowTime();
        activity. selectGift = activity. mOptions.isSelectGift();
        activity. singlePick = activity. mOptions.isSinglePick();
        activity. selects = activity. mOptions.getSelects();
        // Without a result_code extra, the result code defaults to RESULT_CANCELED.
        activity.resultCode = activity.getIntent().getIntExtra("result_code", Activity.RESULT_CANCELED);

        // A missing selection list is replaced with an empty one, so callers can add to it without
        // null checks.
        if (activity. selects == null) {
            activity.selects = new ArrayList<>();
        }
    }

    /**
     * Returns true only when every non-empty entry is already granted, which includes an empty
     * array. If any missing permission needs a rationale, the whole missing list goes to the view;
     * otherwise the system is asked directly. Example: camera granted and storage not, with no
     * rationale, so only storage is requested and the method returns false.
     */
    public boolean checkPermissions(Activity activity, String permissions[], int requestCode, String message, boolean isCancel) {

        boolean rationale = false;
        List<String> permissionList = new ArrayList<>();
        for (String value : permissions) {
            if(TextUtils.isEmpty(value)){
                continue;
            }
            if (ActivityCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(value);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                    rationale = true;
                }
            }
        }

        if (permissionList.size() != 0) {
            String[] result = permissionList.toArray(new String[permissionList.size()]);
            if (rationale) {
                getView().showPermission(result, requestCode, message, isCancel);
            } else {
                ActivityCompat.requestPermissions(activity, result, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Returns {allGranted, askFlag}. Any denial makes the first flag false, and a denial that
     * needs no rationale sets the second. Empty grantResults yield {true, false}.
     */
    public boolean[] onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        boolean result = true;
        boolean ask = false;
        for (int i = 0, len = grantResults.length; i < len; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                result = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    ask = true;
                }
            }
        }
        return new boolean[]{result, ask};
    }
}
