/*
 * Creates or edits a coupon, or deletes one, through repository calls that run in viewModelScope.
 * Each call sets the shared updateState to LOADING first. It then reports the result through
 * caller-supplied callbacks and sets the state back to IDLE when the request finishes. The
 * repository call can be swapped out through the request parameter, and it defaults to the
 * matching coupon function.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.CouponBean
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.DelCoupon
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.addCoupon
import com.galdeza.providence.repository.editCoupon
import kotlinx.coroutines.launch

class EditCouponViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Read once at construction from the saved "resetData" entry, or an empty CouponBean when
     * absent; later saved-state changes do not update it.
     */
    var resetData: CouponBean = savedStateHandle.getStateFlow("resetData", CouponBean()).value

    /**
     * Starts IDLE; both operations share it, so overlapping calls can reset it to IDLE while
     * another is still loading.
     */
    val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * A null or blank id picks addCoupon, any other id picks editCoupon; the current
     * UserInfoStore.id is sent along in both cases.
     */
    fun updateInfo(
            id: String?,
            title: String,
            filled: String,
            discount: String,
            starttime: String,
            endtime: String,
            state: String,
            is_show: String,
            receive_number: String,
            num: String,
            goods_id: String,
            successCallback: () -> Unit = {},
            failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { _, _, _ -> },
            request: suspend () -> RepositoryResult<Unit> = if (!id.isNullOrBlank())
                suspend {
                    editCoupon(id, UserInfoStore.id, title, filled, discount, starttime, endtime, state, is_show, receive_number, num, goods_id)
                }
            else
                suspend {
                    addCoupon(UserInfoStore.id, title, filled, discount, starttime, endtime, state, is_show, receive_number, num, goods_id)
                }
    ) {
        viewModelScope.launch {
            updateState.setState(UiState.LOADING())

            try {
                val result = request.invoke()
                when (result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke()
                    is RepositoryState.FAILURE -> {
                        // The explicit cast exposes the failure's net flag, message and exception
                        // for the callback.
                        val state = result.state as RepositoryState.FAILURE
                        failCallback.invoke(state.net, state.message, state.exception)
                    }
                }
            } catch (e: Exception) {
                // A thrown exception reports net as true only when no connection is present, with
                // an empty message.
                failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", e)
            } finally {
                // Runs after success, failure or exception, so the state always ends at IDLE,
                // after the callbacks have run.
                updateState.setState(UiState.IDLE)
            }
        }
    }

    /**
     * Same loading, callback and reset flow as updateInfo, with DelCoupon(id) as the default
     * request.
     */
    fun delCoupon(
            id: String,
            successCallback: () -> Unit = {},
            failCallback: suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { _, _, _ -> },
            request: suspend () -> RepositoryResult<Unit> = {
                DelCoupon(id)
            }
    ) {
        viewModelScope.launch {
            updateState.setState(UiState.LOADING())

            try {
                val result = request.invoke()
                when (result.state) {
                    is RepositoryState.SUCCESS -> successCallback.invoke()
                    is RepositoryState.FAILURE -> {
                        val state = result.state as RepositoryState.FAILURE
                        failCallback.invoke(state.net, state.message, state.exception)
                    }
                }
            } catch (e: Exception) {
                failCallback.invoke(!AppConfig.isCurrentlyConnected(), "", e)
            } finally {
                updateState.setState(UiState.IDLE)
            }
        }
    }

}
