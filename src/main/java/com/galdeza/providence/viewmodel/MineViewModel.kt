/*
 * Holds the state for a personal "mine" screen: user info, the current user's authorised
 * identities and their count, and recent video play records, all read from local proto stores.
 * readSaveData loads a one-time snapshot. listen starts long-running collectors so that later
 * store changes flow into the same state. The identity list is stored in the SavedStateHandle, so
 * it survives recreation of the ViewModel's process. The count is derived from it whenever it is
 * set. Which identity entry is shown depends on the vsid of RealNameCertificationUsersStore's
 * current user, so a change of user triggers a reload.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsers
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.local.datastore.proto.VideoRecordList
import com.galdeza.data.local.datastore.proto.VideoRecordListStore
import com.galdeza.data.net.bean.AuthIdentityItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.PlayVodRecordData
import com.galdeza.providence.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MineViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Shows the store's default value until readSaveData or a UserInfoStore emission replaces it.
     */
    private val _userInfo = MutableStateFlow(UserInfoStore.defaultValue)
    val userInfo = _userInfo.asStateFlow()


    /**
     * Written only by setIdentityList, so it always matches the size of the last list published
     * there.
     */
    private val _identityCount = MutableStateFlow(0)
    val identityCount = _identityCount.asStateFlow()


    /**
     * This flow updates only through writes to the same "UserIdentityList" key, which
     * setIdentityList makes; both key strings must stay identical.
     */
    private val _identityList =
        savedStateHandle.getStateFlow<ListData<AuthIdentityItem>>("UserIdentityList", ListData())
    var identityList: StateFlow<ListData<AuthIdentityItem>> = _identityList;



    /**
     * Public and mutable, but this class only ever replaces the whole value through
     * setVideoRecordList.
     */
    var videoRecordList :MutableStateFlow<ListData<PlayVodRecordData>>
            = MutableStateFlow(ListData())



     fun setVideoRecordList(list:List<PlayVodRecordData>?) {
        // A null input is passed straight into ListData as its list.
        val listData = ListData<PlayVodRecordData>(list = list)
        this.videoRecordList.value = listData
    }


    /**
     * For example, a list of 3 items publishes a count of 3, and null publishes 0.
     */
    fun setIdentityList(list: List<AuthIdentityItem>?) {
        val listData = ListData(list = list)
        savedStateHandle["UserIdentityList"] = listData;

        _identityCount.value = list?.size ?: 0
    }

    /**
     * All three reads run in order inside one coroutine on viewModelScope, so the work is
     * cancelled if the ViewModel is cleared.
     */
    fun readSaveData(context: Context) {
        viewModelScope.launch {
            _userInfo.value = UserInfoStore.userInfo
            getIdentityListLocal()
            getVideoRecord()
        }
    }

    /**
     * Unlike the VideoRecordListStore listener, this converts every stored record, not just the
     * first 10.
     */
    fun getVideoRecord(){
        val list = mutableListOf<PlayVodRecordData>()
        val recordListList = VideoRecordListStore.videoRecordList
        recordListList.forEach {
            list.add(localRecord2NetRecord(it))
        }
        setVideoRecordList(list)
    }

    /**
     * If the current user is null or no entry's vsid matches, an empty list is published, which
     * also resets the count to 0.
     */
    fun getIdentityListLocal( ){
        val list:MutableList<AuthIdentityItem> = mutableListOf()
        val myIdentityList = MyIdentityListStore.getMyIdentityList()
        val find =  myIdentityList.find {
            it.vsid == RealNameCertificationUsersStore.getCurrentUser()?.vsid
        }
        find?.let {
            it.authedIdentityList?.forEach {
                list.add(
                    AuthIdentityItem(
                        identityId = it.identityId,
                        name = it.name,
                        icon = it.icon,
                        userStatus = it.userStatus
                    )
                )
            }
        }
        setIdentityList(list)
    }

    /**
     * The toggle is based on the showSum value currently held. _userInfo is not changed here; it
     * updates only when the UserInfoStore collector started by listen emits the saved value.
     */
    fun changeShowWallet(context: Context) {
        viewModelScope.launch {
            UserInfoStore.save(context, showSum = !userInfo.value.showSum)
        }
    }

    /**
     * Starts four independent collectors on viewModelScope. Each call adds another set, so calling
     * it repeatedly makes every emission be handled once per call.
     */
    fun listen(context: Context) {
        viewModelScope.launch {
            MyIdentityListStore.listen(context,object :FlowCollector<MyIdentityList>{
                override suspend fun emit(value: MyIdentityList) {
                    // Uses the same vsid matching as getIdentityListLocal, but reads the list from
                    // the emitted value instead of re-reading the store.
                    val myUserAuthedIdentityList = value.toBuilder().userAuthedIdentityList
                    val find = myUserAuthedIdentityList.find {
                        it.vsid == RealNameCertificationUsersStore.getCurrentUser()?.vsid
                    }
                    val list:MutableList<AuthIdentityItem> = mutableListOf()
                    find?.let {
                        it.authedIdentityList?.forEach {
                            list.add(
                                AuthIdentityItem(
                                    identityId = it.identityId,
                                    name = it.name,
                                    icon = it.icon,
                                    userStatus = it.userStatus
                                )
                            )
                        }
                    }
                    setIdentityList(list)
                }
            })
        }
        viewModelScope.launch {
            UserInfoStore.listen(context, object : FlowCollector<UserInfo> {
                override suspend fun emit(value: UserInfo) {
                    _userInfo.value = value
                }
            })
        }
        viewModelScope.launch {
            // The emitted value itself is ignored. A change of user re-runs the store-based
            // lookup, so the identity list follows whoever is now current.
            RealNameCertificationUsersStore.listen(context,object:FlowCollector<RealNameCertificationUsers>{
                override suspend fun emit(value: RealNameCertificationUsers) {
                    getIdentityListLocal()
                }
            })
        }
        viewModelScope.launch {
            VideoRecordListStore.listen(context,object:FlowCollector<VideoRecordList>{
                override suspend fun emit(value: VideoRecordList) {
                    val list = mutableListOf<PlayVodRecordData>()
                    val recordListList = value.toBuilder().recordListList
                    // only the first 10 records are shown
                    recordListList.subList(0,if(recordListList.size<10) recordListList.size else 10).forEach {
                        list.add(localRecord2NetRecord(it))
                    }
                    setVideoRecordList(list)
                }
            })
        }


    }

    /**
     * Rows are told apart by itemType; the "G" row has zero image ids and an empty title, so its
     * look comes from its group alone.
     */
    val mineItems = listOf(
        MineItem(
            groupNum = "F",
            iconRes = R.mipmap.icon_mine_video_history,
            title = "播放记录",
            endIcon = R.mipmap.icon_mine_item_more,
            itemType = "videoHistory"
        ),
        MineItem(
            groupNum = "F",
            iconRes = R.mipmap.icon_mine_collection,
            title = "我的收藏",
            endIcon = R.mipmap.icon_mine_item_more,
            itemType = "collection"
        ),
        MineItem(
            groupNum = "G",
            iconRes = 0,
            title = "",
            endIcon = 0,
            itemType = "share"
        ),
        MineItem(
            groupNum = "E",
            iconRes = R.mipmap.icon_mine_yigouneirong,
            title = "已购内容",
            endIcon = R.mipmap.icon_mine_item_more,
            itemType = "paidRecord"
        ),
        MineItem(
            groupNum = "E",
            iconRes = R.mipmap.icon_mine_gift,
            title = "我的礼物",
            endIcon = R.mipmap.icon_mine_item_more,
            itemType = "GiftPack"
        ),
        MineItem(
            groupNum = "D",
            iconRes = R.mipmap.icon_mine_orders,
            title = "我的订单",
            endIcon = R.mipmap.icon_mine_item_more,
            itemType = "orderManage"
        ),
        MineItem(
            groupNum = "B",
            iconRes = R.mipmap.icon_feedback,
            title = "帮助与反馈",
            endIcon = R.mipmap.icon_mine_item_more,
            itemType = "feedback"
        ),
        MineItem(
            groupNum = "B",
            iconRes = R.mipmap.icon_more_setting,
            title = "更多设置",
            endIcon = R.mipmap.icon_mine_item_more,
            itemType = "moreSetting"
        ),


        )

}
