/*
 * Shows one video page inside PreviewVideoAndImageActivity. newInstance stores the path and cover
 * as arguments, onCreate keeps the host activity, and onViewCreated reads the arguments, starts
 * watching the activity's currentVideoPath, then has the MVP view set up, load the cover and play
 * the path. isCurrent is rewritten by that observer, onResume and onPause, and the observer and
 * onPause also push the play state to the view. onDestroy releases audio focus through the view.
 */
package com.galdeza.media.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.galdeza.media.ui.fragment.MvpBindingFragment;
import com.galdeza.media_picker.R;
import com.galdeza.media_picker.databinding.FragmentDescVideoPreviewBinding;

/**
 * description : 视频预览
 */
public class VideoPreviewDescFragment extends MvpBindingFragment<VideoDescPreviewView, VideoDescPreviewPresenter, Object, FragmentDescVideoPreviewBinding> {

    public boolean isVisibleToUser;
    /**
     * 是否正在播放
     */
    public boolean isPlay = false;
    /**
     * 是否可以播放
     */
    public boolean isCanPlay = false;
    /**
     * 播放出错
     */
    public boolean isError = false;
    /**
     * 与当前的视频路径比较，保证是当前正在查看的视频
     */
    public boolean isCurrent = false;
    private long touchSeekToPosition = 0;


    /**
     * 媒体播放状态：当前播放进度
     */
    public static final int UPDATE_CONTROLLER = 1;
    public static final int UPDATE_CONTROLLER_DELAYED = 1000;    // 1 秒
    /**
     * 控制栏逻辑：控制栏自动隐藏
     */
    public static final int HIDE_CONTROLLER = 2;
    public static final int HIDE_CONTROLLER_DELAYED = 5000;      // 5 秒

    public String videoPath = "";
    public String videoCover = "";
    public boolean isInit = false;
    PreviewVideoAndImageActivity activity;

    /**
     * onViewCreated reads these arguments without a null check, so the fragment should be built
     * through this method rather than the bare constructor.
     */
    public static VideoPreviewDescFragment newInstance(String videoPath, String videoCover) {
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", videoPath);
        bundle.putString("videoCover", videoCover);
        VideoPreviewDescFragment videoFragment = new VideoPreviewDescFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_desc_video_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity the field stays null; the observer is then never registered and
        // onResume treats the page as current.
        if (getActivity() == null) {
            return;
        }
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (PreviewVideoAndImageActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoPath = getArguments().getString("videoPath");
        videoCover = getArguments().getString("videoCover");

        // Must run here and not earlier: it needs the activity captured in onCreate and the view
        // lifecycle owner, which exists only once the view is created.
        checkCurrentPlayItem();

        if (getMvpView() != null) {
            getMvpView().initView();
        }
        if (getMvpView() != null) {
            getMvpView().loadThumbImage(videoCover);
        }
        if (getMvpView() != null) {
            getMvpView().playVideo(videoPath);
        }
    }

    /**
     * Registers an observer on the activity's current video path so isCurrent and the play state
     * follow page changes; the observer is tied to this fragment's view lifecycle.
     */
    private void checkCurrentPlayItem() {
        String currentVideoPath = null;
        if (activity != null) {
            activity.currentVideoPath.observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String video) {
                    // 去掉查询参数后再与本页视频路径比较
                    if (video != null && video.contains("?")) {
                        // split takes a regex, hence the escaped '?'; for example "a/b.mp4?t=3"
                        // becomes "a/b.mp4", while "?t=3" becomes an empty string and so counts as
                        // not current.
                        video = video.split("\\?")[0];
                    }
                    if (TextUtils.isEmpty(video) || !video.equals(videoPath)) {
                        // 不是当前资源
                        isCurrent = false;
                        if (getMvpView() != null) {
                            getMvpView().setPlayState(false);
                        }

                    } else {
                        isCurrent = true;
                        if (getMvpView() != null) {
                            getMvpView().setPlayState(true);
                        }
                    }
                }
            });
            // Reads the value at once so isCurrent is set before any observer callback arrives.
            currentVideoPath = activity.currentVideoPath.getValue();
        }
        isCurrent = currentVideoPath != null && currentVideoPath.equals(videoPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            // Recomputes isCurrent on every resume with the same query stripping as the observer,
            // but leaves the play state unchanged.
            String currentVideoPath = activity.currentVideoPath.getValue();
            if (currentVideoPath != null && currentVideoPath.contains("?")) {
                currentVideoPath = currentVideoPath.split("\\?")[0];
            }
            isCurrent = currentVideoPath != null && currentVideoPath.equals(videoPath);
        } else {
            isCurrent = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground always clears isCurrent; isPlay and the view's play state are
        // reset only when a view exists.
        isCurrent = false;
        if (getMvpView() != null) {
            isPlay = false;
            getMvpView().setPlayState(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Within this class audio focus is released only here, so it is kept until the fragment
        // itself is destroyed.
        if (getMvpView() != null) {
            getMvpView().abandonAudioFocus();
        }
        super.onDestroy();
    }
}
