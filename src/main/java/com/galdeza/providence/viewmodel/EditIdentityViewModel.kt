/*
 * Holds the state and actions of a screen for editing an identity's authorization details. It
 * reads its inputs from the SavedStateHandle and forwards image-selection events through a
 * channel. It also runs one update job: upload any images, rewrite the matching info items with
 * the uploaded keys, then submit the whole list. The screen observes updateState, which is LOADING
 * while the job runs and IDLE afterwards, and receives the outcome through the success and failure
 * callbacks.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.bean.AuthorizationData
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.data.net.bean.StorageInfo
import com.galdeza.data.net.client.post
import com.galdeza.media.utils.FileUtils
import com.galdeza.media.utils.IDUtils
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.AppConfig
import com.galdeza.providence.activity.FeedBackActivity
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.saveUserMsg
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import java.io.File
import java.util.Date

class EditIdentityViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read once at construction with a default of 1, so later writes to the "authType" key do not
     * change this value.
     */
    val authType: Int = savedStateHandle.getStateFlow("authType", 1).value
    /**
     * Null until a "data" entry is saved; on success, updateInfo takes the identityId and name it
     * passes on from here.
     */
    val dataStateFlow: StateFlow<InformationFromData?> =
        savedStateHandle.getStateFlow<InformationFromData?>("data", null)
    /**
     * A rendezvous channel, so each send suspends until a collector takes the event, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val _selectImageState = Channel<ErrorMessage<Unit>>()
    val selectImageFlow = _selectImageState.receiveAsFlow()
    /**
     * Packs the id into code and the path into status, and sends from a launched coroutine so the
     * caller never blocks.
     */
    fun setSelectImage(id: String, path: String) =
        viewModelScope.launch {
            _selectImageState.send(
                ErrorMessage(code = id, status = path)
            )
        }

    val updateState: MviStateFlow<UiState> = MviStateFlow(viewModelScope, UiState.IDLE)
    /**
     * By default vsid comes from the current certified user, or is empty if there is none. By
     * default the list is saved as JSON through saveUserMsg. Image items carry a local file path
     * in msg until the upload step replaces it.
     */
    fun updateInfo(
        vsid: String = RealNameCertificationUsersStore.getCurrentUser()?.vsid.orEmpty(),
        identityId: String,
        infoList: List<UpdateAuthInfoItem>,
        imageList: List<UpdateAuthInfoItem>,
        successCallback: (identityId: String, name: String) -> Unit = { _, _ -> },
        failCallback: suspend (net: Boolean, message: String?, exception: Exception?) -> Unit = { _, _, _ ->
        },
        prepareUpdateList: suspend () -> Unit = {
            val channel = Channel<UpdateAuthInfoItem>()
            if (imageList.isNotEmpty()) {
                // If the storage list is null, store is null and the !! below throws; if the list
                // is empty, get(0) throws. Either exception reaches the catch in the launched job.
                val getApiStorage = ApiServiceOpen.GetStorage()
                val repositoryResponse: RepositoryResult<List<StorageInfo>> = getApiStorage.post()
                val store = repositoryResponse.data?.get(0)?.storageName.also {
                    songLE("获取 store $it ")
                }

                val getUploadAuth =
                    ApiServiceOpen.GetUploadAuth(storageName = store!!)
                val repositoryResponse2: RepositoryResult<AuthorizationData> = getUploadAuth.post()
                val token = repositoryResponse2.data?.token.also {
                    songLE("获取 token ${it?.let { "***" }} ")
                }
                val uploadManager = UploadManager()
                // The map lambda only starts each upload and the collect just drives it; results
                // arrive later through the completion handler.
                imageList.asFlow().map {
                    val authInfoId = it.authInfoId
                    val msg = it.msg
                    // The object key is built from the item's authInfoId, today's date as
                    // yyyy/MM/dd, a fresh id and the file's extension.
                    val encodeKey = String.format(
                        FeedBackActivity.OBJECT_PIC_KEY, authInfoId,
                        StringUtils.formatDate(Date(), "yyyy/MM/dd"),
                        IDUtils.createID(), FileUtils.getExtensionName(msg)
                    )
                    songLE("开始上传 $authInfoId")
                    uploadManager.put(
                        File(msg),
                        encodeKey,
                        token,
                        UpCompletionHandler { key, info, response ->
                            if (info.isOK) {
                                // The handler is not a suspend context, so it launches a coroutine
                                // to make the rendezvous send.
                                viewModelScope.launch {
                                    channel.send(
                                        UpdateAuthInfoItem(
                                            authInfoId = authInfoId,
                                            msg = FeedBackActivity.SEVEN + info.response["key"]
                                        )
                                    )
                                }
                            } else {
                                // Cancelling the channel makes the pending receive below throw a
                                // CancellationException. That is an Exception, so the catch in the
                                // job reports it through failCallback.
                                channel.cancel(
                                    CancellationException(
                                        "图片上传失败"
                                    )
                                )
                            }
                        },
                        UploadOptions(null, null, false, { s, f ->
                        }, null)
                    )
                }.collect()
                // Wait for one uploaded key per image and copy it into the matching info item
                for (i in 0 until imageList.size) {
                    // Results come in upload-completion order, not list order, and are matched by
                    // authInfoId. For images A and B, if B finishes first, B's entry is updated
                    // first. If two images share an authInfoId, find returns the same entry, so
                    // the last result wins.
                    channel.receive().let { item ->
                        infoList.find { it.authInfoId == item.authInfoId }.also {
                            songLE("Item 上传完成 $it ")
                        }?.apply {
                            // This changes the shared infoList entry in place, so the
                            // UpdateAuthInfo built afterwards sends the remote key instead of the
                            // local path.
                            this.msg = item.msg
                        }.also {
                            songLE("Item 修改完成 $it ")
                        }
                    }
                }
                channel.close()
                songLE("上传完成 ")
            }
        },
        request: suspend (UpdateAuthInfo) -> RepositoryResult<Unit> = {
            saveUserMsg(Json.encodeToJsonElement(it))
        },
    ) {
        viewModelScope.launch {
            updateState.setState(UiState.LOADING())
            try {
                prepareUpdateList()
                val updateJson = UpdateAuthInfo(
                    sid = UserInfoStore.id,
                    identityId = identityId,
                    vsid = vsid,
                    authInfo = infoList,
                )
                when (val m = request(updateJson).state) {
                    is RepositoryState.SUCCESS -> {
                        // Uses the saved "data" entry rather than the identityId argument, and
                        // passes empty strings when no data is saved.
                        dataStateFlow.value.let {
                            successCallback(
                                it?.identityId.orEmpty(), it?.name.orEmpty()
                            )
                        }
                    }

                    is RepositoryState.FAILURE -> {
                        failCallback(m.net, m.message, m.exception)
                    }
                }
            } catch (e: Exception) {
                // The net flag is true when the device is currently offline.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            } finally {
                // Runs on success, failure and cancellation, so the screen always returns to IDLE.
                updateState.setState(UiState.IDLE)
            }
        }
    }
}
