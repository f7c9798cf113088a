/*
 * Hosts the image and video preview pager. start() packs the info list and the start index into
 * the intent, and onCreate reads them back after the view is set up. currentVideoPath is state
 * that the pages share. showProcessSaveVideo hands a remote video to the system DownloadManager.
 */
package com.galdeza.media.preview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.galdeza.media.ui.activity.MvpBindingActivity;
import com.galdeza.media.utils.AlertUtil;
import com.galdeza.media_picker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through images and videos (the "infos" extra), starting at the "current" extra.
 */
public class PreviewVideoAndImageActivity extends MvpBindingActivity<PreviewVideoAndImageView, PreviewVideoAndImagePresenter> {

    public List<Fragment> fragmentList;
    /** The video path of the page being shown; each video page plays only while it matches. */
    public final MutableLiveData<String> currentVideoPath = new MutableLiveData<>();

    public static void start(Context context, ArrayList<PreviewVideoAndImageInfo> infos, int current) {
        Intent intent = new Intent(context, PreviewVideoAndImageActivity.class)
                .putParcelableArrayListExtra("infos", infos)
                .putExtra("current", current);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_img;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is set up before the data is handed to it. A missing current extra starts at
        // page 0.
        getMvpView().initView();
        ArrayList<PreviewVideoAndImageInfo> infos = getIntent().getParcelableArrayListExtra("infos");
        getMvpView().processDataImgAndVideo(infos, getIntent().getIntExtra("current", 0));
    }

    /** Downloads a video of the web into the Movies folder through the system's download manager. */
    public void showProcessSaveVideo(String videoPath) {
        // The prefix test admits both http and https. A null or local path gets an error toast and
        // nothing is downloaded.
        if (videoPath == null || !videoPath.startsWith("http")) {
            AlertUtil.showDeftToast(this, "\u975e\u6cd5\u89c6\u9891\u5730\u5740");
            return;
        }
        Uri uri = Uri.parse(videoPath);
        // The file takes the URL's last path segment as its name in the public Movies folder. The
        // system notification stays visible after the download completes.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, uri.getLastPathSegment())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        AlertUtil.showDeftToast(this, "\u5f00\u59cb\u4e0b\u8f7d\u89c6\u9891");
    }
}
