/*
 * Turns a volume query into a suspending call that resumes with the level, or with null if the
 * device fails.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 获取音量信息的回调实现
 */
class VolumeCallback(
    private val continuation: CancellableContinuation<Int?>
) : ServiceActionCallback<Int> {
    override fun onSuccess(result: Int) {
        continuation.resume(result)
    }

    /**
     * Null, not a default level, signals failure, so callers must tell "unknown" apart from a real
     * volume.
     */
    override fun onFailure(msg: String) {
        songLE("音量信息读取失败 =>> $msg")
        continuation.resume(null)
    }
}
