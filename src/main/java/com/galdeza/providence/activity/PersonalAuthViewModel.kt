/*
 * Backs a personal authentication screen: it loads the industry list for a channel, tracks which
 * industry is selected, fetches identity details and submits edited information.
 * getAuthentications runs through doRequest, and its result goes to setAllList, which stores it in
 * the saved state under "authentications" and rebuilds allList. setCurrentIndustryIndex must run
 * after allList holds data, because it reads industryChild and industryName from that list.
 * updateState, listState and getIdentityState report loading progress, while listSingleState
 * carries the outcome of the list request and its message.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.AllIndustryStore
import com.galdeza.data.local.datastore.proto.ChannelListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.IndustryListDBBean2NetBean
import com.galdeza.providence.repository.IndustryListNetBean2DbBean
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.authentications
import com.galdeza.providence.repository.getIdentity
import com.galdeza.providence.repository.saveUserMsg
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.providence.viewmodel.UpdateAuthInfo
import com.galdeza.providence.viewmodel.UpdateAuthInfoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

class PersonalAuthViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * An empty channelId selects the full industry list: getAuthentications caches network results
     * in AllIndustryStore only in that case, and on failure it falls back to the whole cache
     * rather than one channel's entry.
     */
    val channelId = savedStateHandle.getStateFlow("channelId", "")

    /**
     * The default Channel() is a rendezvous channel, so each send waits for a receiver and each
     * selection goes to one collector of selectImageFlow, not to every collector.
     */
    private val _selectImageState = Channel<ErrorMessage<Unit>>()
    val selectImageFlow = _selectImageState.receiveAsFlow()

    val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    val listState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    val listSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    val getIdentityState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    private val _allList = savedStateHandle.getStateFlow(
        "authentications", ListData<IndustryBean>()
    )

    /**
     * This is read once, at construction, from the restored saved state, and later changes to
     * _allList do not update it; only setAllList reassigns it. It is null when the saved ListData
     * has a null list.
     */
    var allList = _allList.value.list?.toMutableStateList()

    var currentIndustryIndex: MutableStateFlow<Int> = MutableStateFlow(0)

    var industryChild: MutableStateFlow<IndustryBean> = MutableStateFlow(IndustryBean())

    var industryName: MutableStateFlow<String> = MutableStateFlow("")

    val humanList: MutableStateFlow<ListData<VerifyUser>> =
        MutableStateFlow(ListData())

    val currentVerifyUser: MutableStateFlow<VerifyUser?> = MutableStateFlow(null)

    /**
     * send is launched in viewModelScope so the caller does not wait for a collector; the image
     * path travels in message and the id in code.
     */
    fun setSelectImage(id: String, path: String) = viewModelScope.launch {
        _selectImageState.send(ErrorMessage<Unit>(message = path, code = id))
    }

    fun readSaveData(context: Context) {
        viewModelScope.launch {
            readSaveDataBody(context)
        }
    }

    fun listen(context: Context) {
        viewModelScope.launch {
            listenBody(context, this@PersonalAuthViewModel)
        }
    }

    /**
     * The copy always yields a non-null list, so a null input is saved as an empty ListData rather
     * than a null one. For example, setAllList(null) leaves allList as an empty state list. The
     * saved state is written first so that the list survives process recreation.
     */
    fun setAllList(data: List<IndustryBean>?) {
        val listResource = ListData(list = data)
        val list = mutableListOf<IndustryBean>()
        listResource.list?.let {
            list.addAll(it)
        }
        val listOut = ListData<IndustryBean>(list = list)
        savedStateHandle["authentications"] = listOut
        allList = listOut.list?.toMutableStateList()
    }

    /**
     * The index must be within allList's bounds and allList must be non-null, or get or !! throws.
     * Callers in this class pass 0 only after checking that allList is not empty. A null industry
     * name becomes "".
     */
    fun setCurrentIndustryIndex(index: Int) {
        currentIndustryIndex.value = index
        industryChild.value = allList?.toList()?.get(index)!!
        industryName.value = allList?.toList()?.get(index)!!.name ?: ""
    }

    fun getIdentity(
        identityId: String,
        vsid: String,
        successCallback: (data: InformationFromData) -> Unit = {},
        failCallback: suspend (isNetError: Boolean, errorAll: String?, exception: Exception?) -> Unit =
            { _, _, _ -> },
        request: suspend () -> RepositoryResult<InformationFromData> = {
            getIdentity(
                vsid,
                UserInfoStore.id,
                identityId
            )
        }
    ) {
        // LOADING is set on the caller's thread before the coroutine starts, so the screen shows
        // loading even before the request is dispatched.
        getIdentityState.setState(UiState.LOADING())
        viewModelScope.launch {
            getIdentityBody(
                request,
                successCallback,
                failCallback,
                this@PersonalAuthViewModel
            )
        }
    }

    fun getAuthentications(context: Context) {
        viewModelScope.doRequest(
            onStart = {
                listState.setState(UiState.LOADING())
            },
            onSuccess = {
                if (!it.isNullOrEmpty()) {
                    // A non-empty result clears the loading state and hands the list to
                    // listSingleState. An empty or null result switches to EMPTY with a
                    // placeholder message instead.
                    listState.setState(UiState.IDLE)
                    listSingleState.setState(ApiRequestState.SUCCESS(it))
                } else {
                    listState.setState(UiState.EMPTY)
                    listSingleState.setState(ApiRequestState.SUCCESS<List<IndustryBean>>(message = "暂无内容"))
                }
                setAllList(it)
                if (!allList.isNullOrEmpty()) setCurrentIndustryIndex(0)
                if (channelId.value.isEmpty()) {
                    AllIndustryStore.replaceAllIndustry(
                        context, IndustryListNetBean2DbBean(it).toMutableList()
                    )
                }
            },
            onFail = { s: String, _: Exception? ->
                if (AllIndustryStore.getAllIndustryList().isEmpty()) {
                    listState.setState(UiState.ERROR)
                    val loadErrorMessage =
                        if (s.isEmpty()) "获取行业列表失败" else s
                    listSingleState.setState(ApiRequestState.ERROR(loadErrorMessage))
                } else {
                    listState.setState(UiState.IDLE)
                    listSingleState.setState(
                        ApiRequestState.SUCCESS(
                            IndustryListDBBean2NetBean(AllIndustryStore.getAllIndustryList())
                        )
                    )
                    // For a channel, the channel's own industries are read from ChannelListStore
                    // by matching id. listSingleState, set just above, still receives the whole
                    // cached list.
                    if (channelId.value.isNotEmpty()) {
                        setAllList(
                            IndustryListDBBean2NetBean(
                                ChannelListStore.channelList.find {
                                    channelId.value == it.id
                                }?.industriesList?.toList()
                            )
                        )
                    } else {
                        setAllList(
                            IndustryListDBBean2NetBean(AllIndustryStore.getAllIndustryList())
                        )
                    }
                    if (!allList.isNullOrEmpty()) setCurrentIndustryIndex(0)
                }
            },
            request = {
                authentications(
                    channelId.value, UserInfoStore.id,
                    RealNameCertificationUsersStore.getCurrentUser()?.vsid ?: ""
                )
            }
        )
    }

    /**
     * updateInfo builds the request body from infoList and does not use imageList directly.
     * prepareUpdateList runs first, so any change it makes to those lists is in place before the
     * body is built.
     */
    fun updateInfo(
        vsid: String,
        identityId: String,
        infoList: List<UpdateAuthInfoItem>,
        imageList: List<UpdateAuthInfoItem>,
        successCallback: () -> Unit = {},
        failCallback: suspend (isNetError: Boolean, errorAll: String?, exception: Exception?) -> Unit =
            { _, _, _ -> },
        prepareUpdateList: suspend () -> Unit = {
            updateInfoPrepare(imageList, this@PersonalAuthViewModel, infoList)
        },
        request: suspend (body: UpdateAuthInfo) -> RepositoryResult<Unit> = {
            saveUserMsg(Json.encodeToJsonElement(it))
        }
    ) {
        viewModelScope.launch {
            // Unlike getIdentity, LOADING is set inside the coroutine. The finally block resets it
            // to IDLE after success, failure or an exception.
            updateState.setState(UiState.LOADING())
            try {
                prepareUpdateList()
                val body = UpdateAuthInfo(UserInfoStore.id, identityId, vsid, infoList)
                val authenticationResult = request(body)
                // A FAILURE result passes its own network flag, message and exception to
                // failCallback, while SUCCESS calls successCallback with no data.
                when (val state = authenticationResult.state) {
                    is RepositoryState.FAILURE ->
                        failCallback(state.net, state.message, state.exception)
                    is RepositoryState.SUCCESS -> {
                        successCallback()
                    }
                }
            } catch (e: Exception) {
                // Any failure is reported as a network error when the device is offline
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            } finally {
                updateState.setState(UiState.IDLE)
            }
        }
    }
}

/** Runs [request] in this scope: [onStart] first, then [onSuccess] with its data or [onFail] with its message. */
private fun <T> CoroutineScope.doRequest(
    onStart: () -> Unit,
    onSuccess: suspend (T?) -> Unit,
    onFail: suspend (String, Exception?) -> Unit,
    request: suspend () -> RepositoryResult<T>
) {
    // onStart runs synchronously before launch, so any state it sets is visible before the request
    // begins.
    onStart()
    launch {
        try {
            val result = request()
            // A state other than SUCCESS or FAILURE calls neither callback, so whatever onStart
            // set, such as LOADING, stays in place.
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> onSuccess(result.data)
                is RepositoryState.FAILURE -> onFail(state.message, state.exception)
                else -> {}
            }
        } catch (e: Exception) {
            // A thrown exception reaches onFail with an empty message, which in getAuthentications
            // leads to the fallback error text.
            onFail("", e)
        }
    }
}

/**
 * Forwards to a top-level suspend readSaveData. The view model's member of the same name is not in
 * scope here, and that member launches this wrapper in viewModelScope.
 */
internal suspend fun readSaveDataBody(context: Context) = readSaveData(context)

/**
 * Passes the view model itself so that listenRealNameCertifications can update its state while it
 * listens.
 */
internal suspend fun listenBody(context: Context, model: PersonalAuthViewModel) =
    listenRealNameCertifications(context, model)

/**
 * Forwards getIdentity's request and callbacks, together with the view model, to runGetIdentity.
 */
internal suspend fun getIdentityBody(
    request: suspend () -> RepositoryResult<InformationFromData>,
    successCallback: (data: InformationFromData) -> Unit,
    failCallback: suspend (isNetError: Boolean, errorAll: String?, exception: Exception?) -> Unit,
    model: PersonalAuthViewModel
) = runGetIdentity(request, successCallback, failCallback, model)

