/*
 * Loads the seller's store list and the express carrier list for an order, then submits the
 * order's express details. Order fields are read once from the SavedStateHandle when the object is
 * built. All three operations follow the same flow. Each one launches in viewModelScope and sets
 * the shared updateState to LOADING. It then runs a request lambda, which callers can replace, and
 * sends the repository result to the success or fail callback. Finally it always returns the state
 * to IDLE. Successful list loads are written back into the handle, and the sellerStoreList and
 * expressList flows expose them from there.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ExpressItem
import com.galdeza.data.net.bean.ExpressList
import com.galdeza.data.net.bean.SellerStoreItem
import com.galdeza.data.net.bean.SellerStoreList
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.editExpress
import com.galdeza.providence.repository.express
import com.galdeza.providence.repository.expressList
import com.galdeza.providence.repository.sellerStore
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EditOrderExpressViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Each value is taken once at construction, so later writes to these handle keys do not change
     * it. If "order_state" is absent, the default "2" sends updateInfo down the express() branch
     * instead of editExpress().
     */
    val orderState = savedStateHandle.getStateFlow("order_state", "2").value
    val expressId = savedStateHandle.getStateFlow("express_id", "").value
    val orderCome = savedStateHandle.getStateFlow("order_come", "").value
    val orderNum = savedStateHandle.getStateFlow("order_num", "").value
    val expId = savedStateHandle.getStateFlow("exp_id", "").value
    //订单id
    val orderId = savedStateHandle.getStateFlow("order_id", "").value
    val goodsArr = savedStateHandle.getStateFlow("goods_arr", "").value

    /**
     * All three operations share this state. Each one sets LOADING when it starts and IDLE when it
     * finishes.
     */
    val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * These flows watch the handle keys that the load methods write. They hold null until a load
     * succeeds.
     */
    val sellerStoreList = savedStateHandle.getStateFlow<List<SellerStoreItem>?>("storeList", null)
    val expressList = savedStateHandle.getStateFlow<ArrayList<ExpressItem>?>("expressList", null)
    /**
     * A successful response with null or empty data is treated as a failure, with net=false and a
     * fixed message. In that case nothing is cached and successCallback is not called.
     */
    fun loadSellerSTore(
        successCallback: (List<SellerStoreItem>) -> Unit = {},
        failCallback: suspend (
            net: Boolean,
            message: String?,
            error: Exception?
        ) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<SellerStoreList> = {
            sellerStore()
        }
    ) {
        viewModelScope.launch {
            updateState.setState(UiState.LOADING())
            try {
                // The inner try catches exceptions from the request and from the callbacks. The
                // outer finally resets updateState even if failCallback itself throws.
                try {
                    val result = request()
                    when (val state = result.state) {
                        is RepositoryState.SUCCESS -> {
                            val catColorList = result.data?.data
                            if (catColorList.isNullOrEmpty()) {
                                failCallback(false, "店铺信息获取失败", null)
                            } else {
                                // Writing this key makes sellerStoreList emit the loaded list.
                                savedStateHandle["storeList"] = catColorList
                                successCallback(catColorList)
                            }
                        }
                        is RepositoryState.FAILURE -> {
                            failCallback(
                                state.net,
                                state.message,
                                state.exception
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Here net is true only when AppConfig reports no connection, and the message
                    // is an empty string.
                    failCallback(!AppConfig.isCurrentlyConnected(), "", e)
                }
            } finally {
                updateState.setState(UiState.IDLE)
            }
        }
    }

    /**
     * This works the same way as loadSellerSTore, but it fetches carriers through expressList()
     * and caches them under "expressList".
     */
    fun loadExpressList(
        successCallback: (ArrayList<ExpressItem>) -> Unit = {},
        failCallback: suspend (
            net: Boolean,
            message: String?,
            error: Exception?
        ) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<ExpressList> = {
            expressList()
        }
    ) {
        viewModelScope.launch {
            updateState.setState(UiState.LOADING())
            try {
                try {
                    val result = request()
                    when (val state = result.state) {
                        is RepositoryState.SUCCESS -> {
                            val catColorList = result.data?.data
                            if (catColorList.isNullOrEmpty()) {
                                failCallback(false, "快递列表获取失败", null)
                            } else {
                                // Writing this key makes the expressList flow emit the loaded
                                // list.
                                savedStateHandle["expressList"] = catColorList
                                successCallback(catColorList as ArrayList<ExpressItem>)
                            }
                        }
                        is RepositoryState.FAILURE -> {
                            failCallback(
                                state.net,
                                state.message,
                                state.exception
                            )
                        }
                    }
                } catch (e: Exception) {
                    // An exception here is reported like a network failure when no connection is
                    // present. Otherwise it goes through with net=false.
                    failCallback(!AppConfig.isCurrentlyConnected(), "", e)
                }
            } finally {
                updateState.setState(UiState.IDLE)
            }
        }
    }

    /**
     * The default request chooses its endpoint from orderState. When orderState is "1", it edits
     * the existing record with exp_id. Any other value creates the express record with store_id,
     * goods_arr and the current UserInfoStore.id, and exp_id is not used. Success needs no data in
     * the response.
     */
    fun updateInfo(
        id: String,
        express_id: String,
        express_num: String,
        store_id: String,
        goods_arr: String,
        exp_id: String,
        successCallback: () -> Unit = {},
        failCallback: suspend (
            net: Boolean,
            message: String?,
            error: Exception?
        ) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<Unit> = {
            if (orderState == "1") {
                editExpress(id, express_id, express_num, exp_id)
            } else {
                express(
                    id,
                    express_id,
                    express_num,
                    store_id,
                    UserInfoStore.id,
                    goods_arr,
                )
            }
        }
    ) {
        // The default request lambda captures the arguments of this call, so it sends exactly the
        // values passed in.
        viewModelScope.launch {
            updateState.setState(UiState.LOADING())
            try {
                try {
                    val result = request()
                    when (val state = result.state) {
                        is RepositoryState.SUCCESS -> {
                            successCallback()
                        }
                        is RepositoryState.FAILURE -> {
                            failCallback(
                                state.net,
                                state.message,
                                state.exception
                            )
                        }
                    }
                } catch (e: Exception) {
                    failCallback(!AppConfig.isCurrentlyConnected(), "", e)
                }
            } finally {
                // Runs on success, on failure and on exception alike. This keeps the loading
                // indicator from being left on.
                updateState.setState(UiState.IDLE)
            }
        }
    }
}
