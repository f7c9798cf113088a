/*
 * Factory that builds a PlayerView with no playback controls, scaling the video to fit inside its
 * bounds.
 */
package com.galdeza.ui.components

import android.content.Context
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * Each invoke returns a new view. RESIZE_MODE_FIT keeps the video's aspect ratio and leaves empty
 * bands instead of cropping when it differs from the view's.
 */
internal class BannerContentPlayerViewFactory(private val context: Context) : (Context) -> PlayerView {
    /**
     * 创建并配置PlayerView。
     *
     * PlayerView是ExoPlayer提供的一个视图组件，用于在应用中播放视频内容。此方法创建一个PlayerView实例，
     * 并配置其属性，包括关闭控制器显示和设置视频缩放模式。
     *
     * @param it 传入的上下文，未使用；PlayerView使用构造时传入的context创建。
     * @return 配置好的PlayerView实例。
     */
    override fun invoke(it: Context): PlayerView {
        // 创建PlayerView实例，使用构造时传入的上下文。
        return PlayerView(context).apply {
            // 关闭控制器显示，以隐藏播放控制UI。
            useController = false
            // 设置视频缩放模式，使用RESIZE_MODE_FIT来保持视频的原始比例。
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        }
    }
}
