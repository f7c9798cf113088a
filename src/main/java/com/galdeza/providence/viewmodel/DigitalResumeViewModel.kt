/*
 * Turns an avatar path into an upload key. For a local, non-blank path it fetches storage info,
 * requests an upload token for the first storage entry's name, and uploads the file with the Qiniu
 * UploadManager. A Channel bridges the upload callback back into the suspending lambda, so the
 * caller gets either the stored key or an exception.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.activity.FeedBackActivity
import com.galdeza.providence.repository.RepositoryResult
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class DigitalResumeViewModel : ViewModel() {

    // Remote paths are returned as they are; local files are uploaded and the uploaded key is returned
    val uploadAvatar: suspend (String) -> String = { path ->
        path.takeUnless { it.startsWith("http") }?.takeUnless { it.isBlank() }?.let {
            var avatarPath = ""
            //读取七牛云端存储信息
            val avatarStorageResult: RepositoryResult<List<StorageInfo>> =
                NetClient.post(ApiServiceOpen.GetStorage())
            //获取鉴权信息
            val avatarAuthorizationResult: RepositoryResult<AuthorizationData> =
                NetClient.post(
                    ApiServiceOpen.GetUploadAuth(
                        storageName = avatarStorageResult.data?.get(0)?.storageName!!
                    )
                )
            //上传图片
            val cn = Channel<String>()
            val uploadManager = UploadManager()
            // Fills the shared key pattern with the "vitae_avatar" folder, today's date as a
            // year/month/day path, a freshly generated ID and the local file's extension, so each
            // upload gets its own key.
            val key = String.format(
                FeedBackActivity.OBJECT_PIC_KEY,
                "vitae_avatar", StringUtils.formatDate(Date(), "yyyy/MM/dd"),
                IDUtils.createID(), FileUtils.getExtensionName(path)
            )
            val file = File(path)
            val token = avatarAuthorizationResult.data?.token
            // The callback is not a coroutine. Success has to launch in viewModelScope to send the
            // key, while failure closes the channel with an exception that the pending receive
            // rethrows.
            val upCompletionHandler =
                UpCompletionHandler { _, info, _ ->
                    if (info.isOK) {
                        //图片上传成功
                        viewModelScope.launch {
                            // The channel has no buffer, so this send waits until the receive
                            // below takes the key.
                            cn.send(info.response.optString("key"))
                        }
                    } else {
                        //图片上传失败
                        cn.close(
                            Exception(
                                "图片上传失败"
                            )
                        )
                    }
                }
            // The progress callback passed in UploadOptions ignores its values, so no progress is
            // reported.
            uploadManager.put(
                file,
                key,
                token,
                upCompletionHandler,
                UploadOptions(
                    null,
                    null,
                    false, { key, percent -> },
                    null
                )
            )

            // Suspends until the completion handler either sends the uploaded key or closes the
            // channel with an error; a failed upload makes this receive throw, so the caller gets an exception
            // instead of a path.
            avatarPath = cn.receive()
            // Closed once the key has arrived, since nothing else sends on this channel.
            cn.close()
            // This value becomes the lambda's result for local files; every other path falls
            // through to the elvis and is returned unchanged.
            avatarPath
        } ?: path
    }
}
