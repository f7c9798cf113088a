/*
 * Holds an order address edit screen's fields, read from saved state, and runs the save request in
 * viewModelScope. updateInfo sets updateState to LOADING, runs the request, then sends a SUCCESS
 * result to successCallback and a FAILURE result or thrown exception to failCallback, and finally
 * returns the state to IDLE.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.editAddress
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import kotlinx.coroutines.launch

class EditOrderAddressViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Each value is read once at construction, so later saved-state changes do not reach these
     * fields; a missing id becomes "0".
     */
    val id: String = savedStateHandle.getStateFlow("id", "0").value
    val name: String = savedStateHandle.getStateFlow("name", "").value
    val phone: String = savedStateHandle.getStateFlow("phone", "").value
    val address: String = savedStateHandle.getStateFlow("address", "").value



    val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * By default request calls editAddress with the same four arguments.
     */
    fun updateInfo(id: String, name: String, phone: String, address: String,
                   successCallback: () -> Unit = {},
                   failCallback: suspend (isNetError: Boolean, errMessage: String, t: Exception?) -> Unit = { _: Boolean, _: String, _: Exception? -> },
                   request: suspend () -> RepositoryResult<Unit> = {
                       editAddress(id, name, phone, address)
                   }) {
        viewModelScope.launch {
            updateState.setState(UiState.LOADING())
            try {
                try {
                    request().let {
                        when (val state = it.state) {
                            is RepositoryState.SUCCESS -> {
                                successCallback()
                            }
                            is RepositoryState.FAILURE -> {
                                failCallback(state.net, state.message, state.exception)
                            }
                            else -> {
                            }
                        }
                    }
                } catch (t: Exception) {
                    // A thrown exception carries no message here, so the network flag comes from
                    // current connectivity and the message is empty.
                    failCallback(!AppConfig.isCurrentlyConnected(), "", t)
                }
            } finally {
                // Runs in finally, so IDLE is restored even when a callback throws or the
                // coroutine is cancelled.
                updateState.setState(UiState.IDLE)
            }
        }
    }

}
