/*
 * Turns a transport-info request into a suspending call: the waiting coroutine is resumed with the
 * device's result, or with null on failure.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import kotlinx.coroutines.CancellableContinuation
import org.fourthline.cling.support.model.TransportInfo
import kotlin.coroutines.resume

/**
 * 获取媒体视频播放状态实现回调
 */
class TransportInfoCallback(
    private val continuation: CancellableContinuation<TransportInfo?>
) : ServiceActionCallback<TransportInfo> {
    override fun onSuccess(result: TransportInfo) {
        continuation.resume(result)
    }

    /**
     * A null result here is what restorePlayback treats as "state unknown" and only logs.
     */
    override fun onFailure(msg: String) {
        songLE("播放信息获取失败  ==>>>> $msg")
        continuation.resume(null)
    }
}
