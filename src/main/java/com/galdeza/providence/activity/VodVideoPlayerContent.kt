/*
 * Chooses between a DLNA controller and the local Player for the video page and feeds both the
 * same values derived from pageData. The class only stores what its caller passes in, and invoke
 * reads it during composition. invoke works out the title, video id, start position and whether
 * any episode or highlight list exists, then forwards these with the callbacks. Both branches
 * share one album callback. Start, stop and unlock requests reach Player only through the
 * MutableState holders passed in.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galdeza.providence.viewmodel.VodVideoPageInfo

class VodVideoPlayerContent(
    private val showDLNAController: Boolean,
    private val pageData: VodVideoPageInfo?,
    private val orientationState: Int,
    private val rate: Int,
    private val certificateSignatureList: MutableMap<String, String>,
    private val onBack: () -> Unit,
    private val albumSelectIndex: State<Int>,
    private val onLandscapeAlbum: (albumType: Int) -> Unit,
    private val highlightsSelectIndex: State<Int>,
    private val doSaveVideoTime: (currentPosition: Long) -> Unit,
    private val onSwitchScreen: (lockController: Boolean) -> Unit,
    private val onChangeDLNADevice: () -> Unit,
    private val onChangeDLNARate: () -> Unit,
    private val onExitDLNA: () -> Unit,
    private val onPlayEnd: () -> Unit,
    private val speed: Float,
    private val doStartPlayerState: MutableState<Int>,
    private val doStopPlayerState: MutableState<Int>,
    private val doUnLockController: MutableState<Int>,
    private val onLockController: (lockController: Boolean) -> Unit,
    private val onShowShare: () -> Unit,
    private val onShowMore: () -> Unit,
    private val onDlna: (videoId: String, startPosition: String) -> Unit,
    private val onSpeed: () -> Unit,
    private val onRate: () -> Unit,
    private val onRenderedFirstFrame: () -> Unit,
    private val animatedVideoScale: State<Float>,
    private val videoCanShrink: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // With a null pageData or missing play info, the fallbacks are an empty title, an empty
        // video id and a start position of 0.
        val title = pageData?.playInfo?.detail?.title ?: ""
        val videoId = pageData?.playInfo?.videoId ?: ""
        val startPosition = pageData?.playInfo?.startPosition ?: 0L
        // Example: an empty episode list and three highlights give true. A null pageData makes
        // both checks empty, so the result is false.
        val hasVideos =
            !pageData?.episodeBlock?.videoList.isNullOrEmpty() || !pageData?.highlightsBlock?.videoList.isNullOrEmpty()
        // Opens the episode album if one is selected, otherwise the highlights album
        val onLandscapeAlbum1: () -> Unit = remember(albumSelectIndex, onLandscapeAlbum, highlightsSelectIndex) {
            {
                // The remember keys are the State objects, so their values are read when the
                // callback runs. For example, album -1 and highlights 2 call onLandscapeAlbum(1),
                // while both at -1 make no call.
                if (albumSelectIndex.value >= 0) {
                    onLandscapeAlbum(0)
                } else if (highlightsSelectIndex.value >= 0) {
                    onLandscapeAlbum(1)
                }
            }
        }
        // Only one branch is composed at a time, so when showDLNAController flips, the other
        // branch leaves the composition.
        if (showDLNAController) {
            // The orientation flag is true only when orientationState equals 0, and the same rule
            // is used for Player below.
            DLNAController(title, videoId, startPosition, rate,
                orientation = orientationState == 0,
                hasVideos = hasVideos,
                certificateSignatureList = certificateSignatureList,
                onBack = onBack,
                onAlbum = onLandscapeAlbum1,
                doSaveVideoTime = doSaveVideoTime,
                onSwitchScreen = onSwitchScreen,
                onChangeDLNADevice = onChangeDLNADevice,
                onChangeDLNARate = onChangeDLNARate,
                onExitDLNA = onExitDLNA,
                onPlayEnd = onPlayEnd
            )
        } else {
            // Reading animatedVideoScale.value here recomposes this call whenever the scale
            // changes, and videoInfo is always null from this caller. The onVideoShrink lambda is
            // remembered without keys and writes each shrink flag into videoCanShrink.
            Player(
                videoInfo = null,
                title = title,
                videoId = videoId,
                certificates = certificateSignatureList,
                startPosition = startPosition,
                width = animatedVideoScale.value,
                speed = speed,
                rate = rate,
                orientation = orientationState == 0,
                hasVideos = hasVideos,
                doStartPlayerState = doStartPlayerState,
                doStopPlayerState = doStopPlayerState,
                doUnLockController = doUnLockController,
                doSaveVideoTime = doSaveVideoTime,
                onLockController = onLockController,
                onShare = onShowShare,
                onMore = onShowMore,
                onDlna = onDlna,
                onBack = onBack,
                onSpeed = onSpeed,
                onRate = onRate,
                onAlbum = onLandscapeAlbum1,
                onSwitchScreen = onSwitchScreen,
                onVideoShrink = remember { { shrink: Boolean -> videoCanShrink.value = shrink } },
                onRenderedFirstFrame = onRenderedFirstFrame,
                onPlayEnd = onPlayEnd
            )
        }
    }
}
