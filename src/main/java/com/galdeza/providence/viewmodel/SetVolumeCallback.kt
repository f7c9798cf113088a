/*
 * Turns a set-volume command into a suspending call that resumes with true on success and false on
 * failure.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 音量的回调实现
 */
class SetVolumeCallback(private val continuation: CancellableContinuation<Boolean>) : ServiceActionCallback<Unit> {

    override fun onSuccess(result: Unit) {
        continuation.resume(true)
    }

    /**
     * Failure is logged and returned as false, so the caller sees a plain Boolean result.
     */
    override fun onFailure(msg: String) {
        songLE("音量信息设置失败 =>> $msg")
        continuation.resume(false)
    }
}
