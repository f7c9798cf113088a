/*
 * Controls one video page inside VideoPreviewDescFragment: it shows the loading state, loads a
 * cover image with Glide, records the playable path and toggles the play button. The playback
 * flags live on the fragment (isInit, isPlay, isCanPlay, isError), and this class reads and flips
 * them and updates the binding's views. playVideo has to run before the play button responds,
 * because it installs the click listener. Losing audio focus calls stopVideo, which returns the
 * view to the paused state.
 */
package com.galdeza.media.preview;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.galdeza.media.utils.AlertUtil;
import com.galdeza.media_picker.databinding.FragmentDescVideoPreviewBinding;

public class VideoDescPreviewView implements MvpView {

    VideoPreviewDescFragment mFragment;
    public VideoDescPreviewView(VideoPreviewDescFragment fragment) {
        this.mFragment = fragment;
    }

    public void initView() {
        // Runs once per fragment: the first call sets isInit, so later calls leave the loading
        // indicator and error text as they are.
        if(mFragment.isInit) return;
        ((FragmentDescVideoPreviewBinding) mFragment.binding).loading.setVisibility(View.VISIBLE);
        mFragment.isInit = true;
        ((FragmentDescVideoPreviewBinding) mFragment.binding).errorText.setVisibility(View.GONE);
    }

    public void loadThumbImage(String thumbImagePathUrl) {
        if(mFragment == null || TextUtils.isEmpty(thumbImagePathUrl)){
            return;
        }
        RequestOptions options = new RequestOptions();
        // Empty RequestOptions leave Glide's defaults in place. The cover goes into the same image
        // view that setPlayState hides when playback starts.
        Glide.with(mFragment.getActivity())
                .load(thumbImagePathUrl)
                .apply(options)
                .into(((FragmentDescVideoPreviewBinding) mFragment.binding).image);

    }

    /**
     * 下载视频
     */
    public void showSave() {
        ((PreviewVideoAndImageActivity)mFragment.getActivity()).showProcessSaveVideo(mFragment.videoPath);
    }

    public void playVideo(String url) {
        if(mFragment == null
                || mFragment.getActivity() == null
                || TextUtils.isEmpty(url)){
            return;
        }


        // Drops any query string before storing the path; for example, a.mp4?x=1 becomes a.mp4. A
        // url that starts with ? ends up as an empty string, because split returns an empty first
        // element.
        String videoPath = url;
        if (url.contains("?")){
            String[] videoPath1 = url.split("\\?");
            videoPath = videoPath1[0];
        }

        mFragment.videoPath = videoPath;

        ((FragmentDescVideoPreviewBinding) mFragment.binding).ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playBtnClick();
            }
        });
    }

    public void showMessage(String msg){
        if(mFragment != null
                && mFragment.getActivity() != null
                && !TextUtils.isEmpty(msg)){
            AlertUtil.showDeftToast(mFragment.getActivity(), msg);
        }
    }

    public void playBtnClick() {
        if(mFragment == null || mFragment.getActivity() == null){
            return;
        }

        // When playable, a click flips isPlay and applies the new state. After an error, a click
        // clears the flag and shows the loading look with the play button hidden. Otherwise, a
        // click only shows a toast.
        if (mFragment.isCanPlay ) {
            setPlayState( mFragment.isPlay = !mFragment.isPlay);
        } else if(mFragment.isError){
            mFragment.isError = false;
            ((FragmentDescVideoPreviewBinding) mFragment.binding).loading.setVisibility(View.VISIBLE);
            ((FragmentDescVideoPreviewBinding) mFragment.binding).errorText.setVisibility(View.GONE);
            ((FragmentDescVideoPreviewBinding) mFragment.binding).ivPlay.setVisibility(View.GONE);
        }else{
            showMessage("\u6b63\u5728\u52a0\u8f7d\u8bf7\u7a0d\u540e");
        }
    }

    /**
     * Starting playback hides both the play button and the cover image. Pausing shows the button
     * again but does not bring the cover back.
     */
    public void setPlayState(boolean isPlay ){
        if(mFragment == null)
            return;
        mFragment.isPlay = isPlay;
        if (isPlay) {
            ((FragmentDescVideoPreviewBinding) mFragment.binding).ivPlay.setVisibility(View.GONE);

            ((FragmentDescVideoPreviewBinding) mFragment.binding).image.setVisibility(View.GONE);
        } else {

            ((FragmentDescVideoPreviewBinding) mFragment.binding).ivPlay.setVisibility(View.VISIBLE);
        }
    }


    public void cancelUpdateTimer() {
    }

    /** 停止视频 */
    public void stopVideo() {
        // Unlike pauseVideo, this method dereferences mFragment without checking it, so it needs
        // the fragment to be set.
        mFragment.isPlay = false;
        setPlayState(mFragment.isPlay);
    }

    /** 停止播放 */
    public void pauseVideo() {
        if(mFragment == null){
            return;
        }
        mFragment.isPlay = false;
        setPlayState(mFragment.isPlay);
    }

    /** 请求音频焦点 */
    public void requestAudioFocus() {
        if(mFragment != null
                && mFragment.getActivity() != null){
            AudioManager am = (AudioManager) mFragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // Requests lasting focus on the music stream with the shared listener.
                // abandonAudioFocus passes that same listener object to release it.
                am.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    /** 释放音频焦点 */
    public void abandonAudioFocus() {
        if(mFragment != null
                && mFragment.getActivity() != null){
            AudioManager am = (AudioManager)mFragment. getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.abandonAudioFocus(mOnAudioFocusChangeListener);
            }
        }
    }


    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both lasting and transient loss stop playback. Other focus changes fall through the
            // switch untouched, so playback never resumes by itself when focus returns.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    stopVideo();
                    break;
            }
        }
    };
}
