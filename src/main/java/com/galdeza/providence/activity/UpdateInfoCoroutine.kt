package com.galdeza.providence.activity

import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.post
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem
import com.qiniu.android.storage.UploadManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Uploads the images of [imageList] and copies each uploaded item's message
 * onto the matching entry of [infoList].
 */
private class UpdateInfoCoroutine(
    private val imageList: List<UpdateAuthInfoItem>,
    private val model: PersonalAuthViewModel,
    private val infoList: List<UpdateAuthInfoItem>,
) {
    suspend operator fun invoke() {
        // With no images, neither the storage nor the token request is made.
        if (imageList.isEmpty()) {
            return
        }
        // 获取 store
        val repositoryStore: RepositoryResult<List<StorageInfo>> =
            ApiServiceOpen.GetStorage().post()

        // 获取 token
        val storeName = repositoryStore.data?.get(0)?.storageName
        songLE("获取 store $storeName ")
        val repositoryAuth: RepositoryResult<AuthorizationData> =
            ApiServiceOpen.GetUploadAuth(storageName = storeName!!).post()

        val token = repositoryAuth.data?.token
        songLE("获取 token $token ")

        val uploadManager = UploadManager()
        // This is a rendezvous channel: each send suspends until a receive takes it.
        val channel = Channel<UpdateAuthInfoItem>()
        imageList.asFlow().map { item ->
            uploadManager.put(item.msg, null, token, { key, info, response ->
                songLE("Item 开始上传 $key $response")
                if (info.isOK) {
                    // The item's msg starts as the upload source and is overwritten with the
                    // uploaded address before the item is sent.
                    item.msg = FeedBackActivity.SEVEN + info.response["key"]
                    // the channel has no buffer, so the item is handed over once the receiver below is waiting
                    model.viewModelScope.launch { channel.send(item) }
                } else {
                    // A failed upload cancels the channel, so the receive below throws and
                    // updateInfo reports the failure instead of saving a local path.
                    channel.cancel(CancellationException("图片上传失败"))
                }
            }, null)
        }.collect { }

        // one result arrives per uploaded image
        repeat(imageList.size) {
            // Results arrive in upload completion order, not list order, so each one is matched to
            // its infoList entry by authInfoId.
            channel.receive().let { uploaded ->
                val matchingInfo = infoList.firstOrNull { info -> info.authInfoId == uploaded.authInfoId }
                songLE("Item 上传完成 $matchingInfo ")
                // If no infoList entry has this authInfoId, the uploaded key is dropped and
                // infoList is left unchanged.
                matchingInfo?.msg = uploaded.msg
                songLE("Item 修改完成 $matchingInfo ")
            }
        }
        // All expected results have been received by this point.
        channel.close()
        songLE("上传完成 ")
    }
}

internal suspend fun updateInfoPrepare(
    imageList: List<UpdateAuthInfoItem>,
    model: PersonalAuthViewModel,
    infoList: List<UpdateAuthInfoItem>
) = UpdateInfoCoroutine(imageList, model, infoList)()
