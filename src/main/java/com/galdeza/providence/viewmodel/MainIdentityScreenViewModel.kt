/*
 * Holds the state of an identity screen built from a vertical pager and a horizontal pager, and
 * loads a list of channels with an auth flag for each one. The pager fields are plain state flows:
 * the UI pushes values in through their change methods and reads them back. Channel data takes two
 * paths. getPageData fetches channels from the network, falls back to ChannelListStore, asks for
 * each channel whether the user holds an identity, and saves the result back to the store; listen
 * rebuilds the same list from store emissions alone. Both paths end in setChannelList, which keeps
 * channelList and channelCount in step, and getShopApplyGroup checks the shop state before it
 * requests apply groups.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.ChannelListInfo
import com.galdeza.data.local.datastore.proto.ChannelListStore
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsers
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ApplyGroupInfo
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.ShopAuthIdentity
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.ChannelListDB2NetBean
import com.galdeza.providence.repository.ChannelListNetBean2DB
import com.galdeza.providence.repository.RealNameCertification2VerifyUser
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getApplyGroup
import com.galdeza.providence.repository.applyShopInfo
import com.galdeza.providence.repository.authentications
import com.galdeza.providence.repository.channels
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The handle stores the channel list under the key "channelList", and channelList is read as a
 * flow from that same key.
 */
class MainIdentityScreenViewModel(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Constant fraction exposed to the UI; nothing in this view model reads it.
     */
    val startTranslationVerticalOffset = 0.16f

    /**
     * 全部身份页数
     */
    val initialVerticalPage = 1

    /**
     * 当前竖直列表页
     */
    private val _verticalPagerCurrentPage = MutableStateFlow(initialVerticalPage)
    /**
     * Both the current and the settled vertical page start at initialVerticalPage, so a fresh
     * screen reports page 1 until the pager pushes its own values.
     */
    val verticalPagerCurrentPage = _verticalPagerCurrentPage.asStateFlow()
    fun changeVerticalCurrentPage(currentPage: Int) {
        _verticalPagerCurrentPage.value = currentPage
    }

    /**
     * 当前竖直列表页的偏移
     */
    private val _verticalPagerOffset = MutableStateFlow(0f)
    /**
     * Holds the raw offset as the UI sends it, with no clamping or rounding.
     */
    val verticalPagerOffset = _verticalPagerOffset.asStateFlow()
    fun changeVerticalPagerOffset(offset: Float) {
        _verticalPagerOffset.value = offset
    }

    /**
     * 竖直列表当前稳定页
     */
    private val _verticalPagerSettledPage = MutableStateFlow(initialVerticalPage)
    val verticalPagerSettledPage = _verticalPagerSettledPage.asStateFlow()
    fun changeVerticalSettledPage(currentPage: Int) {
        _verticalPagerSettledPage.value = currentPage
    }

    /**
     * 水平当前稳定页
     */
    private val _horizontalPagerSettledPage = MutableStateFlow(0)
    /**
     * The horizontal page flows start at 0, while the vertical ones start at initialVerticalPage.
     */
    val horizontalPagerSettledPage = _horizontalPagerSettledPage.asStateFlow()
    fun changeHorizontalSettledPage(currentPage: Int) {
        _horizontalPagerSettledPage.value = currentPage.toInt()
    }

    /**
     * 水平当前页
     */
    private val _horizontalPagerCurrentPage = MutableStateFlow(0)
    val horizontalPagerCurrentPage = _horizontalPagerCurrentPage.asStateFlow()
    fun changeHorizontalCurrentPage(currentPage: Int) {
        _horizontalPagerCurrentPage.value = currentPage
    }

    /**
     * 首页边距系数
     */
    val initialHorizontalContentPaddingFraction = 0.1f

    /**
     * 卡片高度系数
     */
    val cardPageHeightFraction =  0.6f

    /**
     * 首页边距值
     */
    private val _horizontalPaddingValues = MutableStateFlow(0f)
    val horizontalPaddingValues = _horizontalPaddingValues.asStateFlow()
    fun changeHorizontalContentPadding(paddingValues: Float) {
        _horizontalPaddingValues.value = paddingValues
    }

    /**
     * 竖直列表是否滚动中
     */
    private val _verticalPagerIsScrollInProgress = MutableStateFlow(false)
    val verticalPagerIsScrollInProgress = _verticalPagerIsScrollInProgress.asStateFlow()
    fun changeVerticalPagerIsScrollInProgress(isScrollInProgress: Boolean) {
        _verticalPagerIsScrollInProgress.value = isScrollInProgress
    }

    /**
     * 水品列表中心页与当前页的偏移系数
     */
    private val _horizontalPagerOffset = MutableStateFlow(0f)
    val horizontalPagerOffset = _horizontalPagerOffset.asStateFlow()
    fun changeHorizontalPagerOffset(offset: Float) {
        _horizontalPagerOffset.value = offset
    }

    /**
     * 竖直列表是否可滚动
     */
    private val _verticalPagerCanScroll = MutableStateFlow(true)
    /**
     * Starts as true, so vertical scrolling is allowed until changeVerticalPagerCanScroll(false)
     * is called.
     */
    var verticalPagerCanScroll = _verticalPagerCanScroll.asStateFlow()
    fun changeVerticalPagerCanScroll(canScroll: Boolean) {
        _verticalPagerCanScroll.value = canScroll
    }

    //// 获取某区下的频道列表
    val channelListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /**
     * getPageData posts to this either an ERROR with a message or a SUCCESS with the channel list
     * in fetch order. channelListState only moves between LOADING, IDLE and ERROR.
     */
    val channelListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)


    ///// 仅当需要刷新状态时设置为true
    val refreshStoreDetail = MutableStateFlow(false)
    /**
     * Setter for refreshStoreDetail. The flow itself is also public and mutable, and nothing in
     * this class resets it.
     */
    fun setRefreshStoreDetail(
        refresh: Boolean
    ) {
        refreshStoreDetail.value = refresh
    }

    /**
     * Read-only flow over the saved-state key "channelList"; it starts as an empty ListData when
     * the key holds no value.
     */
    private val _channelList: StateFlow<ListData<ChannelBean>> =
        savedStateHandle.getStateFlow("channelList", ListData<ChannelBean>())
    var channelList = _channelList
    /**
     * Single write point for the channel list. It stores the list in saved state and then
     * recomputes channelCount, so writes must go through here to keep the two consistent.
     */
    private fun setChannelList(data: ListData<ChannelBean>) {
        savedStateHandle["channelList"] = data
        // The count is read back from channelList after the write; a null list counts as 0.
        _channelCount.value = channelList.value.list?.size ?: 0
    }

    private val _channelCount = MutableStateFlow(0)
    val channelCount: StateFlow<Int> = _channelCount.asStateFlow()


    /**
     * Drives the loading state of getShopApplyGroup: LOADING on entry and IDLE on every exit path.
     */
    val identityInfoState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    /**
     * Filled only by the RealNameCertificationUsersStore collector in listen.
     */
    val humanList = MutableStateFlow(ListData<VerifyUser>())
    /**
     * vsid of the user flagged isCurrent, or empty when no user is; set by listen.
     */
    val currentVSid = MutableStateFlow("")

    /**
     * Awaits the three store reads one after another in a single coroutine, so each read starts
     * only after the previous one returns.
     */
    fun readSaveData(context: Context) {
        viewModelScope.launch {
            ChannelListStore.read(context)
            RealNameCertificationUsersStore.read(context)
            MyIdentityListStore.read(context)
        }
    }

    /**
     * Moves channelListState to LOADING, then resolves each channel's auth flag with one network
     * request per channel, so the time taken grows with the number of channels.
     */
    fun getPageData(context: Context) {
        viewModelScope.launch {
            channelListState.setState(UiState.LOADING())
            // 获取频道列表
            val result = channels()

            // The network list is used when it has at least one element; a null or empty one falls
            // back to the stored channels converted to ChannelBean.
            val data =
                if (result.data?.list.isNullOrEmpty()) ChannelListDB2NetBean(ChannelListStore.channelList) else result.data?.list

            // If data is null, nothing below runs and channelListState stays LOADING.
            data?.run {
                // Both sources are empty: the failure is reported on both state flows and
                // channelList is left untouched.
                if (data.isEmpty()) {
                    channelListState.setState(UiState.ERROR)
                    channelListSingleState.setState(ApiRequestState.ERROR("频道列表获取失败"))
                } else {
                    val channelListTemp = mutableStateListOf<ChannelBean>()
                    for (channel in data) {
                        // 默认展示为空
                        val showAuthIdentity = mutableStateOf(false)
                        // 如果是店铺信息
                        if (channel.id == "9") {
                            // The shop channel takes its flag from the shop request alone. State
                            // "1" or "4" gives auth true; any other state, or a missing result,
                            // gives false.
                            val shopAuthIdentityResult = applyShopInfo(UserInfoStore.id)
                            val state = shopAuthIdentityResult.data?.state
                            showAuthIdentity.value = state == "1" || state == "4"
                            channelListTemp.add(
                                channel.copy(
                                    auth = showAuthIdentity.value
                                )
                            )
                        } else {
                            // Other channels request the user's industry list for that channel; a
                            // null channel id or a missing current user is sent as an empty
                            // string.
                            val personalIndustryList = authentications(
                                channel.id ?: "",
                                UserInfoStore.id,
                                RealNameCertificationUsersStore.currentUser?.vsid ?: ""
                            ).let {
                                // Only a SUCCESS result is used. Any other state keeps the list
                                // already on the channel, which came from the network or from the
                                // store depending on the fallback above.
                                if (it.state is RepositoryState.SUCCESS) {
                                    it.data as List<IndustryBean>?
                                } else {
                                    channel.personalIndustryList // 获取失败，使用数据库中的数据
                                }
                            }

                            // auth becomes true if any identity anywhere in the tree has userAuth
                            // "1" or "0", and the loops never reset it. Example: identities with
                            // userAuth "2" and "0" give true; all "2" gives false.
                            personalIndustryList?.run {
                                for (personalIndustry in personalIndustryList) {
                                    personalIndustry.child?.run {
                                        if (isNotEmpty()) {
                                            for (identity in this) {
                                                identity.identities?.run {
                                                    // return@run leaves only this run block, so an empty
                                                    // identities list skips to the next child instead of
                                                    // ending the loops.
                                                    if (isEmpty()) return@run
                                                    else {
                                                        for (ide in this) {
                                                            if (ide.userAuth == "1" || ide.userAuth == "0") {
                                                                showAuthIdentity.value = true
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // hasPersonalIndustry is false for both a null and an empty list.
                            val channelBean = channel.copy(
                                auth = showAuthIdentity.value,
                                personalIndustryList = personalIndustryList,
                                hasPersonalIndustry = !personalIndustryList.isNullOrEmpty()
                            )
                            channelListTemp.add(channelBean)
                        }
                    }

                    // The single-state flow gets the list in fetch order, while channelList gets
                    // it sorted.
                    channelListState.setState(UiState.IDLE)
                    channelListSingleState.setState(ApiRequestState.SUCCESS(channelListTemp))
                    // sortedBy on auth != true places false keys first, so channels with auth true
                    // come first, and the stable sort keeps fetch order within each group.
                    // Example: [A false, B true, C null] becomes [B, A, C].
                    setChannelList(
                        ListData(
                            list = channelListTemp.sortedBy { channelBean ->
                                channelBean.auth != true  // 已添加的身份排在前面
                            }
                        )
                    )

                    // The resolved list replaces the stored one in fetch order, so the next
                    // fallback and the listen path see these auth flags.
                    ChannelListStore.replaceChannelList(
                        context, ChannelListNetBean2DB(channelListTemp)
                    )
                }
            }
        }

    }


    /**
     * Each call launches two more coroutines, one per store, so calling it again adds collectors
     * rather than replacing them.
     */
    fun listen(context: Context) {
        viewModelScope.launch {
            RealNameCertificationUsersStore.listen(context, object : FlowCollector<RealNameCertificationUsers> {
                override suspend fun emit(value: RealNameCertificationUsers) = with(value) {
                    // The current vsid comes from the first user with isCurrent set, or is empty
                    // when no user has it.
                    val verifyUsersBuilder = this.toBuilder().verifyUsersList
                    humanList.value = ListData(list = RealNameCertification2VerifyUser(verifyUsersBuilder))
                    val currentUser = verifyUsersBuilder.find { it.isCurrent }
                    currentVSid.value = currentUser?.vsid ?: ""
                }
            })
        }
        viewModelScope.launch {
            ChannelListStore.listen(context, object : FlowCollector<ChannelListInfo> {
                // Rebuilds the channel list from stored data alone. It makes no network requests
                // and applies the same auth rule as getPageData.
                override suspend fun emit(value: ChannelListInfo) {
                    value.run {
                        this.toBuilder().let {
                            val channelList = it.channelListList
                            val channels = ChannelListDB2NetBean(channelList)
                            val channelListTemp = mutableStateListOf<ChannelBean>()

                            for (channel: ChannelBean in channels) {
                                val authentication = mutableStateOf(false)
                                if (channel.id == "9") {
                                    // The shop channel keeps its stored auth value; null becomes
                                    // false.
                                    authentication.value = channel.auth == true
                                    channelListTemp.add(
                                        channel.copy(
                                            auth = authentication.value
                                        )
                                    )
                                } else {
                                    val personalIndustryList = channel.personalIndustryList
                                    // Null industry or child lists are treated as empty, which
                                    // gives the same result as the nested run checks in
                                    // getPageData.
                                    for (personalIndustry in personalIndustryList ?: emptyList()) {
                                        for (identity in personalIndustry.child ?: emptyList()) {
                                            identity.identities?.run {
                                                if (isEmpty()) return@run
                                                else {
                                                    for (it in this) {
                                                        if (it.userAuth == "1" || it.userAuth == "0") {
                                                            authentication.value = true
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    channelListTemp.add(
                                        channel.copy(
                                            auth = authentication.value,
                                            personalIndustryList = personalIndustryList,
                                            hasPersonalIndustry = !personalIndustryList.isNullOrEmpty()
                                        )
                                    )
                                }
                            }

                            // This path writes only channelList, not the store or the state flows.
                            // Whichever of the two paths calls setChannelList last decides what
                            // the UI shows.
                            setChannelList(
                                ListData(
                                    list = channelListTemp.sortedBy { channelBean ->
                                        channelBean.auth != true  // 已添加的身份排在前面
                                    }
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * 获取商铺信息和可选审核组
     */
    fun getShopApplyGroup(
        context: Context,
        id: String,
        successCallback: (data: ListData<ApplyGroupInfo>, shopAuthIdentityResult: ShopAuthIdentity?) -> Unit = { listData, _ -> },
        failCallback: suspend (net: Boolean, message: String?, exception: Exception?) -> Unit =
            { _, _, _ -> },
        request: suspend () -> RepositoryResult<ListData<ApplyGroupInfo>> = { getApplyGroup(UserInfoStore.id) }
    ) {
        // Set before the launch, so the state is already LOADING when the call returns.
        identityInfoState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                // Waits 400 ms before the shop request, so LOADING lasts at least that long.
                delay(400)
                val shopAuthIdentityResult = applyShopInfo(UserInfoStore.id)
                // States "1" and "4" set the shop auth to true in the store and end with a message
                // through failCallback. State "2" also ends with a message. Only other states,
                // including a missing result, go on to request apply groups.
                when (shopAuthIdentityResult.data?.state) {
                    "1", "4" -> {
                        ChannelListStore.updateShopAuthState(context, id, true)
                        failCallback(false,"您已添加此身份，请直接使用",null)
                    }

                    "2" -> failCallback(false,"您提交的身份，正在审核中",null)
                    else -> {
                        // request defaults to getApplyGroup for the current user; on SUCCESS its
                        // data and the shop info go to successCallback.
                        val data = request()
                        when (val statusData = data.state) {
                            is RepositoryState.SUCCESS -> successCallback(data.data!!, shopAuthIdentityResult.data)
                            is RepositoryState.FAILURE -> failCallback(statusData.net, statusData.message, statusData.exception)
                        }
                    }
                }
                identityInfoState.setState(UiState.IDLE)
            } catch (e: Exception) {
                // net is true when the device is reported as not connected, so callers can tell a
                // connectivity failure from other failures; the message is empty.
                val net = !AppConfig.isCurrentlyConnected()
                failCallback(net,"",e)
                identityInfoState.setState(UiState.IDLE)
            }

        }
    }
}
