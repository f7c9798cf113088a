/*
 * Asks the renderer for its transport state and calls startPlay only when playback is paused or
 * stopped; any other state is just logged.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import org.fourthline.cling.support.model.TransportState

/**
 * 根据当前DLNA播放状态恢复或重新播放
 */
private suspend fun WebDLNAViewModel.restorePlayback() {
    // With no deviceControl, the let yields null, so apply runs on null and takes the logging
    // branch.
    deviceControl?.let {
        getTransportInfoAsync(it)
    }.apply {
        // A failed query also gives null, which matches neither state, so nothing is replayed.
        if (this?.currentTransportState == TransportState.PAUSED_PLAYBACK ||
            this?.currentTransportState == TransportState.STOPPED
        ) {
            startPlay()
            songLE("尝试恢复之前的播放 ======== > 视频已停止 ======== > 重新播放")
        } else {
            songLE("尝试恢复之前的播放 ======== > 其他状态 ======== > ${this?.currentTransportState}")
        }
    }
}
