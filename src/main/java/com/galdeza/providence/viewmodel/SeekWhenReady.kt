/*
 * Polls position info until the track duration is positive, then seeks; if the duration never
 * appears, no seek is sent.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import kotlinx.coroutines.delay

/**
 * 等待设备返回有效的视频时长后再跳转到续播位置
 */
private suspend fun WebDLNAViewModel.seekWhenReady(seekPosition: Long) {
    var count = 1
    var isReady = false
    // Count starts at 1, so the loop runs at most 49 times, 300 ms apart (about 14.7 s in all).
    while (!isReady && count < 50) {
        delay(300)
        val positionInfo = deviceControl?.let { getPositionInfoAsync(it) }
        isReady = (positionInfo?.trackDurationSeconds ?: 0L) > 0
        count++
    }
    if (isReady) {
        (seekPosition * 1000).let {
            songLE("准备跳转  ==>>>> 续播($it) ")
            deviceControl?.seek(it)
        }
    }
}
