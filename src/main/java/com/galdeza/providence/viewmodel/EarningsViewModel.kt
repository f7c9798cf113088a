package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.BalanceBean
import com.galdeza.data.net.bean.BalanceData
import com.galdeza.data.net.bean.IntegralBean
import com.galdeza.data.net.bean.IntegralData
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getTransactionRecord
import com.galdeza.providence.repository.myIntegralRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the earnings screen state: wallet and integral balances, the selected tab, and two record
 * lists (balance and integral). Each list has a UI state flow, a one-shot result flow and paging
 * flows, and its last result is saved in SavedStateHandle.
 */
class EarningsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    // Records are queried from 300 days ago until now
    private val startTime: Long = getDay(-300)
    /**
     * Captured once when the ViewModel is created, so the query window does not move forward while
     * this instance lives.
     */
    private val endTime: Long = System.currentTimeMillis()

    private val _tabIndex = MutableStateFlow(0)
    val tabIndex = _tabIndex.asStateFlow()
    fun setTabIndex(value: Int) {
        _tabIndex.value = value
    }

    private val _integral = MutableStateFlow(0L)
    val integral = _integral.asStateFlow()
    fun setIntegral(value: Long) {
        _integral.value = value
    }

    private val _wallet = MutableStateFlow(0.0)
    val wallet = _wallet.asStateFlow()
    fun setWallet(value: Double) {
        _wallet.value = value
    }

    //  query  余额记录
    private val _balanceList = savedStateHandle.getStateFlow("balanceList", ListData<BalanceBean>())
    /**
     * Read once from saved state at construction, so a recreated process shows the last stored
     * list before any new request finishes.
     */
    var balanceList = _balanceList.value.list?.toMutableStateList()
    fun setBalanceList(data: BalanceData<BalanceBean>) {
        // The unfiltered data is saved, so the "wjj" filter below is applied again whenever the
        // list is rebuilt from it.
        savedStateHandle["balanceList"] = data
        // Only records with payType "wjj" are shown. If the server returns records but none match,
        // the screen goes to EMPTY, not IDLE.
        balanceList = data.list?.filter { it.payType == "wjj" }?.toMutableStateList()
        if (balanceList.isNullOrEmpty()) {
            balanceListState.setState(UiState.EMPTY)
            balanceListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无记录～"))
        } else {
            balanceListState.setState(UiState.IDLE)
            balanceListSingleState.setState(ApiRequestState.SUCCESS(data))
        }
    }
    private val _balanceNextPage = MutableStateFlow(1)
    val balanceNextPage = _balanceNextPage.asStateFlow()
    private val _balanceHasNextPage = MutableStateFlow(false)
    val balanceHasNextPage = _balanceHasNextPage.asStateFlow()
    var balanceListState = MviStateFlow(viewModelScope, UiState.IDLE)
    var balanceListSingleState = MviSingleStateFlow<ApiRequestState<BalanceData<BalanceBean>>>(viewModelScope)

    //  query  积分记录
    private val _integralList = savedStateHandle.getStateFlow("integralList", IntegralData<IntegralBean>())
    var integralList = _integralList.value.integralList?.toMutableStateList()
    fun setIntegralList(data: IntegralData<IntegralBean>) {
        savedStateHandle["integralList"] = data
        integralList = data.integralList?.toMutableStateList()
    }
    private val _integralNextPage = MutableStateFlow(1)
    val integralNextPage = _integralNextPage.asStateFlow()
    private val _integralHasNextPage = MutableStateFlow(false)
    val integralHasNextPage = _integralHasNextPage.asStateFlow()
    var integralListState = MviStateFlow(viewModelScope, UiState.IDLE)
    var integralListSingleState = MviSingleStateFlow<ApiRequestState<IntegralData<IntegralBean>>>(viewModelScope)

    /**
     * 我的积分记录
     */
    suspend fun getIntegralList(
        nextPage: Int,
        successCallback: (data: IntegralData<IntegralBean>?) -> Unit = { data ->
            val list = data?.integralList
            if (data != null && !list.isNullOrEmpty()) {
                // Only a non-null, non-empty result replaces the stored list. An empty page leaves
                // the previous list in place and only switches the state to EMPTY.
                setIntegralList(data)
                integralListState.setState(UiState.IDLE)
                integralListSingleState.setState(ApiRequestState.SUCCESS(data))
            } else {
                integralListState.setState(UiState.EMPTY)
                integralListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无记录～"))
            }
            _integralHasNextPage.value = data?.hasNextPage == true
            if (_integralHasNextPage.value) _integralNextPage.value++
        },
        failCallback: suspend (net: Boolean, msg: String, e: Exception) -> Unit = { net, msg, e ->
            integralListState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            integralListSingleState.setState(ApiRequestState.ERROR(msg.ifEmpty { "获取积分列表失败" }))
        },
        request: suspend () -> RepositoryResult<IntegralData<IntegralBean>> = { myIntegralRecord(UserInfoStore.id, nextPage, startTime = getDay(startTime), endTime = getDay(endTime)) },

        ) {
        // LOADING is set before the request, so every outcome (success, failure or exception)
        // moves the state away from it.
        integralListState.setState(UiState.LOADING())
        try {
            request().run {
                when (val rs = state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback(data)
                    }
                    is RepositoryState.FAILURE -> {
                        failCallback(rs.net, rs.message, rs.exception)
                    }
                }
            }
        } catch (e: Exception) {
            // Thrown exceptions count as a network failure only when the app is not connected. The
            // empty message makes the callback use its default error text.
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }

    /**
     * 我的余额记录
     */
    suspend fun getBalanceList(
        nextPage: Int,
        successCallback: (data: BalanceData<BalanceBean>?) -> Unit = { data ->
            val list = data?.list
            if (data != null && !list.isNullOrEmpty()) {
                setBalanceList(data)
            } else {
                balanceListState.setState(UiState.EMPTY)
                balanceListSingleState.setState(ApiRequestState.SUCCESS(null, "暂无记录～"))
            }
            _balanceHasNextPage.value = false
            if (_balanceHasNextPage.value) _balanceNextPage.value++
        },
        failCallback: suspend (net: Boolean, msg: String, e: Exception) -> Unit = { net, msg, e ->
            balanceListState.setState(if (net) UiState.UNCONNECTED else UiState.ERROR)
            balanceListSingleState.setState(ApiRequestState.ERROR(msg.ifEmpty { "获取余额记录失败" }))
        },
        request: suspend () -> RepositoryResult<BalanceData<BalanceBean>> = { getTransactionRecord(UserInfoStore.id, type = "0", startTime = startTime.toString(), endTime = endTime.toString()) },

        ) {
        // Unlike the integral query, which sends dates formatted as yyyy-MM-dd, the balance query
        // sends startTime and endTime as raw epoch-millisecond strings.
        balanceListState.setState(UiState.LOADING())
        try {
            request().run {
                when (val rs = state) {
                    is RepositoryState.SUCCESS -> {
                        successCallback(data)
                    }
                    is RepositoryState.FAILURE -> {
                        failCallback(rs.net, rs.message, rs.exception)
                    }
                }
            }
        } catch (e: Exception) {
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }


    /**
     * Collects until viewModelScope is cancelled. Each emitted UserInfo overwrites both the wallet
     * and integral values.
     */
    fun listen(context: Context) {
        viewModelScope.launch {
            UserInfoStore.listen(context, object : FlowCollector<UserInfo> {
                override suspend fun emit(value: UserInfo) {
                    value.run {
                        setWallet(walletBalance)
                        setIntegral(integralBalance)
                    }
                }
            })
        }
    }

    /**
     * Moves the current time by the given number of whole days and keeps the time of day. For
     * example, -300 gives this same clock time 300 days earlier.
     */
    private fun getDay(value: Int): Long {
        val nowCalendar = Calendar.getInstance()
        nowCalendar.add(Calendar.DATE, value)
        return nowCalendar.timeInMillis
    }

    /**
     * Formats in the device's default time zone, so the same millis can give a different date on
     * another device. For example, midnight UTC still falls on the previous day in a zone behind
     * UTC.
     */
    private fun getDay(value: Long): String {
        return SimpleDateFormat("yyyy-MM-dd").format(Date(value)).toString()
    }

}
