/*
 * Starts one Qiniu upload per image item, then emits Unit downstream once the file has been handed
 * to the upload manager. The object key is built from OBJECT_PIC_KEY with the item's ord, today's
 * date, a fresh ID and the file extension. The outcome arrives later through
 * UpdateGoodsCompletionHandler, which either sends to the shared channel or cancels it.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.activity.FeedBackActivity
import com.galdeza.providence.activity.UpdateEditImageItem
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

class UpdateGoodsInlinedCollector<T> (
    private val downstream: FlowCollector<Unit>,
    private val uploadManager: UploadManager,
    private val token: String,
    private val viewModel: EditShopViewModel,
    private val channel: Channel<UpdateEditImageItem>
) : FlowCollector<T> {

    override suspend fun emit(item: T) {
        // The cast fails with ClassCastException if an item is anything other than an
        // UpdateEditImageItem.
        val mediaItem = item as UpdateEditImageItem
        val ord = mediaItem.ord
        val filePath = mediaItem.img
        val key = String.format(
            FeedBackActivity.OBJECT_PIC_KEY,
            ord,
            StringUtils.formatDate(Date(), "yyyy/MM/dd"),
            IDUtils.createID(),
            FileUtils.getExtensionName(filePath)
        )
        songLE("开始上传 $ord")
        val file = File(filePath)
        val handler = UpdateGoodsCompletionHandler(ord, viewModel, channel)
        val uploadOptions = UploadOptions(null, null, false, UpdateGoodsProgressHandler, null)
        uploadManager.put(file, key, token, handler, uploadOptions)
        downstream.emit(Unit)
    }

}
