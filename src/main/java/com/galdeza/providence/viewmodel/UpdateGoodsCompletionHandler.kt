/*
 * Receives the result of one Qiniu upload and reports it on a shared channel. On success it sends
 * an item built from FeedBackActivity.SEVEN plus the returned key, tagged with the upload's ord.
 * On failure it cancels the channel, which ends it for every receiver.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.viewModelScope
import com.galdeza.providence.activity.FeedBackActivity
import com.galdeza.providence.activity.UpdateEditImageItem
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONObject

class UpdateGoodsCompletionHandler(
    private val upFileId: String,
    private val viewModel: EditShopViewModel,
    private val channel: Channel<UpdateEditImageItem>
) : UpCompletionHandler {

    override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
        if (info.isOK) {
            //七牛
            val img = FeedBackActivity.SEVEN + info.response["key"]
            val item = UpdateEditImageItem(img, upFileId)
            // complete is not a suspend function, so the suspending send runs in a coroutine on
            // the view model's scope.
            viewModel.viewModelScope.launch { channel.send(item) }
        } else {
            channel.cancel(CancellationException("图片上传失败"))
        }
    }

}
