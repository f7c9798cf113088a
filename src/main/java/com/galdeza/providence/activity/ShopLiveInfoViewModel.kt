/*
 * Keeps a live-stream item and a chosen cover image in saved state, derives create, re-edit,
 * finish and test flags from them, and prepares images and requests for an update. Before an
 * update, prepareUpdateImage takes a local image path, gets a storage name and upload token from
 * two requests, compresses the file, uploads it, and suspends until the upload callback returns
 * the stored key. getData runs any request in viewModelScope, sends its data or failure to
 * callbacks, and switches updateState between LOADING and IDLE around the call.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.data.net.bean.LiveStreamType
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.post
import com.galdeza.media.luban.Luban
import com.galdeza.media.utils.FileTypeUtil
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.Date
import java.util.concurrent.CancellationException

class ShopLiveInfoViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * liveInfo copies the flow's value once, at construction; later writes to the "liveInfo" key
     * do not change it, and every check below reads this copy.
     */
    private val _liveInfo = savedStateHandle.getStateFlow("liveInfo", LiveStreamItem())
    var liveInfo = _liveInfo.value
    /**
     * The cover URL, or an empty string when it is null, is used only when no "selectImage" value
     * has been saved yet.
     */
    var selectImage = savedStateHandle.getStateFlow("selectImage", liveInfo.coverImgUrl ?: "")

    fun isCreate() = liveInfo.activityId.isNullOrBlank()
    fun isReedit() = liveInfo.reviewStatus == 3
    fun isFinish() = liveInfo.liveStatus == 4
    fun isTest() = savedStateHandle.get<Boolean>("test") ?: false
    fun setSelectImage(url: String) {
        savedStateHandle["selectImage"] = url
    }

    /**
     * Tags may hold a JSON array or a JSON object: an array gives its first element, an object is
     * decoded directly, and any other text, including an empty string, gives null.
     */
    fun getLiveStreamType(): LiveStreamType? {
        val tags = liveInfo.tags ?: ""
        return if (tags.startsWith("[")) {
            Json.decodeFromString<List<LiveStreamType>?>(tags)?.get(0)
        } else if (tags.startsWith("{")) {
            Json.decodeFromString<LiveStreamType?>(tags)
        } else null
    }

    /**
     * A missing show value counts as shown.
     */
    val showInStore: Boolean
        get() = liveInfo.show ?: true

    private val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    fun getUpdateState() = updateState

    suspend fun prepareUpdateImage(context: Context, updateImage: String) = updateImage.takeIf {
        !it.startsWith("http")
    }?.takeIf { it.isNotBlank() }?.run {
        var imgUrl = ""
        val imgStorage: RepositoryResult<List<StorageInfo>> =
            ApiServiceOpen.GetStorage().post()
        // Only the first storage in the returned list is used.
        val storageName = imgStorage.data?.get(0)?.storageName
        "获取 store $storageName ".songLE()

        val imgToken: RepositoryResult<AuthorizationData> =
            ApiServiceOpen.GetUploadAuth(storageName = storageName!!).post()
        val token = imgToken.data?.token
        "获取 token $token ".songLE()

        val uploadManager = UploadManager()
        val channel = Channel<String>()
        val formatDate = "yyyy/MM/dd".run {
            StringUtils.formatDate(Date(), this)
        }
        val id = IDUtils.createID()
        // The object key combines one new ID, a yyyy/MM/dd folder from today's date, a second new
        // ID and the source file's extension.
        val key = String.format(
            FeedBackActivity.OBJECT_PIC_KEY,
            id,
            formatDate,
            IDUtils.createID(),
            FileUtils.getExtensionName(updateImage)
        )
        // The context must be an Activity, or the cast fails; empty paths and GIFs are excluded
        // from Luban's compression.
        val file = Luban.with(context)
            .ignoreBy(128)
            .setFocusAlpha(true)
            .setTargetDir((context as Activity).cacheDir.path + "/update/image")
            .filter { path ->
                !(TextUtils.isEmpty(path) || FileTypeUtil.isGif(path))
            }.get(updateImage)
        "开始上传 $id".songLE()
        // The callback cannot suspend, so it launches a coroutine to send; on failure it cancels
        // the channel, which makes the waiting receive throw out of this method.
        val upCompletionHandler =
            UpCompletionHandler { _, info, _ ->
                if (info.isOK()) {
                    viewModelScope.launch {
                        channel.send(FeedBackActivity.SEVEN + info.response["key"])
                    }
                    return@UpCompletionHandler
                }
                channel.cancel(CancellationException("图片上传失败"))
            }
        val upProgressHandler =
            UpProgressHandler { _, _ -> }

        // Upload progress is ignored.
        val uploadOptions =
            UploadOptions(null, null, false, upProgressHandler, null)
        uploadManager.put(
            file,
            key,
            token,
            upCompletionHandler,
            uploadOptions
        )

        // Wait for the upload callback to deliver the image URL
        repeat(1) {
            "上传完成 ".songLE()
            // Suspends until the completion handler sends the prefixed key or cancels the channel.
            imgUrl = channel.receive()
        }
        channel.close()
        imgUrl
    } ?: updateImage

    fun <T> getData(
        showLoading: Boolean = true,
        successCallback: (T) -> Unit = {},
        failCallback: suspend (net: Boolean, message: String?, exception: Exception?) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<T>
    ) {
        viewModelScope.launch {
            if (showLoading) updateState.setState(UiState.LOADING())
            try {
                // Every request waits 400 ms first, even when loading is not shown.
                delay(400)
                val execute = request()
                when (val state = execute.state) {
                    is RepositoryState.SUCCESS -> {
                        // The data is cast to T without a check.
                        successCallback(execute.data as T)
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(state.net, state.message, state.exception)
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                // Thrown exceptions reach failCallback with an empty message, and net is true when
                // there is no connection.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            } finally {
                // Runs after success, failure and exceptions alike, so a shown loading state
                // always returns to IDLE.
                if (showLoading) updateState.setState(UiState.IDLE)
            }
        }
    }
}
