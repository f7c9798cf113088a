/*
 * Drives an add-identity screen: it loads a paged list of identities and checks one identity's
 * status before that identity can be added. getAllIDList runs inside the caller's coroutine and
 * passes each page to setIdentityList. setIdentityList merges the page into idList and writes the
 * merged list into the SavedStateHandle under "identityList", which is also where idList is seeded
 * from when the view model is created. getIdentity and getShopApplyGroup launch in viewModelScope
 * and share identityInfoState, which is LOADING until a callback has run and then IDLE. Every
 * fetching method takes its request as a lambda, so a caller can replace the repository call.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ApplyGroupInfo
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.ShopAuthIdentity
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.allList
import com.galdeza.providence.repository.getApplyGroup
import com.galdeza.providence.repository.getIdentity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddIDViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Screen-level list state: LOADING during a fetch, then IDLE, EMPTY, UNCONNECTED or ERROR
     * through the default callbacks.
     */
    val identityListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    val identityListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    val identityInfoState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * Set only by getAllIDList's default success callback, and false whenever data is null.
     */
    private var _hasNextPage: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val hasNextPage: StateFlow<Boolean> = _hasNextPage.asStateFlow()


    /**
     * Starts at 1 and keeps its last value when a response carries no nextPage.
     */
    private var _nextPage: MutableStateFlow<Int> = MutableStateFlow(1)
    val nextPage: StateFlow<Int> = _nextPage.asStateFlow()


    private var _currentPage: MutableStateFlow<Int> = MutableStateFlow(1)
    val currentPage: StateFlow<Int> = _currentPage.asStateFlow()

    /**
     * Read once to seed idList, so a list saved by setIdentityList is what comes back after state
     * is restored.
     */
    private val _idList = savedStateHandle.getStateFlow("identityList", ListData<ChannelBean>())
    // Held in snapshot state, so the screen that reads it recomposes when a page replaces it.
    var idList: SnapshotStateList<ChannelBean>? by mutableStateOf(_idList.value.list?.toMutableStateList())

    /**
     * Page 1 replaces the list and any other page appends to it. For example, with 10 items shown,
     * page 2 bringing 8 gives 18, while page 1 bringing 8 gives 8. pageNum, nextPage and
     * hasNextPage are taken from the new page only.
     */
    fun setIdentityList(currentPage: Int, data: ListData<ChannelBean>) {
        // 非第一页时在已有列表后追加
        val list = mutableListOf<ChannelBean>().apply {
            if (currentPage != 1) {
                val tempIdList = idList
                if (tempIdList != null) {
                    addAll(tempIdList)
                }
            }
            val tempList = data.list
            if (tempList != null) {
                addAll(tempList)
            }
        }
        val transform = ListData(
            data.pageNum,
            data.nextPage,
            data.hasNextPage,
            list
        )
        // Saved before idList is replaced, so the restored list and the displayed list stay the
        // same.
        savedStateHandle["identityList"] = transform
        idList = transform.list?.toMutableStateList()
    }

    /**
     * 获取全部身份列表
     */
    suspend fun getAllIDList(
        page: Int,
        successCallback: (ListData<ChannelBean>?) -> Unit = { data ->
                val list = data?.list
                if (data == null || list == null || list.isEmpty()) {
                    // 空数据处理
                    identityListState.setState(UiState.EMPTY)
                    // An empty or null result still counts as a success, carrying a message
                    // instead of data.
                    identityListSingleState.setState(ApiRequestState.SUCCESS<ListData<ChannelBean>>(message = "暂时没有可添加的身份～"))
                } else {
                    // page is the requested page, so requesting page 1 again clears earlier
                    // results.
                    setIdentityList(page, data)
                    identityListState.setState(UiState.IDLE)
                    identityListSingleState.setState(ApiRequestState.SUCCESS(data))
                }
            _hasNextPage.value = data?.hasNextPage == true
            data?.nextPage?.let { _nextPage.value = it }
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { netError, message, _ ->
            identityListState.setState(
                when (netError) {
                    true -> UiState.UNCONNECTED
                    else -> UiState.ERROR
                }
            )
            identityListSingleState.setState(ApiRequestState.ERROR(message.ifEmpty { "身份列表获取失败" }))
        },
        request: suspend () -> RepositoryResult<ListData<ChannelBean>> = { allList(UserInfoStore.id, page) },
    ) {
        // 在 UI 界面显示加载动画或加载提示
        identityListState.setState(UiState.LOADING())
        // Any thrown exception, including one from a caller's callback, ends in failCallback with
        // an empty message, so the default callback falls back to its own text.
        try {
            val result = request()
            when (val apiState = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data)
                is RepositoryState.FAILURE -> failCallback(apiState.net, apiState.message, apiState.exception)
            }
        } catch (exception: Exception) {
            // 捕获异常，在 UI 界面显示错误信息
            val netError = !AppConfig.isCurrentlyConnected()
            // Connectivity is checked when the failure happens, so an exception while offline
            // shows UNCONNECTED.
            failCallback(netError, "", exception)
        }
    }

    /**
     * 获取身份信息
     */
    fun getIdentity(
        id: String,
        successCallback: (data: InformationFromData) -> Unit = { _ ->
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { _, _, _ ->
        },
        request: suspend () -> RepositoryResult<InformationFromData> = {
            val userId = UserInfoStore.id
            getIdentity(
                RealNameCertificationUsersStore.getCurrentUser()?.vsid ?: "",
                userId,
                id
            )
        },
    ) {
        identityInfoState.setState(UiState.LOADING())
        // The method returns at once, and results arrive through the callbacks once the coroutine
        // runs.
        viewModelScope.launch {
            try {
                // The request starts 400 ms after LOADING is set.
                delay(400L)
                val result = request()
                when (val apiState = result.state) {
                    is RepositoryState.SUCCESS -> {
                        // A success without data throws here, and the catch below reports it
                        // through failCallback.
                        val data = result.data!!
                        /**
                         * 判断是否是商家认证
                         */
                        val isBusiness = data.identityId == "9"
                        // && binds tighter than ||, so status "1" for any identity, or "0" for
                        // identity "9", takes the already-added branch.
                        if (
                            data.userStatus == "1" ||
                            //商家认证返回的用户状态 0，说明已添加
                            isBusiness &&
                            data.userStatus == "0"
                        ) {
                            failCallback(false, "您已添加此身份，请直接使用", null)
                        } else if (
                            data.userStatus ==
                            if (isBusiness) "2" else "0"
                        ) {
                            // Reached when status is "2" for identity "9", or "0" for any other
                            // identity, so the same "0" leads to different messages depending on
                            // isBusiness.
                            failCallback(false, "您提交的身份，正在审核中", null)
                        } else {
                            successCallback(data)
                        }
                    }
                    is RepositoryState.FAILURE -> failCallback(apiState.net, apiState.message, apiState.exception)
                }
                // Runs after either callback, so the callbacks still see LOADING set.
                identityInfoState.setState(UiState.IDLE)
            } catch (exception: Exception) {
                // 捕获异常，在 UI 界面显示错误信息
                val netError = !AppConfig.isCurrentlyConnected()
                failCallback(netError, "", exception)
                identityInfoState.setState(UiState.IDLE)
            }
        }
    }

    /**
     * 获取申请列表
     */
    fun getShopApplyGroup(
        id: String,
        successCallback: (applyGroupInfoList: ListData<ApplyGroupInfo>, shopAuthIdentity: ShopAuthIdentity?) -> Unit = { _, _ ->
        },
        failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { _, _, _ ->
        },
        request: suspend () -> RepositoryResult<ListData<ApplyGroupInfo>> = { getApplyGroup(UserInfoStore.id) },
    ) {
        identityInfoState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                delay(400L)
                val userId = UserInfoStore.id
                val vsid = RealNameCertificationUsersStore.getCurrentUser()?.vsid ?: ""
                // This call resolves to the imported repository getIdentity, because three Strings
                // don't fit this class's getIdentity parameters. A failed lookup leaves data null,
                // so userStatus is null and control reaches the else branch, which runs the
                // request.
                val identityInfoResult = getIdentity(
                    vsid,
                    userId,
                    id
                )
                val userStatus = identityInfoResult.data?.userStatus
                val shopAuthIdentity = identityInfoResult.data?.shopAuthIdentity
                // Here status "0" always takes the already-added branch, whatever the identity is.
                when (userStatus) {
                    "0",
                    "1" -> {
                        failCallback(false, "您已添加此身份，请直接使用", null)
                    }
                    "2" -> {
                        failCallback(false, "您提交的身份，正在审核中", null)
                    }
                    else -> {
                        // The default request uses only the user id, and id only selects the
                        // identity looked up above.
                        val result = request()
                        when (val apiState = result.state) {
                            is RepositoryState.SUCCESS -> {
                                // shopAuthIdentity comes from the identity lookup, not from this
                                // request, and may be null.
                                successCallback(result.data!!, shopAuthIdentity)
                            }
                            is RepositoryState.FAILURE -> {
                                failCallback(apiState.net, apiState.message, apiState.exception)
                            }
                        }
                    }
                }
                identityInfoState.setState(UiState.IDLE)
            } catch (exception: Exception) {
                // 捕获异常，在 UI 界面显示错误信息
                val netError = !AppConfig.isCurrentlyConnected()
                failCallback(netError, "", exception)
                // IDLE is set after failCallback in this path too, the same as in the success
                // path.
                identityInfoState.setState(UiState.IDLE)
            }
        }
    }
}
