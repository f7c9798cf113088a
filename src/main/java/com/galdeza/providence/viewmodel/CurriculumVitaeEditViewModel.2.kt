/*
 * Uploads the local media of an edited record and replaces each local path with its uploaded
 * address. The returned suspend function gets a storage name, then an upload token for it, and
 * starts one upload per local item. It then collects finished uploads from a channel fed by the
 * upload callbacks and writes each result back into the caller's MediaItem objects.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.post
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.activity.FeedBackActivity
import com.galdeza.providence.activity.MediaItem
import com.galdeza.providence.activity.UpdateEditImageItem
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

fun updateRecordEditMediaList(coroutineScope: CoroutineScope): suspend (List<MediaItem>) -> Unit {
    return {
        val mediaList=it
        // Items whose url starts with "http" count as already uploaded and are skipped; if no
        // local items remain, nothing is sent over the network.
        val mediaBeanList=mediaList.filter{!it.url.isNullOrBlank()&&!it.url.startsWith("http")}
        if (mediaBeanList.isNotEmpty()){
            val result: RepositoryResult<List<StorageInfo>> = ApiServiceOpen.GetStorage().post()

            val data = result.data?.get(0)
            val storeName=data?.storageName
            songLE("获取 store $storeName ")

            val result1: RepositoryResult<AuthorizationData> = ApiServiceOpen.GetUploadAuth(storageName = storeName!!).post()

            val data1 = result1.data
            val token=data1?.token
            songLE("获取 token $token ")



            val manager = UploadManager()
            // The channel has no buffer, so each send waits until the loop below receives it.
            val imgChannel = kotlinx.coroutines.channels.Channel<UpdateEditImageItem>()

            val imageFlow = mediaBeanList.asFlow().map { it }
            // 使用 Flow 上传图片
            imageFlow.collect { bean ->
                val ord = "vitae_${bean.type}_${mediaBeanList.indexOf(bean)}"
                val file = File(bean.url!!)
                val fileName: String = java.lang.String.format(
                    FeedBackActivity.OBJECT_PIC_KEY,
                    ord,
                    StringUtils.formatDate(Date(), "yyyy/MM/dd"),
                    IDUtils.createID(),
                    FileUtils.getExtensionName(bean.url)
                )
                songLE("开始上传 $ord")
                // put returns before the upload ends, and results arrive through the handler in
                // whatever order the uploads finish.
                manager.put(
                        file,
                        fileName,
                        token,
                        UpCompletionHandler { key: String?, info: ResponseInfo, _: JSONObject? ->
                            if (info.isOK) {
                                val uploadImg = FeedBackActivity.SEVEN + info.response["key"]
                                val item = UpdateEditImageItem(uploadImg, ord, bean.type == "video")
                                // 使用协程在Flow之外向通道发送消息
                                coroutineScope.launch {
                                    // The send runs in a launched coroutine so the callback is not
                                    // blocked while the send waits.
                                    imgChannel.send(item)
                                }
                            } else {

                                // 上传失败时取消通道
                                imgChannel.cancel(java.util.concurrent.CancellationException("图片上传失败"))
                            }
                        },
                    UploadOptions(null, null, false, { _: String?, _: Double -> }, null)
                )
            }

            // 依次接收上传完成的图片，ord 的第三段是其在列表中的下标
            for (i in mediaBeanList.indices) {
                // There is one receive per local item; after a failed upload cancels the channel,
                // this receive throws, and items not yet handled keep their local paths.
                val item = imgChannel.receive()
                // Completions can arrive out of order, so the list index is read back from the
                // key: "vitae_image_1" splits into vitae, image and 1, which gives index 1.
                val ordNumber = Integer.parseInt(item.ord.split("_")[2])
                val mediaBean = mediaBeanList[ordNumber]
                songLE("Item 上传完成 $mediaBean ")
                // These are the caller's own objects, so the caller's list sees the new address.
                mediaBean.url=item.img
                songLE("Item 修改完成 $mediaBean ")

            }

// 关闭通道
            imgChannel.close()
            songLE("上传完成 ")

        }




    }
}
