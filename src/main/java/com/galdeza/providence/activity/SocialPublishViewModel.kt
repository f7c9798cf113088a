/*
 * Holds the state of a screen that publishes a post with photos and a video, and sends that post
 * to the server. The media list is kept twice, as a Compose snapshot list for the UI and as the
 * list inside a SavedStateHandle flow, and every mutator changes both in the same way. updateInfo
 * shows a loading state and runs a request. By default that request first uploads every local
 * file: it gets a storage name, then an upload token, then pushes the files and rewrites their
 * paths to URLs in place. Only after that does it post the post itself, so the upload steps must
 * finish before addDynamic reads the items.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.addDynamic
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.resources.prepareRequest
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.host
import io.ktor.client.request.port
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File
import java.net.UnknownHostException
import java.util.Date
import java.util.concurrent.CancellationException

class SocialPublishViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Set to LOADING when updateInfo starts and back to IDLE in its finally block, whether the
     * request succeeds, fails or throws.
     */
    val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /**
     * Starts with one "photo" and one "video" entry, so index 1 is the video slot until an item
     * before it is removed.
     */
    private val _mediaList = savedStateHandle.getStateFlow(
        "mediaList",
        mutableListOf(MediaItem("photo"), MediaItem("video"))
    )
    /**
     * Copied once from the saved list at construction. After that, the two lists stay equal only
     * because each mutator below changes both.
     */
    var mediaList = _mediaList.value.toMutableStateList()
    /**
     * remove works by equality and takes the first equal element from each list. If no element
     * matches, neither list changes.
     */
    fun removeMediaItem(item: MediaItem) {
        // The saved list is changed in place rather than replaced, so the state flow emits no new
        // value for these edits.
        mediaList.remove(item)
        _mediaList.value.remove(item)
    }

    /**
     * Appends after the existing entries, which leaves the video slot at index 1 in place.
     */
    fun addMediaItems(items: List<MediaItem>) {
        mediaList.addAll(items)
        _mediaList.value.addAll(items)
    }

    /**
     * Throws if index is outside the list, before either list is changed.
     */
    fun setMediaItem(index: Int, item: MediaItem) {
        mediaList[index] = item
        _mediaList.value[index] = item
    }

    /**
     * Reads the value held by AppInfoStore at call time, without waiting for any save that is
     * still running.
     */
    fun readEverShowPermissionLocation(): Boolean {
        return AppInfoStore.appInfo.everShowPermissionLocation
    }

    /**
     * The save runs in viewModelScope, so it may not have finished when this method returns.
     */
    fun saveEverShowPermissionLocation(context: Context, everShow: Boolean) {
        viewModelScope.launch {
            AppInfoStore.save(context, everShowPermissionLocation = everShow)
        }
    }

    fun setSelectImage(
        id: String,
        pathList: List<String>
    ) {
        // With id "1", every path becomes a new photo entry. For example, two paths add two photo
        // entries after the existing ones.
        if (id == "1") {
            addMediaItems(pathList.map { MediaItem("photo", it) })
        } else if (id == "2") {
            setMediaItem(1, MediaItem("video", pathList[0]))
        }
    }

    /**
     * Both successCallback and failCallback run inside the launched coroutine. Replacing request
     * skips the default upload step, because only the default request calls prepareUpdateList.
     */
    fun updateInfo(
        title: String,
        mediaItems: List<UpdateEditImageItem>,
        goodsId: String,
        state: String,
        longitude: String = "",
        latitude: String = "",
        location: String = "",
        successCallback: () -> Unit = {},
        failCallback: suspend (isNetworkError: Boolean, message: String?, exception: Exception?) -> Unit = { _, _, _ -> },
        prepareUpdateList: suspend (List<UpdateEditImageItem>) -> Unit = {
            val notHttpItems = it.filter { !it.img.startsWith("http") }
            if (notHttpItems.isNotEmpty()) {
                // the upload requests are sent without the signed shop headers
                val shopSign = false

                // Items whose img already starts with "http" count as uploaded and are skipped.
                // The rest need a storage name and then a token before any file can be sent.
                val storageService = ApiServiceOpen.GetStorage()
                val storageStatement = NetClient.client().prepareRequest(storageService) {
                    // The URL parameters of the service are merged, signed, and then sent as a
                    // form body, not as a query string.
                    val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
                    method = HttpMethod.Post
                    host = storageService.host
                    port = storageService.port
                    url.protocol = storageService.protocol
                    headers {
                        if (shopSign) {
                            for ((key, value) in NetUtil.encodeHeader()) {
                                append(key, value)
                            }
                        }
                    }
                    setBody(FormDataContent(Parameters.build {
                        for ((key, value) in params) {
                            append(key, value)
                        }
                    }))
                    onDownload(null)
                }
                // Only data and state are filled in here. The code below reads only data, so a
                // failure leaves data null.
                val result = RepositoryResult<List<StorageInfo>>()
                try {
                    // Connectivity is checked before the request is executed, so an offline call
                    // never reaches the server.
                    if (!AppConfig.isCurrentlyConnected()) {
                        songLE("异常：无网络")
                        result.state = RepositoryState.FAILURE(net = true)
                    } else {
                        val response = storageStatement.execute()
                        if (response.status == HttpStatusCode.OK) {
                            val message = response.call.body<ErrorMessage<List<StorageInfo>>>()
                            // Success needs all three checks to pass: status "0", errorCode "0",
                            // and code "200" or "SUCCESS".
                            if (message.status == "0" && message.errorCode == "0" &&
                                (message.code == "200" || message.code == "SUCCESS")
                            ) {
                                result.data = message.data
                                result.state = RepositoryState.SUCCESS
                            } else {
                                val errorCode: String?
                                val errorMessage: String?
                                if (message.status != "0") {
                                    errorCode = message.status
                                    errorMessage = message.message
                                } else if (message.code != "200" && message.code != "SUCCESS") {
                                    errorCode = message.code
                                    errorMessage = message.message
                                } else {
                                    errorCode = message.errorCode
                                    errorMessage =
                                        if (message.data != null && message.data is String && !(message.data as String).isBlank()) {
                                            message.data as String
                                        } else {
                                            message.errorMessage
                                        }
                                }
                                songLE("API 错误: 响应信息 - $errorCode  $errorMessage\$")
                                result.state = RepositoryState.FAILURE(errorMessage, errorCode, true)
                            }
                        } else {
                            // A status other than 200 never has its body read, and the HTTP status
                            // number becomes the error code.
                            songLE("服务器错误: 响应码 - ${response.status} \$")
                            result.state = RepositoryState.FAILURE(
                                "服务器错误 : ${response.status}",
                                response.status.value.toString(),
                                false,
                                false,
                                false,
                                true
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Connectivity is checked again here, so any exception raised while offline is
                    // recorded as a network failure, whatever its type.
                    if (!AppConfig.isCurrentlyConnected()) {
                        songLE("异常：无网络")
                        result.state = RepositoryState.FAILURE(net = true)
                    } else if (e is CancellationException) {
                        songLE("异常：取消请求事件 $storageStatement")
                        result.state = RepositoryState.FAILURE(null, null, false, false, true)
                    } else {
                        val errorMessage = when (e) {
                            is UnknownHostException -> "异常：无法连接服务器 "
                            is UninitializedPropertyAccessException -> "异常：访问出错 "
                            is NoTransformationFoundException -> "异常：类型转换异常 "
                            else -> "异常：其他错误 "
                        }
                        result.state = RepositoryState.FAILURE(errorMessage, exception = e)
                    }
                }
                // Only the first storage entry is used.
                val storageName = result.data?.get(0)?.storageName
                songLE("获取 store ${storageName} ")

                // The token request is built and handled in the same way as the storage request
                // above; only the service and the result type differ.
                val authService = ApiServiceOpen.GetUploadAuth(storageName = storageName!!)
                val authStatement = NetClient.client().prepareRequest(authService) {
                    val params = NetClient.signParams(NetClient.mergeParams(url, null), true)
                    method = HttpMethod.Post
                    host = authService.host
                    port = authService.port
                    url.protocol = authService.protocol
                    headers {
                        if (shopSign) {
                            for ((key, value) in NetUtil.encodeHeader()) {
                                append(key, value)
                            }
                        }
                    }
                    setBody(FormDataContent(Parameters.build {
                        for ((key, value) in params) {
                            append(key, value)
                        }
                    }))
                    onDownload(null)
                }
                val token = RepositoryResult<AuthorizationData>()
                try {
                    if (!AppConfig.isCurrentlyConnected()) {
                        songLE("异常：无网络")
                        token.state = RepositoryState.FAILURE(net = true)
                    } else {
                        val response = authStatement.execute()
                        if (response.status == HttpStatusCode.OK) {
                            val message = response.call.body<ErrorMessage<AuthorizationData>>()
                            if (message.status == "0" && message.errorCode == "0" &&
                                (message.code == "200" || message.code == "SUCCESS")
                            ) {
                                token.data = message.data
                                token.state = RepositoryState.SUCCESS
                            } else {
                                val errorCode: String?
                                val errorMessage: String?
                                if (message.status != "0") {
                                    errorCode = message.status
                                    errorMessage = message.message
                                } else if (message.code != "200" && message.code != "SUCCESS") {
                                    errorCode = message.code
                                    errorMessage = message.message
                                } else {
                                    errorCode = message.errorCode
                                    errorMessage =
                                        if (message.data != null && message.data is String && !(message.data as String).isBlank()) {
                                            message.data as String
                                        } else {
                                            message.errorMessage
                                        }
                                }
                                songLE("API 错误: 响应信息 - $errorCode  $errorMessage\$")
                                token.state = RepositoryState.FAILURE(errorMessage, errorCode, true)
                            }
                        } else {
                            songLE("服务器错误: 响应码 - ${response.status} \$")
                            token.state = RepositoryState.FAILURE(
                                "服务器错误 : ${response.status}",
                                response.status.value.toString(),
                                false,
                                false,
                                false,
                                true
                            )
                        }
                    }
                } catch (e: Exception) {
                    if (!AppConfig.isCurrentlyConnected()) {
                        songLE("异常：无网络")
                        token.state = RepositoryState.FAILURE(net = true)
                    } else if (e is CancellationException) {
                        songLE("异常：取消请求事件 $authStatement")
                        token.state = RepositoryState.FAILURE(null, null, false, false, true)
                    } else {
                        val errorMessage = when (e) {
                            is UnknownHostException -> "异常：无法连接服务器 "
                            is UninitializedPropertyAccessException -> "异常：访问出错 "
                            is NoTransformationFoundException -> "异常：类型转换异常 "
                            else -> "异常：其他错误 "
                        }
                        token.state = RepositoryState.FAILURE(errorMessage, exception = e)
                    }
                }
                // If the token request failed, this is null and is still passed to every upload.
                val uploadToken = token.data?.token
                songLE("获取 token ${uploadToken} ")
                val uploadManager = UploadManager()
                // The channel is created with no capacity, so each send waits until the receive
                // loop below takes the item.
                val channels = Channel<UpdateEditImageItem>()
                // Collecting the flow hands each file to the upload manager in list order. The
                // results come back through each completion handler, not from this loop.
                notHttpItems.asFlow().map {
                    // The object key is built from OBJECT_PIC_KEY filled with the item's ord,
                    // today's date as yyyy/MM/dd, a new ID and the file extension.
                    val path = String.format(
                        FeedBackActivity.OBJECT_PIC_KEY,
                        it.ord,
                        StringUtils.formatDate(Date(), "yyyy/MM/dd"),
                        IDUtils.createID(),
                        FileUtils.getExtensionName(it.img)
                    )
                    songLE("开始上传 ${it.ord}")
                    uploadManager.put(
                        File(it.img),
                        path,
                        uploadToken,
                        UpCompletionHandler { _, info, _ ->
                            if (info.isOK) {
                                // The new URL is SEVEN followed by the key returned in the
                                // response. Its send is launched in viewModelScope because the
                                // handler itself cannot suspend.
                                val url = FeedBackActivity.SEVEN + info.response["key"]
                                val uploaded = UpdateEditImageItem(url, it.ord)
                                viewModelScope.launch {
                                    channels.send(uploaded)
                                }
                            } else {
                                // Cancelling the channel makes the pending receive below throw.
                                // That exception leaves prepareUpdateList and is caught in
                                // updateInfo's launch block, where it goes to failCallback.
                                channels.cancel(CancellationException("图片上传失败"))
                            }
                        },
                        UploadOptions(
                            null,
                            null,
                            false,
                            UpProgressHandler { _, _ -> },
                            null
                        )
                    )
                }.collect {}
                // Waits for exactly one result per local file, in the order the uploads finish,
                // not in list order.
                repeat(notHttpItems.size) {
                    val receive = channels.receive()
                    val item =
                        notHttpItems.find { item -> item.ord == receive.ord }
                    songLE("Item 上传完成 ${item} ")
                    // notHttpItems holds the same objects as mediaItems, so this assignment also
                    // changes the list that addDynamic reads next.
                    item?.img = receive.img
                    songLE("Item 修改完成 ${item} ")
                }
                // This runs only after every expected result has arrived.
                channels.close()
                songLE("上传完成 ")
            }
        },
        request: suspend () -> RepositoryResult<Unit> = {
            prepareUpdateList.invoke(mediaItems)
            addDynamic(
                UserInfoStore.shop_id,
                title,
                (mediaItems.find {
                    // The first video item's img is sent as the video; with no video item, an
                    // empty string is sent.
                    it.isVideo
                })?.img?:"",
                longitude,
                latitude,
                location,
                mediaItems.filter {
                    // All non-video imgs are joined with commas. For example, photos a and b with
                    // video v give "a,b" here and "v" above.
                    !it.isVideo
                }.map { it.img }.joinToString(","),
                goodsId,
                state
            )
        },
    ) {
        // This is set before the coroutine starts, so observers see LOADING as soon as updateInfo
        // returns.
        updateState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                // Any state other than SUCCESS or FAILURE calls neither callback.
                request.invoke().let { result ->
                    when (result.state) {
                        is RepositoryState.SUCCESS -> {
                            successCallback.invoke()
                        }

                        is RepositoryState.FAILURE -> {
                            (result.state as RepositoryState.FAILURE).let {
                                // The FAILURE fields are passed on unchanged, and net becomes the
                                // isNetworkError flag.
                                failCallback.invoke(it.net, it.message, it.exception)
                            }
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                // A thrown exception reaches failCallback with an empty message, and the network
                // flag is taken from connectivity at that moment.
                failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", e)
            } finally {
                // IDLE is set even when a callback throws, because this runs in finally.
                updateState.setState(UiState.IDLE)
            }
        }
    }
}
