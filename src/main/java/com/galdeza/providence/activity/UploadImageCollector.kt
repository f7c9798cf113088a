/*
 * Uploads each received image file through the Qiniu UploadManager and passes the results on
 * through a channel. For each item, the object key is formatted from the auth info id, today's
 * date, a new id and the file's extension. On a successful upload, a new item carrying SEVEN plus
 * the returned key is sent to the channel. A failed upload cancels the channel instead. The
 * downstream collector is notified as soon as put returns, without waiting for the completion
 * handler.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.viewModelScope

import com.galdeza.core.songLE
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal class UploadImageCollector(
    private val collector: FlowCollector<Unit>,
    private val uploadManager: UploadManager,
    private val token: String,
    private val viewModel: PersonalAuthViewModel,
    private val channel: Channel<UpdateAuthInfoItem>
) : FlowCollector<UpdateAuthInfoItem> {

    override suspend fun emit(value: UpdateAuthInfoItem) {
        val authInfoId = value.authInfoId
        val msg = value.msg
        val objectKey = FeedBackActivity.OBJECT_PIC_KEY.format(
            authInfoId,
            StringUtils.formatDate(Date(), "yyyy/MM/dd"),
            IDUtils.createID(),
            FileUtils.getExtensionName(msg)
        )
        songLE("开始上传 $authInfoId")
        uploadManager.put(
            File(msg),
            objectKey,
            token,
            { key, info, response ->
                if (info!!.isOK) {
                    val i = UpdateAuthInfoItem(
                        authInfoId,
                        "${FeedBackActivity.SEVEN}${info.response["key"]}"
                    )
                    // The completion handler cannot suspend, so the send runs in a coroutine
                    // launched on the view model's scope.
                    viewModel.viewModelScope.launch { channel.send(i) }
                } else {
                    // Cancelling ends the channel for all pending and later items, not just this
                    // one.
                    channel.cancel(CancellationException("图片上传失败"))
                }
            },
            UploadOptions(null, null, false, { key, percent ->
            }, null)
        )
        collector.emit(Unit)
    }
}
