/*
 * Holds the page state for listing, adding and editing shop categories, and runs their network
 * calls on viewModelScope. The page mode and the current category record are kept in
 * SavedStateHandle, while the selected image lives only in memory. Each request method launches a
 * coroutine, runs a suspend request that returns a RepositoryResult, and sends SUCCESS to the
 * success callback and FAILURE to the failure callback with its net flag, message and exception.
 * doRequest and addOrReplaceClassify set loadingState to LOADING before launching and back to IDLE
 * once the outcome has been handled. addOrReplaceClassify first turns a local image path into an
 * uploaded path, then adds or edits the category.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.data.net.bean.ErrorMessage
import io.ktor.client.call.body
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.NetClient
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.FeedBackActivity
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.addCate
import com.galdeza.providence.repository.editCate
import com.galdeza.providence.repository.getCateList
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

import java.io.File
import java.util.Date

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ShopClassifyViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Read-only flow over the "pageState" key, starting at 0; only setState writes that key.
     */
    var pageStateFlow = savedStateHandle.getStateFlow("pageState", 0)
    /**
     * Kept in memory only, so unlike the two saved flows it resets to null when the ViewModel is
     * recreated.
     */
    var selectImage = MutableStateFlow<String?>(null)
    /**
     * Read-only flow over the "pageData" key; setClassifyData is the writer.
     */
    var classifyData = savedStateHandle.getStateFlow<CustomClassifyData?>("pageData", null)
    val loadingState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    fun setState(state: Int) {
        savedStateHandle["pageState"] = state
    }

    fun setSelectImage(url: String?) {
        selectImage.value = url
    }

    fun setClassifyData(classifyData: CustomClassifyData?) {
        savedStateHandle["pageData"] = classifyData
    }

    /**
     * The default request waits 400 ms and then loads the category list for the current shop,
     * passing an empty id when none is stored. loadingState is not touched here.
     */
    fun loadClassifyData(
        successCallback: (CustomClassifyData) -> Unit = {},
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { isNet, msg, e -> },
        request: suspend () -> RepositoryResult<CustomClassifyData> = {
            delay(400)
            getCateList(UserInfoStore.shop_id ?: "")
        },
    ) {
        viewModelScope.launch {
            try {
                val result = request();
                when (result.state) {
                    is RepositoryState.SUCCESS -> {
                        // A SUCCESS with null data throws here, and the catch below reports it as
                        // a failure.
                        successCallback(result.data!!)
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(
                            (result.state as RepositoryState.FAILURE).net,
                            (result.state as RepositoryState.FAILURE).message,
                            (result.state as RepositoryState.FAILURE).exception
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or a callback is reported with an empty message,
                // and with isNet true when no connection is present.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    fun doRequest(
        successCallback: suspend () -> Unit = {},
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { isNet, msg, e -> },
        request: suspend () -> RepositoryResult<Unit>,
    ) {
        // Set before the launch so observers see LOADING at once rather than on the coroutine's
        // first run.
        loadingState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
               val result = request();
                when (result.state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback()
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(
                            (result.state as RepositoryState.FAILURE).net,
                            (result.state as RepositoryState.FAILURE).message,
                            (result.state as RepositoryState.FAILURE).exception
                        )
                    }
                }
                // Runs after the callback returns, so a suspending failCallback keeps the loading
                // state until it finishes.
                loadingState.setState(UiState.IDLE)
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
                loadingState.setState(UiState.IDLE)
            }
        }
    }

    /**
     * The default request uploads simg if needed, then picks addCate or editCate from id and
     * isSecond.
     */
    fun addOrReplaceClassify(
        id: String? = null,
        isSecond: Boolean = false,
        title: String,
        state: String,
        isnav: String,
        ord: String,
        simg: String,
        prepareUpdateImage: suspend (String) -> String = { oimg ->
            // Remote or empty images are used as they are; local files are uploaded first
            if (oimg.startsWith("http") || oimg.isBlank()) {
                // An empty path or one starting with "http" is returned unchanged, so no upload
                // happens.
                oimg
            } else {
                var uploadPath = ""
                // Uses the name of the first storage entry returned by the server.
                val storageName = NetClient.post(
                    ApiServiceOpen.GetStorage()
                ).body<ErrorMessage<List<StorageInfo>>>().data?.get(0)?.storageName
                songLE("获取 store $storageName ")
                val token = NetClient.post(
                    ApiServiceOpen.GetUploadAuth(storageName = storageName!!)
                ).body<ErrorMessage<AuthorizationData>>().data?.token
                songLE("获取 token $token ")
                UploadManager().run {
                    // An unbuffered channel turns the upload callback into a value this coroutine
                    // can suspend on.
                    val channel = Channel<String>()
                    val date = StringUtils.formatDate(Date(), "yyyy/MM/dd")
                    val fileId = IDUtils.createID()
                    // The format arguments, in order, are a new ID, the date as yyyy/MM/dd, a
                    // second new ID and the file extension; they must match the placeholders in
                    // OBJECT_PIC_KEY.
                    val objectKey = String.format(
                        FeedBackActivity.OBJECT_PIC_KEY,
                        fileId,
                        date,
                        IDUtils.createID(),
                        FileUtils.getExtensionName(oimg)
                    )
                    songLE("开始上传 $fileId")
                    this.put(
                        File(oimg),
                        objectKey,
                        token,
                        { key, info, res ->
                            if (info.isOK) {
                                // send is a suspend call, so it is launched in viewModelScope from
                                // inside the plain callback.
                                viewModelScope.launch {
                                    channel.send(FeedBackActivity.SEVEN + info.response.get("key"))
                                }
                            } else {
                                // Cancelling the channel makes the pending receive throw, which
                                // leaves request and lands in the caller's catch, so failCallback
                                // runs.
                                channel.cancel(CancellationException("图片上传失败"))
                            }
                        },
                        UploadOptions(null, null, false, { key, percent -> }, null),
                    )
                    // Wait for the upload callback to deliver the uploaded path
                    repeat(1) {
                        songLE("上传完成 ")
                        // Suspends until the callback sends the uploaded path or cancels the
                        // channel.
                        uploadPath = channel.receive()
                    }
                    channel.close()
                    // The result of run, and so the path returned by prepareUpdateImage.
                    uploadPath
                }
            }
        },
        successCallback: () -> Unit = {},
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { isNet, msg, e -> },
        request: suspend () -> RepositoryResult<Unit> = {
            delay(400)
            val sid = UserInfoStore.shop_id
            prepareUpdateImage(simg).let { path ->
                when {
                    // A blank id adds a top-level category with parent "0". With id "12" and
                    // isSecond true, it adds a child under "12". With isSecond false, it edits
                    // category "12".
                    id.isNullOrBlank() -> addCate(sid, title, state, isnav, ord, "0", path)
                    isSecond -> addCate(sid, title, state, isnav, ord, id, path)
                    else -> editCate(id, sid, title, state, isnav, ord, path)
                }
            }
        },
    ) {
        // The same flow as doRequest: LOADING first, then the callbacks, then IDLE.
        loadingState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request();
                when (result.state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback()
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(
                            (result.state as RepositoryState.FAILURE).net,
                            (result.state as RepositoryState.FAILURE).message,
                            (result.state as RepositoryState.FAILURE).exception
                        )
                    }
                }
                loadingState.setState(UiState.IDLE)
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
                // IDLE is also reset on the exception path, so an upload or network error never
                // leaves the loading state stuck.
                loadingState.setState(UiState.IDLE)
            }
        }
    }
}
