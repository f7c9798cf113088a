/*
 * Holds the state of a user-profile screen: a screen state kept in SavedStateHandle, a flow
 * mirroring the stored UserInfo, and a pair of result and progress flows for each editable field.
 * initListener copies every UserInfo the store emits into userInfoState. saveUserInfo runs one
 * update request in viewModelScope and reports progress through the UiState flow and the outcome
 * through the single-event flow the caller passes in.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.UserInfo
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.requestUpdateUserById
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UserInfoViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Uses the same "state" key as setState, so the value survives process recreation and
     * UserInfoState must be storable in a Bundle.
     */
    private val _state =
        savedStateHandle.getStateFlow("state", UserInfoState.DEFAULT)

    val state: StateFlow<UserInfoState> = _state

    /**
     * Holds the store's default value until the listener's first emission arrives.
     */
    val userInfoState = MviStateFlow<UserInfo>(viewModelScope, UserInfoStore.defaultValue)

    fun setState(state: UserInfoState) {
        savedStateHandle["state"] = state
    }

    fun initListener(context: Context) {
        // Each call launches another collector, so calling this twice doubles the updates.
        viewModelScope.launch {
            UserInfoStore.listen(
                context,
                object : FlowCollector<UserInfo> {
                    override suspend fun emit(value: UserInfo) {
                        userInfoState.setState(value)
                    }
                })
        }
    }

    /**
     * With the default callbacks, success sets SUCCESS on singleStateFlow. Failure sets ERROR with
     * the message and the exception message, so "timeout" with no exception becomes "timeout
     * null", and resets stateFlow to IDLE.
     */
    fun saveUserInfo(
        context: Context,
        type: String,
        value: String,
        token: String = UserInfoStore.token,
        singleStateFlow: MviSingleStateFlow<ApiRequestState>,
        stateFlow: MviStateFlow<UiState>,
        successCallback: () -> Unit = {
            singleStateFlow.setState(ApiRequestState.SUCCESS<Unit>())
        },
        failCallback: suspend (String, Exception?) -> Unit = { it, exception ->
            singleStateFlow.setState(ApiRequestState.ERROR("$it ${exception?.message}"))
            stateFlow.setState(UiState.IDLE)
        },
        request: suspend () -> RepositoryResult<Empty> = {
            requestUpdateUserById(
                context,
                type,
                value,
                token
            )
        }
    ) {
        viewModelScope.launch {
            stateFlow.setState(UiState.LOADING())
            try {
                val result = request()
                when (val state = result.state) {
                    is RepositoryState.SUCCESS -> {
                        // Progress goes back to IDLE before successCallback runs, so a replaced
                        // callback need not reset it.
                        stateFlow.setState(UiState.IDLE)
                        successCallback()
                    }
                    is RepositoryState.FAILURE -> {
                        failCallback(state.message, state.exception)
                    }
                }
            } catch (e: Exception) {
                // Exceptions from request or successCallback reach failCallback with a fixed
                // message.
                failCallback("逻辑错误", e)
            }
        }
    }

    /**
     * Pass each field's matching pair to saveUserInfo, so loading and results for one field never
     * show on another.
     */
    val updateNameSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    val updateNameState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    val updateGenderSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    val updateGenderState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    val updateBirthdaySingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)
    val updateBirthdayState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
}
