/*
 * Drives the picker screen for MediaActivity, reading and editing that activity's fields (mode,
 * limits, selects, binding) directly. initView sets the title and the four-column grid, loadMedias
 * fills the grid from the media store off the main thread, and each tap runs onMediaClick, which
 * checks size, duration and count before changing mActivity.selects. done either starts the crop
 * screen for the first picked image or returns the whole selection. Both permission helpers share
 * one dialog field, so only one such dialog is open at a time.
 */
package com.galdeza.media.frame.view;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galdeza.media.media.entity.Media;
import com.galdeza.media.ui.activity.ImageCropActivity;
import com.galdeza.media.ui.activity.MediaActivity;
import com.galdeza.media.ui.adapter.MediaAdapter;
import com.galdeza.media.utils.AlertDialogUtils;
import com.galdeza.media.utils.AlertUtil;
import com.galdeza.media.utils.PermissionChecker;
import com.galdeza.media_picker.R;
import com.galdeza.media_picker.databinding.ActivityMediaBinding;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The picker screen: the grid of the media store's images and videos, the picking rules (size,
 * length, count) and the result.
 */
public class MediaView implements MvpView {
    private final MediaActivity mActivity;
    private MediaAdapter adapter;
    private Dialog permissionDialog;

    public MediaView(MediaActivity activity) {
        this.mActivity = activity;
    }

    /**
     * The cast is repeated on every use, and initView must not run before the activity has set its
     * binding.
     */
    private ActivityMediaBinding binding() {
        return (ActivityMediaBinding) mActivity.binding;
    }

    public void initView() {
        int title = mActivity.selectMode == 100 ? R.string.select_image_title
                : mActivity.selectMode == 102 ? R.string.select_video_title : R.string.select_title;
        binding().barTitle.setText(title);
        binding().btnBack.setOnClickListener(v -> mActivity.finish());
        binding().done.setOnClickListener(v -> done());
        // The adapter is given the same selects list that onMediaClick edits, with onMediaClick as
        // its tap handler.
        adapter = new MediaAdapter(mActivity, mActivity.selects, this::onMediaClick);
        binding().rv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        binding().rv.setAdapter(adapter);
        // Shows the starting count, for example 2 of 9 when two items were preselected.
        updateDone();
    }

    /** Reads the media store off the main thread, newest first, and shows the result. */
    public void loadMedias() {
        // These are read here, on the main thread, so the background query never touches the
        // activity.
        ContentResolver resolver = mActivity.getContentResolver();
        int selectMode = mActivity.selectMode;
        boolean selectGif = mActivity.selectGift;
        // The result is handed to adapter, which only initView creates, so initView must run
        // before loadMedias.
        Observable.fromCallable(() -> queryMedias(resolver, selectMode, selectGif))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> adapter.setList(list),
                        e -> showMessage(mActivity.getString(R.string.string_file_err)));
    }

    /** Images for select mode 100, videos for 102, both for any other mode; GIFs only when allowed. */
    public static List<Media> queryMedias(ContentResolver resolver, int selectMode, boolean selectGif) {
        List<Media> medias = new ArrayList<>();
        if (selectMode != 102) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Media.TYPE_IMAGE, selectGif, medias);
        }
        if (selectMode != 100) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Media.TYPE_VIDEO, selectGif, medias);
        }
        // Each query is sorted on its own, so the merged list is re-sorted by descending _ID; this
        // replaces the per-query DATE_ADDED order.
        Collections.sort(medias, (a, b) -> Long.compare(b.id, a.id));
        return medias;
    }

    private static void query(ContentResolver resolver, Uri collection, int type, boolean selectGif, List<Media> out) {
        // The last projected column holds the duration for videos and the date taken for images;
        // either way it ends up in Media.time.
        String timeColumn = type == Media.TYPE_VIDEO ? MediaStore.Video.Media.DURATION : MediaStore.Images.Media.DATE_TAKEN;
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, timeColumn};
        // With selectGif true there is no selection at all; otherwise GIFs are excluded through a
        // bound argument.
        String selection = selectGif ? null : MediaStore.MediaColumns.MIME_TYPE + " != ?";
        String[] args = selectGif ? null : new String[]{"image/gif"};
        try (Cursor cursor = resolver.query(collection, projection, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor adds nothing to the list instead of throwing.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Columns are read by index, so the projection above must keep its order; index 5
                // is timeColumn.
                long id = cursor.getLong(0);
                out.add(new Media(type, id, cursor.getString(1), cursor.getString(2),
                        ContentUris.withAppendedId(collection, id).toString(), cursor.getLong(3), cursor.getLong(5)));
            }
        }
    }

    /** One tap picks and returns in single pick; otherwise it toggles the media within the limits. */
    void onMediaClick(Media media, int position) {
        // Media equality is type plus path, so an item preselected by the caller still counts as
        // picked here.
        if (!mActivity.selects.contains(media)) {
            // A limit of 0 or less turns the size check off.
            long maxSize = media.isVideo() ? mActivity.maxVideoSize : mActivity.maxImageSize;
            if (maxSize > 0 && media.size > maxSize) {
                showMessage(mActivity.getString(R.string.media_msg_size_limit));
                return;
            }
            // maxTime is in seconds and Media.time in milliseconds: with maxTime 15, a video of 15
            // 500 ms is refused because 15 500 > 15 000.
            if (media.isVideo() && mActivity.maxTime > 0 && media.time > mActivity.maxTime * 1000L) {
                showMessage(mActivity.getString(R.string.media_msg_time_limit));
                return;
            }
            // Single pick replaces the selection and returns at once, so it skips the count limit
            // and the grid update.
            if (mActivity.singlePick) {
                mActivity.selects.clear();
                mActivity.selects.add(media);
                done();
                return;
            }
            // Checked only when adding, so deselecting still works at the limit; with maxNum 9 the
            // tenth tap is refused.
            if (mActivity.selects.size() >= mActivity.maxNum) {
                showMessage(mActivity.getString(R.string.msg_amount_limit));
                return;
            }
            mActivity.selects.add(media);
        } else {
            mActivity.selects.remove(media);
        }
        adapter.notifyItemChanged(position);
        updateDone();
    }

    private void updateDone() {
        String done = mActivity.getString(R.string.done);
        if (!mActivity.singlePick) {
            // In multi pick, count_string receives the picked count and maxNum; in single pick the
            // label stays bare.
            done += "(" + mActivity.getString(R.string.count_string, mActivity.selects.size(), mActivity.maxNum) + ")";
        }
        binding().done.setText(done);
    }

    /** Returns the picked media, through the crop first when one image is to be cropped. */
    public void done() {
        // An empty selection never returns a result; the user stays on the screen and sees a
        // toast.
        if (mActivity.selects.isEmpty()) {
            showMessage(mActivity.getString(R.string.select_null));
            return;
        }
        Media first = mActivity.selects.get(0);
        // Only the first item is looked at: if it is a video, nothing is cropped and the whole
        // list is returned.
        if (mActivity.needCrop && mActivity.cropParams != null && !first.isVideo()) {
            ImageCropActivity.start(mActivity, mActivity.mOptions, first.path, MediaActivity.REQUEST_CROP);
            return;
        }
        returnResult();
    }

    public void returnResult() {
        // setResult uses the result code the caller passed in, not RESULT_OK.
        Intent intent = new Intent().putParcelableArrayListExtra("select_result", mActivity.selects);
        mActivity.setResult(mActivity.resultCode, intent);
        mActivity.finish();
    }

    /** Explains why the permissions are needed and asks again; cancelling may close the picker. */
    public void showPermission(String[] needList, int requestCode, String message, boolean isFinish) {
        showPermissionDialog(message, isFinish,
                () -> ActivityCompat.requestPermissions(mActivity, needList, requestCode));
    }

    /** For permissions the system won't ask for any more: offers the app's settings page. */
    public void showPermissionPerpetual(int requestCode, String message, boolean isFinish) {
        showPermissionDialog(message, isFinish,
                () -> PermissionChecker.settingPermissionActivity(mActivity, requestCode));
    }

    private void showPermissionDialog(String message, boolean isFinish, Runnable confirm) {
        // A new request closes any earlier permission dialog before opening its own.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = AlertDialogUtils.showTwoButtonDialog(mActivity,
                mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_cancel),
                mActivity.getString(R.string.dialog_imagepicker_permission_confirm),
                message, R.color.color_dialog_btn, R.color.color_ffa300,
                new AlertDialogUtils.DialogTwoListener() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        // Cancel also shows the explanation as a toast before closing the picker
                        // when isFinish is set.
                        dialog.dismiss();
                        showMessage(message);
                        if (isFinish) {
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        // The dialog is closed first, then confirm either asks for the permissions
                        // again or opens the settings page.
                        confirm.run();
                    }
                });
    }

    public void showMessage(String msg) {
        // No toast once the activity is finishing, or when the message is null or empty.
        if (!mActivity.isFinishing() && !TextUtils.isEmpty(msg)) {
            AlertUtil.showDeftToast(mActivity, msg);
        }
    }
}
