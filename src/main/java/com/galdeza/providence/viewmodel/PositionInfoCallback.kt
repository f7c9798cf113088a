/*
 * Turns a position-info request into a suspending call: the waiting coroutine is resumed with the
 * device's result, or with null on failure.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import kotlinx.coroutines.CancellableContinuation
import org.fourthline.cling.support.model.PositionInfo
import kotlin.coroutines.resume

/**
 * 定位信息的回调实现
 */
class PositionInfoCallback(
    private val continuation: CancellableContinuation<PositionInfo?>
) : ServiceActionCallback<PositionInfo> {
    override fun onSuccess(result: PositionInfo) {
        continuation.resume(result)
    }

    override fun onFailure(msg: String) {
        // Only the failure path logs, so a null from this callback can be traced back to the
        // device's message.
        songLE("定位失败  ==>>>> $msg")
        continuation.resume(null)
    }
}
