/*
 * Turns a media-info request into a suspending call: the waiting coroutine is resumed with the
 * device's result.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.dlna.dmc.control.ServiceActionCallback
import kotlinx.coroutines.CancellableContinuation
import org.fourthline.cling.support.model.MediaInfo
import kotlin.coroutines.resume

/**
 * 获取媒体信息的回调实现
 */
class MediaInfoCallback(
    private val continuation: CancellableContinuation<MediaInfo?>
) : ServiceActionCallback<MediaInfo> {
    override fun onSuccess(result: MediaInfo) {
        continuation.resume(result)
    }

    override fun onFailure(msg: String) {
        // On failure the coroutine resumes with null instead of an exception, and the message is
        // dropped without being logged.
        continuation.resume(null)
    }
}
