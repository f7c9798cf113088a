/*
 * Keeps a social detail screen's state: an item read once from saved state under "data", and a
 * comment list stored under "list". request runs a suspend repository call in viewModelScope and
 * sends success data or failure details to the caller's callbacks. When showLoading is set, it
 * puts LOADING on updateState before the call and IDLE after it.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.DarenDynamicBean
import com.galdeza.data.net.bean.DynamicCommentItem
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.viewmodel.MviStateFlow
import com.galdeza.providence.viewmodel.UiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SocialDetailViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val updateState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    val data = savedStateHandle.get<DarenDynamicBean>("data")
    /**
     * Reads the same "list" key that updateList writes, so each new list is emitted here and kept
     * across process recreation.
     */
    var list: StateFlow<List<DynamicCommentItem>> = savedStateHandle.getStateFlow(
        "list",
        emptyList<DynamicCommentItem>()
    )

    fun updateList(list: List<DynamicCommentItem>) {
        savedStateHandle["list"] = list
    }

    fun <T> request(
        showLoading: Boolean = true,
        successCallback: (T) -> Unit = {},
        failCallback: suspend (Boolean, String?, Exception?) -> Unit = { b, s, e -> },
        request: suspend () -> RepositoryResult<T>
    ) {
        if (showLoading) {
            updateState.setState(UiState.LOADING())
        }

        viewModelScope.launch(block = {
            try {
                // Every call waits 400 ms before the repository is called, whether or not loading
                // is shown.
                delay(400)
                val result = request()
                when (result.state) {
                    is RepositoryState.SUCCESS -> {
                        // A SUCCESS with null data throws here, and the catch below passes that
                        // exception to failCallback.
                        successCallback(result.data!!)
                    }

                    is RepositoryState.FAILURE -> {
                        val failureState = result.state as RepositoryState.FAILURE
                        failCallback(
                            failureState.net,
                            failureState.message,
                            failureState.exception
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the repository call or by either callback end up here,
                // always with an empty message.
                failCallback(!AppConfig.isCurrentlyConnected(), "", e)
            } finally {
                // Runs after success, failure and exceptions alike, so a shown LOADING state is
                // reset to IDLE.
                if (showLoading) {
                    updateState.setState(UiState.IDLE)
                }
            }
        })
    }
}
