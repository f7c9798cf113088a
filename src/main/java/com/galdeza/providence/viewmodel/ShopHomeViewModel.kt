/*
 * Holds the state behind a shop's home screens: the shop's top info and groups, a paged list of
 * posts ("dynamics"), a paged fans list, a paged goods list for one group, and one-off goods
 * detail lookups. Each fetch sets its MviStateFlow to LOADING, launches a coroutine in
 * viewModelScope and runs a suspend request returning a RepositoryResult. SUCCESS goes to a
 * success callback; FAILURE or a thrown exception goes to a fail callback. The default callbacks
 * update the screen UiState, a paired ApiRequestState and the stored data. Paged lists keep a
 * next-page counter and a has-next flag: refresh methods reset the counter to 1, while load-more
 * and retry reuse it, and the list setters merge pages into a new SnapshotStateList and save them
 * in the SavedStateHandle.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.DarenDynamicBean
import com.galdeza.data.net.bean.DynamicDataBean
import com.galdeza.data.net.bean.FansBean
import com.galdeza.data.net.bean.FansListDataBean
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.data.net.bean.ShopGroupData
import com.galdeza.data.net.bean.ShopUserDynamicTopBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getGoodsInfo
import com.galdeza.providence.repository.shopGoodsList
import com.galdeza.providence.repository.shopUserDynamicList
import com.galdeza.providence.repository.shopUserDynamicTop
import com.galdeza.providence.repository.shopUserFansList
import com.galdeza.providence.repository.upper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShopHomeViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Page size used to guess whether more data exists: a response with exactly this many items
     * sets the has-next flag, fewer clears it. For example, 20 items gives true and 7 gives false.
     */
    val pageSize = 20

    /**
     * Selected tab, changed only through setTabIndex; observers read it through the read-only
     * tabIndex.
     */
    private var _tabIndex = MutableStateFlow(0)
    val tabIndex = _tabIndex.asStateFlow()
    fun setTabIndex(index: Int) {
        _tabIndex.value = index
    }
    /**
     * Public and mutable, so callers may write it directly as well as through setNeedRefresh,
     * which only assigns the value.
     */
    val preActivityNeedRefresh= MutableStateFlow(false)
    fun setNeedRefresh(refresh:Boolean){
        preActivityNeedRefresh.value=refresh
    }

    /*店铺动态*/
    var shopUserDynamicTopState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * Paired with shopUserDynamicTopState: the UiState drives the screen, while this carries the
     * ApiRequestState of each fetch, holding either the loaded bean or a message.
     */
    val shopUserDynamicTopSingleState = MviSingleStateFlow<ApiRequestState> (viewModelScope)
    /**
     * Backed by the SavedStateHandle key "ShopUserDynamicTopBean", so it reflects whatever
     * setTopBean writes under that same key and starts as null.
     */
    var shopUserDynamicTopBean = savedStateHandle.getStateFlow<ShopUserDynamicTopBean?>("ShopUserDynamicTopBean", null)

    fun setTopBean(dynamicTopBean: ShopUserDynamicTopBean) {
        // Must use the same key as the getStateFlow call above, or the flow would never see the
        // new bean.
        savedStateHandle["ShopUserDynamicTopBean"] = dynamicTopBean
    }

    private val _groupList = savedStateHandle.getStateFlow(
        "groupList",
        ListData<ShopGroupData>()
    )
    /**
     * Not saved in the SavedStateHandle, so it starts empty on each creation. refreshGoodsList and
     * retryGoodsList treat an empty list as the signal to fetch the shop's top info again.
     */
    var groupList = MutableStateFlow(ListData<ShopGroupData>())

    /**
     * A null list still produces a ListData, with a null list inside, which the goods refresh and
     * retry checks treat the same as an empty one.
     */
    fun setGroupList(list: ArrayList<ShopGroupData>?) {
        val data =
            com.galdeza.data.net.bean.ListData<ShopGroupData>(
                list = list
            )
        groupList.value = data
    }

    /*动态列表*/
    val dynamicListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    val dynamicListSingleState=MviSingleStateFlow<ApiRequestState>(viewModelScope)

    private val _dynamicList =
        savedStateHandle.getStateFlow("dynamicList", ListData<DarenDynamicBean>())
    /**
     * Seeded once from the saved list when the ViewModel is created; after that it is replaced
     * only by setDynamicList and does not follow _dynamicList. It is null when the saved ListData
     * has no list, which dynamicIsFirst relies on.
     */
    var dynamicList: SnapshotStateList<DarenDynamicBean>? = _dynamicList.value.list?.toMutableStateList()


    /**
     * Time string from the latest dynamics response; set to "" when the response has none.
     */
    private var _dynamicTime=MutableStateFlow("")
    val dynamicTime =_dynamicTime.asStateFlow()

    private var _dynamicHasNextPage = MutableStateFlow(false)
    val dynamicHasNextPage = _dynamicHasNextPage.asStateFlow()
    /**
     * Page to request next. It starts at 1, and getDynamicList's default success callback sets it
     * to the fetched page plus one.
     */
    private var _dynamicNextPage = MutableStateFlow(1)
    val dynamicNextPage = _dynamicNextPage.asStateFlow()

    /**
     * 处理pager数据
     */
    fun setDynamicList(
        currentPage: Int,
        dynamicDataBean: DynamicDataBean
    ) {

        // Wrapped only so the null check below matches the other list setters; a null response
        // list adds nothing.
        val data = com.galdeza.data.net.bean.ListData(list=dynamicDataBean.list)

        val list = ArrayList<DarenDynamicBean>()
        // Page 1 starts from scratch, so a refresh replaces the held items. Later pages are
        // appended after them: holding 20 items and receiving 5 on page 2 gives 25.
        if (currentPage != 1) {
            //不是第一页，把之前的数据添加
            dynamicList?.let { listData ->
                list.addAll(listData)
            }
        }
        data.list?.let { list.addAll(it) }
        val listData = com.galdeza.data.net.bean.ListData(list = list)
        // A null or empty time becomes "", so dynamicTime is never null.
        _dynamicTime.value=if(dynamicDataBean.time.isNullOrEmpty()) "" else dynamicDataBean.time!!

        // The merged list is saved, and a new SnapshotStateList is built from it rather than
        // mutating the old one in place.
        savedStateHandle["dynamicList"] = listData
        dynamicList = listData.list?.toMutableStateList()
    }

    /**
     * 设置商家的粉丝列表
     */
    private val _fansList = savedStateHandle.getStateFlow(
        "dynamicFansList",
        ListData<FansBean>()
    )
    /**
     * Seeded from the saved "dynamicFansList" value at creation, like dynamicList; null when that
     * value has no list.
     */
    var fansList: SnapshotStateList<FansBean>? = _fansList.value.list?.toMutableStateList()

    val fansListSingleState = MviSingleStateFlow<ApiRequestState> (viewModelScope)
    val fansListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    private var _fansListHasNextPage = MutableStateFlow(false)
    val fansListHasNextPage = _fansListHasNextPage.asStateFlow()
    private var _fansListNextPage = MutableStateFlow(1)
    val fansListNextPage = _fansListNextPage.asStateFlow()
    /**
     * Merges pages the same way as setDynamicList: page 1 replaces the held fans and later pages
     * append to them. It saves the result under "dynamicFansList".
     */
    fun setFansList(currentPage: Int, fansListDataBean: FansListDataBean) {
        val data = com.galdeza.data.net.bean.ListData<FansBean>(list=fansListDataBean.list)
        val list = ArrayList<FansBean>()
        if (currentPage != 1) {
            //不是第一页，把之前的数据添加
            fansList?.let { listData ->
                list.addAll(listData)
            }
        }
        data.list?.let { list.addAll(it) }
        val listData = ListData<FansBean>(list = list)

        savedStateHandle["dynamicFansList"] = listData
        fansList = listData.list?.toMutableStateList()
    }



    /*商品信息列表 ---管理*/
    private val _goodsList = savedStateHandle.getStateFlow("GoodsList",ListData<RelevanceGoodsDataBean>())
    /**
     * Seeded at creation from the saved value under "GoodsList"; null when it has no list, which
     * goodsIsFirst relies on.
     */
    var goodsList:SnapshotStateList<RelevanceGoodsDataBean>? = _goodsList.value.list?.toMutableStateList()
    var goodsListState = MviStateFlow<UiState>(viewModelScope,UiState.IDLE)
    var goodsListSingleState = MviSingleStateFlow<ApiRequestState> (viewModelScope)


    /**
     * Next goods page; one counter shared by every group id passed to shopGoodsList.
     */
    private var _goodsListNextPage = MutableStateFlow(1)
    val goodsListNextPage=_goodsListNextPage.asStateFlow()

    private var _goodsListHasNextPage = MutableStateFlow(false)
    val goodsListHasNextPage = _goodsListHasNextPage.asStateFlow()

    /**
     * Same page merge as the other setters, taking a plain list: page 1 replaces the held goods
     * and later pages append to them.
     */
    fun setGoodsList(currentPage: Int,data :List<RelevanceGoodsDataBean> ) {
        val responseData = ListData<RelevanceGoodsDataBean>(list = data)
        val list = ArrayList<RelevanceGoodsDataBean>()
        if (currentPage != 1) {
            //不是第一页，把之前的数据添加
            goodsList?.let { listData ->
                list.addAll(listData)
            }
        }
        responseData.list?.let { list.addAll(it) }

        val listData = ListData<RelevanceGoodsDataBean>(list = list)
        savedStateHandle["managerGoodsList"] = listData
        goodsList = listData.list?.toMutableStateList()
    }

    var getGoodsDetailState = MviStateFlow<UiState>(viewModelScope,UiState.IDLE)

    /*获取商品概念详情*/
    fun getGoodsDetail(
        goodsId: String,
        successCallback: (GoodsDetail) -> Unit = { },
        failCallback: suspend (isNetWork: Boolean, msg: String, exception: Exception?) -> Unit = {_,_,_-> },
        request: suspend () -> RepositoryResult<GoodsDetail> = { getGoodsInfo(goodsId) },
    ) {
        // Set synchronously before the coroutine starts, so the screen shows loading at once.
        getGoodsDetailState.setState(UiState.LOADING())
        viewModelScope.launch {


            try {
                // A SUCCESS result with null data makes the data!! below throw. The catch block
                // then reports it through failCallback.
                val result = request.invoke()
                with(result) {
                    when (val state = state) {
                        is RepositoryState.SUCCESS -> successCallback( data!!)
                        is RepositoryState.FAILURE -> failCallback(
                            state.net,
                            state.message,
                            state.exception
                        )
                    }

                }
                // The state returns to IDLE after both success and failure, so callers learn the
                // outcome only from the callbacks.
                getGoodsDetailState.setState(UiState.IDLE)

            } catch (e: Exception) {
                getGoodsDetailState.setState(UiState.IDLE)
                // isNetWork is true when AppConfig reports no connection. This lets the fail
                // callback tell lost connectivity from other errors; the message is empty on this
                // path.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }


    /*****店铺动态接口*******/
    /**
     * @param [successCallback] 成功回调
     * @param [failCallback] 失败回调
     * @param [request]
     *
     * 接口方法返回参数接收UI状态后通知UI
     */

    fun getShopUserDynamicTop(
        successCallback: (ShopUserDynamicTopBean?) -> Unit = { dynamicTopBean ->
            if (dynamicTopBean == null) {
                // A null bean is treated as no content: the screen shows EMPTY and the single
                // state reports success with a message but no data.
                shopUserDynamicTopState.setState(UiState.EMPTY)
                shopUserDynamicTopSingleState.setState(ApiRequestState.SUCCESS<Nothing>(message = "暂无内容～"))
            } else {
                // The bean and its groups are stored before the state turns IDLE, so observers
                // reacting to IDLE already find the data.
                setTopBean(dynamicTopBean)
                setGroupList(dynamicTopBean.group)
                shopUserDynamicTopState.setState(UiState.IDLE)
                shopUserDynamicTopSingleState.setState(ApiRequestState.SUCCESS(data=dynamicTopBean))
            }

        },
        failCallback: suspend (isNetWork: Boolean, msg: String, exception: Exception?) -> Unit = { isNetWork, msg, _ ->
            val uiState = if (isNetWork) UiState.UNCONNECTED else UiState.ERROR
            shopUserDynamicTopState.setState(uiState)
            val errorMsg = msg.ifEmpty { "获取详情失败" }
            shopUserDynamicTopSingleState.setState(ApiRequestState.ERROR(message = errorMsg))
        },
        request: suspend () -> RepositoryResult<ShopUserDynamicTopBean> = {
            shopUserDynamicTop(
                shopId = UserInfoStore.shop_id,
                identityId =UserInfoStore.shop_id
            )
        }
    ) {
        // LOADING is set before launching, so it is visible even if the request finishes quickly.
        shopUserDynamicTopState.setState(UiState.LOADING())

        viewModelScope.launch {
            try {
                val result = request.invoke()
                with(result) {
                    when (val state = state) {
                        is RepositoryState.SUCCESS -> successCallback(result.data)
                        is RepositoryState.FAILURE -> failCallback(
                            state.net,
                            state.message,
                            state.exception
                        )
                    }

                }
            } catch (e: Exception) {
                // An exception from the request lands here. With the default callback, no
                // connection gives UNCONNECTED and anything else gives ERROR.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /*******店铺动态列表******/
    /**
     * @param page 页码
     * @param [successCallback] 成功回调
     * @param [failCallback] 失败回调
     * @param [request]
     *
     * 接口方法返回参数接收UI状态后通知UI
     */


    fun getDynamicList(
            page:Int =dynamicNextPage.value,
            successCallback: (DynamicDataBean?) -> Unit = { dynamicListBean ->
                    //是否还有更多
                    _dynamicHasNextPage.value=dynamicListBean?.list.let {
                        // A null bean or a null list compares null with pageSize, which is false,
                        // so has-next is cleared.
                        it?.size ==pageSize
                    }
                    _dynamicNextPage.value=page+1

                    if (dynamicListBean==null || dynamicListBean.list.isNullOrEmpty()){
                        // An empty or null response still goes through setDynamicList with an
                        // empty list. On page 1 this clears the held items; on a later page they
                        // stay.
                        setDynamicList(page,DynamicDataBean(list = listOf()) )
                        dynamicListState.setState(UiState.EMPTY)
                        dynamicListSingleState.setState(ApiRequestState.SUCCESS<Nothing>(message = "暂无内容～"))

                    }else{
                        setDynamicList(page,dynamicListBean)
                        dynamicListState.setState(UiState.IDLE)
                        dynamicListSingleState.setState(ApiRequestState.SUCCESS(data = dynamicListBean))

                    }


            },
            failCallback: suspend (isNetWork: Boolean, msg: String, exception: Exception?) -> Unit = { isNetWork, msg, _ ->
                val uiState = if (isNetWork) UiState.UNCONNECTED else UiState.ERROR
                dynamicListState.setState(uiState)
                val errorMsg = msg.ifEmpty { "获取动态列表失败～" }
                dynamicListSingleState.setState(ApiRequestState.ERROR(message = errorMsg))
            },
            request: suspend () -> RepositoryResult<DynamicDataBean> = {
                shopUserDynamicList(UserInfoStore.shop_id,UserInfoStore.id, page.toString(),"all")
            }
    ) {
        // The default request and success callback both capture the page value of this call. The
        // number requested and the page+1 stored afterwards therefore match, even if the counter
        // changes meanwhile.
        dynamicListState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request.invoke()
                with(result) {
                    when (val state = state) {
                        is RepositoryState.SUCCESS -> successCallback(result.data)
                        is RepositoryState.FAILURE -> failCallback(
                            state.net,
                            state.message,
                            state.exception
                        )
                    }

                }
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)

            }
        }
    }

    //下拉刷新重置页码
    fun refreshDynamic() {
        // Reset before the call, because getDynamicList reads its default page from this counter
        // when invoked.
        _dynamicNextPage.value = 1
        getDynamicList()
    }
    //加载更多不需要重置页码
    fun loadMoreDynamic() {
        // Uses the counter left by the last successful load, so it asks for the following page.
        getDynamicList()
    }
    //重试
    fun retryDynamic() {
        // A failure leaves the counter unchanged, so a retry asks for the same page again.
        getDynamicList()
    }


    fun getFansList(
        page:Int=fansListNextPage.value,
        successCallback: (FansListDataBean?) -> Unit = { fansListBean ->
                val isHasNextPage=fansListBean?.list.let {
                    // Computed before the null check; a null bean or list gives false.
                    it?.size ==pageSize
                }
            _fansListHasNextPage.value=isHasNextPage
            _fansListNextPage.value=page+1

                if(fansListBean==null){
                    // Only a null bean counts as empty here. A bean with an empty list goes
                    // through setFansList and ends IDLE, which on page 1 clears the held fans.
                    fansListState.setState(UiState.EMPTY)
                    fansListSingleState.setState(ApiRequestState.SUCCESS<Nothing>(message = "暂无内容～"))
                }else{
                    setFansList(page,fansListBean)
                    fansListState.setState(UiState.IDLE)
                    fansListSingleState.setState(ApiRequestState.SUCCESS(data =fansListBean))

                }


        },
        failCallback: suspend (isNetWork: Boolean, msg: String, exception: Exception?) -> Unit = { isNetWork, msg, _ ->
            val uiState = if (isNetWork) UiState.UNCONNECTED else UiState.ERROR
            fansListState.setState(uiState)
            val errorMsg = msg.ifEmpty { "获取粉丝列表失败～" }
            fansListSingleState.setState(ApiRequestState.ERROR(message = errorMsg))
        },
        request: suspend () -> RepositoryResult<FansListDataBean> = {
            shopUserFansList(
                shopId=UserInfoStore.shop_id,
                identityId = UserInfoStore.shop_id,
                pageNumber = page.toString()
            )
        }

    ) {
        // LOADING first, then the request runs in viewModelScope, so the work is tied to this
        // ViewModel's lifetime.
        fansListState.setState(UiState.LOADING())

        viewModelScope.launch {
            try {
                val result = request.invoke()
                with(result) {
                    when (val state = state) {
                        is RepositoryState.SUCCESS -> successCallback(result.data)
                        is RepositoryState.FAILURE -> failCallback(
                            state.net,
                            state.message,
                            state.exception
                        )
                    }
                }

            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    //下拉刷新重置页码
    fun refreshFansList() {
        // Reset so the default page argument of getFansList reads 1.
        _fansListNextPage.value = 1
        getFansList()
    }
    //加载更多不需要重置页码
    fun loadMoreFansList() {
        // Continues from the page after the last successful load.
        getFansList()
    }
    //重试
    fun retryFansList() {
       // The counter only moves on success, so this repeats the page that failed.
       getFansList()
    }


    /*****获取店铺单个分组下的商品*******/
    /**
     * @param [id] 分组id
     * @param page 页码
     * @param [successCallback] 成功回调
     * @param [failCallback] 失败回调
     * @param [request]
     * 接口方法返回参数接收UI状态后通知UI
     */
    fun shopGoodsList(
            id:String,
            page:Int=goodsListNextPage.value,
            successCallback: (List<RelevanceGoodsDataBean>?) -> Unit = { goodsListBean ->

                _goodsListHasNextPage.value=goodsListBean?.size ==  pageSize
                _goodsListNextPage.value = page+1
                if (goodsListBean.isNullOrEmpty()) {
                    // An empty or null list is stored as an empty page. On page 1 this clears the
                    // held goods before EMPTY is shown.
                    setGoodsList(page,listOf())
                    goodsListState.setState(UiState.EMPTY)
                    goodsListSingleState.setState(ApiRequestState.SUCCESS<Nothing>(message = "暂无内容～"))

                }else{
                    setGoodsList(page,goodsListBean)
                    goodsListState.setState(UiState.IDLE)
                    goodsListSingleState.setState(ApiRequestState.SUCCESS(data=goodsListBean))

                }



            },
            failCallback: suspend (isNetWork: Boolean, msg: String, exception: Exception?) -> Unit = { isNetWork, msg, _ ->
                val uiState = if (isNetWork) UiState.UNCONNECTED else UiState.ERROR
                goodsListState.setState(uiState)
                val errorMsg = msg.ifEmpty { "获取商品列表失败" }
                goodsListSingleState.setState(ApiRequestState.ERROR(message = errorMsg))
            },
            request: suspend () -> RepositoryResult<List<RelevanceGoodsDataBean>> = {

                com.galdeza.providence.repository.shopGoodsList(
                    price_gt="",
                    price_st="",
                    group_id=id,
                    shop_id=UserInfoStore.shop_id,
                    level="4",
                    type="desc",
                    page=page.toString()
                )
            }
    ) {
        // The default request names the repository function by its full package path, so it
        // clearly refers to that function rather than to this method of the same name.
        goodsListState.setState(UiState.LOADING())
        viewModelScope.launch {
            try {
                val result = request.invoke()
               with(result) {
                    when (val state = state) {
                        is RepositoryState.SUCCESS -> successCallback(result.data)
                        is RepositoryState.FAILURE -> failCallback(
                            state.net,
                            state.message,
                            state.exception
                        )
                    }

                }
            } catch (e: Exception) {
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            }
        }
    }

    /* A page asks for its list on its own only while nothing has been fetched or asked yet. */
    val goodsIsFirst get() = goodsList == null && goodsListState.stateFlow.value.state == UiState.IDLE
    /**
     * Lists seeded from a saved value are non-null, so after recreation with saved data these
     * report false and no automatic fetch happens.
     */
    val dynamicIsFirst get() = dynamicList == null && dynamicListState.stateFlow.value.state == UiState.IDLE
    val fansIsFirst get() = fansList == null && fansListState.stateFlow.value.state == UiState.IDLE

    /*点赞动态，成功后刷新列表*/
    fun likeDynamic(dynamicId: String) {
        viewModelScope.launch {
            // When the like call reports success, the dynamic list is reloaded from page 1 through
            // refreshDynamic. No UI state is set for the like itself.
            if (upper(UserInfoStore.id, dynamicId).state == RepositoryState.SUCCESS) refreshDynamic()
        }
    }

    /*下拉刷新重置页码*/
    fun refreshGoodsList(id: String) {
        // Reset before the fetch so shopGoodsList reads page 1 as its default.
        _goodsListNextPage.value = 1
        // If the groups were never loaded, the top info is fetched again alongside the goods. The
        // two requests run in separate coroutines with no fixed order of completion.
        if (groupList.value.list.isNullOrEmpty()){
            getShopUserDynamicTop()
        }
        shopGoodsList(id= id)
    }
    /*加载更多不需要重置页码*/
    fun loadMoreGoodsList(id: String) {
        // The page counter is not tied to the group id. Callers switching to another group should
        // call refreshGoodsList first, or paging continues from the previous group's counter.
        shopGoodsList(id= id)
    }
    /*重试*/
    fun retryGoodsList(id: String) {
        // Same group check as refreshGoodsList, but the page counter is kept, so the failed page
        // is requested again.
        if (groupList.value.list.isNullOrEmpty()){
            getShopUserDynamicTop()
        }
        shopGoodsList(id =id)
    }

}
