/*
 * Update callback for a PlayerView that starts or pauses the banner video for one page. Playback
 * starts only when this page is the pager's settled page and this banner's list row is the one
 * currently playing. Otherwise the video at this index is paused and the ready flag is cleared.
 * BannerContentPlayerStateListener sets the flag back to true once the player reports STATE_READY.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.media3.ui.PlayerView
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import unnamed.ExoPlayerManager

/**
 * 绑定播放器到PlayerView。
 *
 * @param index 当前播放器的索引值。
 * @param pagerState PagerState对象，用于控制视图的页面状态。
 * @param currentPlayingIndex 当前正在播放的索引值。
 * @param lazyColumnIndex 在LazyColumn中的索引值。
 * @param setMediaItem 设置媒体项的函数。
 * @param blockInfo BlockInfo对象，包含视频内容的信息。
 * @param isVideoReady MutableState对象，用于跟踪视频是否准备就绪。
 */
internal class BannerContentPlayerBinder(
    private val index: Int,
    private val pagerState: PagerState,
    private val currentPlayingIndex: Int,
    private val lazyColumnIndex: Int,
    private val setMediaItem: (ContentData) -> Unit,
    private val blockInfo: BlockInfo,
    private val isVideoReady: MutableState<Boolean>
) : (PlayerView) -> Unit {

    /**
     * 当有新的播放器视图被绑定时调用。
     *
     * @param playerView 播放器视图实例，用于控制视频播放。
     */
    override fun invoke(playerView: PlayerView) {
        // 检查当前索引是否与页面状态中已停稳的页一致，以及播放索引是否与列表中的索引一致。
        if (index == pagerState.settledPage && currentPlayingIndex == lazyColumnIndex) {
            // 如果播放器未设置，则播放当前索引的视频
            if (playerView.player == null) {
                // A view that already has a player is left as it is, so repeated updates on the
                // settled page do not restart playback.
                ExoPlayerManager.playVideo(
                    playerView,
                    index,
                    true,
                    false,
                    BannerContentPlayerStateListener(isVideoReady),
                    BannerContentPlayerErrorListener
                )
                // The item is chosen by currentPage, not index, so contents must be non-null and
                // must hold that page, or this line throws.
                setMediaItem(blockInfo.contents!![pagerState.currentPage])
            }
        } else {
            // 暂停指定索引的视频播放
            ExoPlayerManager.pauseVideo(index)
            // 设置视频就绪状态为false
            isVideoReady.value = false
        }
    }
}
