/*
 * Drives a coupon management screen: it loads a shop's coupons page by page, switches a coupon
 * between shown and hidden, deletes coupons and keeps the visible list in step. getCouponList
 * fetches the page held in couponListNextPage and passes the result to setCouponList, which saves
 * the merged list in the SavedStateHandle and replaces couponList. It then updates the next-page
 * and has-next-page flows that the following call reads. refresh, loadMore and retry all go
 * through getCouponList, and refresh first resets the page to 1. Each network call runs its
 * request, sends SUCCESS or FAILURE to a callback, and turns a thrown exception into a failure
 * whose network flag is set when the device is not connected.
 */
package com.galdeza.providence.viewmodel

import androidx.annotation.MainThread
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.CouponBean
import com.galdeza.data.net.bean.CouponListBean
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.DelCoupon
import com.galdeza.providence.repository.EditCouponAttr
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.ShopCouponList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ManageCouponsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Not sent with the request. A page holding exactly this many coupons is read as a sign that
     * another page may follow.
     */
    private val pageSize = 20

    /**
     * Reads the list saved under the same key that setCouponList writes, so a recreated ViewModel
     * starts with the coupons it had before.
     */
    private val _couponList = savedStateHandle.getStateFlow("managerCouponList", ListData<CouponBean>())
    /**
     * Built once from the saved value, then replaced with a new list object by each setCouponList
     * call, so callers must read the property again rather than keep an old list. updateItem,
     * deleteItem and the toggle callback edit it in place.
     */
    var couponList: SnapshotStateList<CouponBean>? = _couponList.value.list?.toMutableStateList()

    /**
     * 表示优惠券列表获取的页面状态
     */
    var couponListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * 获取优惠券列表的通知
     */
    var couponListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /**
     * 优惠券列表的下一页页码
     */
    private val _couponListNextPage = MutableStateFlow(1)
    /**
     * Starts at 1 and moves to page + 1 after every successful response, empty ones included. A
     * failure leaves it unchanged, so retry asks for the same page again.
     */
    val couponListNextPage = _couponListNextPage.asStateFlow()

    /**
     * 是否有下一页
     */
    private val _couponListHasNextPage = MutableStateFlow(false)
    val couponListHasNextPage = _couponListHasNextPage.asStateFlow()

    // 更新优惠券上下架
    var changeCouponAttrSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    //删除优惠券
    var delCouponSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    /**
     * Goes to LOADING when a delete starts and to IDLE or ERROR when it ends.
     */
    var delCouponState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * 刷新我的优惠券内容
     */
    @MainThread
    fun setCouponList(currentPage: Int, data: List<CouponBean>?) {
        // Page 1 replaces the list, and any other page is appended to the current one, so 20 shown
        // coupons plus a second page of 5 give 25. A null data list adds nothing, so page 1 with
        // null empties the list.
        val listData = ListData(list = data)
        val new = ArrayList<CouponBean>().apply {
            if (currentPage != 1)
                this@ManageCouponsViewModel.couponList?.let { addAll(it) }
            listData.list?.let { addAll(it) }
        }
        val newListData = ListData(list = new)
        // The merged list is saved before couponList is swapped, so the saved copy and the
        // displayed list hold the same coupons.
        savedStateHandle["managerCouponList"] = newListData
        this.couponList = newListData.list?.toMutableStateList()
    }


    /**
     * 获取我的优惠券
     * @param page Int
     * @param successCallback 请求成功的回调
     * @param failCallback 请求失败的回调
     * @param request 实际发起的请求
     */
    @MainThread
    suspend fun getCouponList(
        page: Int = couponListNextPage.value,
        successCallback: (CouponListBean?) -> Unit = { bean ->
            _couponListHasNextPage.value = bean?.let { bl ->
                bl.list?.size == pageSize
            } ?: false

            _couponListNextPage.value = page + 1
            val beanList = bean?.list
            if (bean != null && !beanList.isNullOrEmpty()) {
                // With page 2 and 20 returned coupons, has-next is now true, the next page is 3
                // and the coupons are appended after those already shown. With 7 returned,
                // has-next is false.
                setCouponList(page, beanList)
                couponListState.setState(UiState.IDLE)
                couponListSingleState.setState(ApiRequestState.SUCCESS(bean))
            } else if (page != 1) {
                // An empty later page keeps the items already shown; hasNextPage is already false.
                couponListState.setState(UiState.IDLE)
                couponListSingleState.setState(ApiRequestState.SUCCESS(bean))
            } else {
                // A response with a null or empty first page clears the list completely, because
                // page 1 means "replace".
                setCouponList(1, null)
                couponListState.setState(UiState.EMPTY)
                couponListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无优惠券，请先添加优惠券"))
            }
        },
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { net, message, _ ->
            couponListState.setState(
                if (net) UiState.UNCONNECTED else UiState.ERROR
            )
            val finalMessage = if (message.isEmpty()) "获取优惠券列表失败" else message
            couponListSingleState.setState(ApiRequestState.ERROR(finalMessage))
        },
        request: suspend () -> RepositoryResult<CouponListBean?> = {
            ShopCouponList(UserInfoStore.id, page.toString())
        }
    ) {
        // LOADING is set before the request, and each default callback then moves the state to
        // IDLE, EMPTY, ERROR or UNCONNECTED.
        couponListState.setState(UiState.LOADING())
        try {
            val result = request()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(result.data)
                }
                is RepositoryState.FAILURE -> {
                    failCallback(state.net, state.message, state.exception)
                }
            }
        } catch (e: Exception) {
            // Also catches exceptions thrown by the success callback itself. The empty message
            // makes the default fail callback use its own text, and the network flag reflects the
            // connection at the moment of failure, not the cause of the exception.
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    /**
     *  上下架改变
     * @param id String
     */
    fun changeCouponAttr(id: String) {
        // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        // Unlike the list and delete calls, this operation sets no LOADING state.
        viewModelScope.launch {
            editCouponAttr(id)
        }
    }

    /**
     *  更新单个商品
     * @param couponBean CouponBean
     */
    fun updateItem(couponBean: CouponBean) {
        // Coupons are matched by the string form of their id. When no coupon matches, nothing
        // changes.
        val item =
            this@ManageCouponsViewModel.couponList?.firstOrNull { it.id.toString() == couponBean.id.toString() }
        item?.let { olditem ->
            val index = this@ManageCouponsViewModel.couponList?.indexOf(olditem)
            // Every listed field comes from couponBean, while fields left out of this copy, such
            // as id, keep the stored values.
            val newitem = olditem.copy(
                type = couponBean.type,
                sort = couponBean.sort,
                num = couponBean.num,
                goods_id = couponBean.goods_id,
                filled = couponBean.filled,
                discount = couponBean.discount,
                starttime = couponBean.starttime,
                endtime = couponBean.endtime,
                addtime = couponBean.addtime,
                store_id = couponBean.store_id,
                genre = couponBean.genre,
                day = couponBean.day,
                total = couponBean.total,
                state = couponBean.state,
                title = couponBean.title,
                receive_number = couponBean.receive_number,
                types = couponBean.types,
                position = couponBean.position,
                position_ext = couponBean.position_ext,
                is_show = couponBean.is_show,
                goods_title = couponBean.goods_title,
            )
            // Replacing the element rather than changing the old object lets the SnapshotStateList
            // report the change to Compose readers.
            this@ManageCouponsViewModel.couponList?.set(index!!, newitem)
        }


    }

    /**
     * 删除列表中对应 id 的优惠券，列表为空时重新加载
     */
    fun deleteItem(couponBean: CouponBean) {
        val check = this@ManageCouponsViewModel.couponList?.firstOrNull {
            it.id.toString() == couponBean.id.toString()
        }

        // When no coupon matches, check is null and indexOf yields -1, which the range test below
        // skips.
        val index = this@ManageCouponsViewModel.couponList?.indexOf(check) ?: -1

        if (index >= 0 && index < (this@ManageCouponsViewModel.couponList?.size ?: 0)) {
            this@ManageCouponsViewModel.couponList?.removeAt(index)
        }

        // Also true when couponList is null, so an empty or missing list triggers refresh, which
        // reloads from page 1.
        if (this@ManageCouponsViewModel.couponList?.isEmpty() != false) {
            this@ManageCouponsViewModel.refresh()
        }

    }

    suspend fun editCouponAttr(
        id: String,
        successCallback: (Unit?) -> Unit = {
            this@ManageCouponsViewModel.changeCouponAttrSingleState.setState(ApiRequestState.SUCCESS<Unit>())
            val item =
                this@ManageCouponsViewModel.couponList?.firstOrNull { "${it.id}" == id }
            item?.let { olditem ->
                val index = this@ManageCouponsViewModel.couponList?.indexOf(olditem)
                // Switches is_show between 1 and 2: 1 becomes 2, and 2 or any other value becomes
                // 1. The change is made locally only after the server accepted it, and the success
                // notification is sent before the list is patched.
                val newitem = olditem.copy(
                    is_show = if (olditem.is_show == 1) 2 else 1
                )
                this@ManageCouponsViewModel.couponList?.set(index!!, newitem)
            }
        },
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { _, message, _ ->
            val finalMessage = if (message.isEmpty()) "更新优惠券状态失败" else message
            this@ManageCouponsViewModel.changeCouponAttrSingleState.setState(ApiRequestState.ERROR(finalMessage))
        },
        request: suspend () -> RepositoryResult<Unit> = {
            EditCouponAttr(id)
        }
    ) {
        try {
            val result = request()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(result.data)
                }
                is RepositoryState.FAILURE -> {
                    failCallback(state.net, state.message, state.exception)
                }
            }
        } catch (e: Exception) {
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    fun delCoupons(id: String) {
        viewModelScope.launch {
            delCoupon(id)
        }
    }


    /**
     * On success the whole list is reloaded from page 1 through refresh, instead of the item being
     * removed locally as deleteItem does.
     */
    private suspend fun delCoupon(
        id: String,
        successCallback: (Unit?) -> Unit = {
            this@ManageCouponsViewModel.delCouponState.setState(UiState.IDLE)
            this@ManageCouponsViewModel.delCouponSingleState.setState(ApiRequestState.SUCCESS<Unit>())
            this@ManageCouponsViewModel.refresh()
        },
        failCallback: suspend (Boolean, String, Exception?) -> Unit = { _, message, _ ->
            this@ManageCouponsViewModel.delCouponState.setState(UiState.ERROR)
            val finalMessage = if (message.isEmpty()) "更新商品状态失败" else message
            this@ManageCouponsViewModel.delCouponSingleState.setState(ApiRequestState.ERROR(finalMessage))
        },
        request: suspend () -> RepositoryResult<Unit> = {
            DelCoupon(id)
        }
    ) {
        delCouponState.setState(UiState.LOADING())
        try {
            val result = request()
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> {
                    successCallback(result.data)
                }
                is RepositoryState.FAILURE -> {
                    failCallback(state.net, state.message, state.exception)
                }
            }
        } catch (e: Exception) {
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    /**
     * 刷新页面
     */
    fun refresh() {
        // Reset before launching because getCouponList reads couponListNextPage as its default
        // page at the time it is called.
        _couponListNextPage.value = 1
        viewModelScope.launch {
            getCouponList()
        }
    }

    /**
     * 加载下一页
     */
    fun loadMore() {
        viewModelScope.launch {
            // Requests couponListNextPage without checking couponListHasNextPage, so callers
            // decide whether another page exists.
            getCouponList()
        }
    }

    /**
     * 重试
     */
    fun retry() {
        viewModelScope.launch {
            // Repeats the page that failed, because a failure leaves couponListNextPage unchanged.
            // After a failed refresh, that is page 1.
            getCouponList()
        }
    }

}
