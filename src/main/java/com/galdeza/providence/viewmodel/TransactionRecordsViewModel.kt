/*
 * Holds the state of a transaction records screen: income and payment totals, the selected tab,
 * the record list and two request-state flows. getShopData marks the screen as loading, runs a
 * request and passes the result to a success or failure callback. Those callbacks update the
 * totals, the list and both state flows together. The list is kept in SavedStateHandle and
 * mirrored into a SnapshotStateList that Compose can observe.
 */
package com.galdeza.providence.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ListBean
import com.galdeza.data.net.bean.RecordData
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.shopRecord

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TransactionRecordsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private val _payment = MutableStateFlow("")
    val payment: StateFlow<String> = _payment.asStateFlow()
    fun setPayment(payment: String) {
        _payment.value = payment
    }

    private val _income = MutableStateFlow("")
    val income: StateFlow<String> = _income.asStateFlow()
    fun setIncome(income: String) {
        _income.value = income
    }


    //交易记录
    private val _recordsList = savedStateHandle.getStateFlow(
        "recordsList", RecordData<ListBean>()
    )

    /**
     * Writing the saved-state key also updates _recordsList; recordsList is then rebuilt as a new
     * mutable copy, or set to null when the list is null. recordsList is initialised from
     * _recordsList, so its declaration must stay below _recordsList.
     */
    fun setRecordsList(data: RecordData<ListBean>) {
        savedStateHandle["recordsList"] = data
        recordsList = data.list?.toMutableStateList()
    }

    //获取记录
    var recordsList: SnapshotStateList<ListBean>? =
        _recordsList.value.list?.toMutableStateList()

    private val _tabIndex = MutableStateFlow(0)
    val tabIndex: StateFlow<Int> = _tabIndex.asStateFlow()
    fun setTabIndex(index: Int) {
        _tabIndex.value = index
    }

    val dateState: MviStateFlow<UiState> = MviStateFlow(viewModelScope, UiState.IDLE)

    var dateSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /**
     * 获取交易记录
     */
    suspend fun getShopData(
        date: String,
        type: Int,
        successCallback: ((data: RecordData<ListBean>?) -> Unit) = {
            if (it != null && it.list?.isNotEmpty() == true) {
                // Only a non-null result with at least one record counts as data; a null result or
                // an empty or null list takes the else branch.
                dateState.setState(UiState.IDLE)
                dateSingleState.setState(ApiRequestState.SUCCESS(it))


                setRecordsList(it)
                setIncome(it.income!!)
                setPayment(it.payment!!)
            } else {
                // Clears the saved list and sets both totals to zero, so values from an earlier
                // query do not stay on screen.
                setRecordsList(RecordData(null))
                setIncome("0")
                setPayment("0")
                dateState.setState(UiState.EMPTY)
                dateSingleState.setState(ApiRequestState.SUCCESS(null, message = "暂无记录～"))
            }
        },
        failCallback: (suspend (isNet: Boolean, msg: String, e: Exception?) -> Unit) = { isNet, msg, e ->
            dateState.setState(if (isNet) UiState.UNCONNECTED else UiState.ERROR)
            dateSingleState.setState(
                ApiRequestState.ERROR(
                    message = msg.ifEmpty { "获取交易记录失败" }
                )
            )
        },
        request: (suspend () -> RepositoryResult<RecordData<ListBean>>) = {
            shopRecord(UserInfoStore.id, date, type.toString())
        }
    ) {
        // The default callbacks replace LOADING with IDLE, EMPTY, UNCONNECTED or ERROR.
        dateState.setState(UiState.LOADING())
        try {
            val result = request()
            when (val resultState = result.state) {
                is RepositoryState.SUCCESS -> successCallback(result.data)
                is RepositoryState.FAILURE -> failCallback(resultState.net, resultState.message, resultState.exception)
            }
        } catch (e: Exception) {
            // A thrown exception counts as a network failure only when the device is not
            // connected; the empty message makes the default failure callback fall back to its own
            // text.
            failCallback(!AppConfig.isCurrentlyConnected(), "", e)
        }
    }
}
