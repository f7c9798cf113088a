/*
 * Turns a seek command into a suspending call that resumes with true on success and false on
 * failure.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 跳转进度的回调实现
 */
class SeekCallback(
    private val continuation: CancellableContinuation<Boolean>
) : ServiceActionCallback<Unit> {
    override fun onSuccess(result: Unit) {
        continuation.resume(true)
    }

    /**
     * Failure is logged and reported as false, so callers branch on the Boolean and never catch an
     * exception.
     */
    override fun onFailure(msg: String) {
        songLE("跳转失败  ==>>>> $msg")
        continuation.resume(false)
    }
}
