/*
 * Loads a list of entries by parent id through getCityList and exposes the screen state as a
 * StateFlow. The starting state is read once from the saved-state key "localList", and all later
 * changes go to _state. Construction loads the root list with id "0". setSelect records a choice
 * at one of three levels, sets the level index and loads the children of that choice.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.net.bean.LocalBean
import com.galdeza.data.net.bean.LocalList
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getCityList
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LocalListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Reading value takes a one-time snapshot, so later changes to that saved-state key do not
     * reach _state.
     */
    protected val data = savedStateHandle.getStateFlow("localList", LocalListScreenState()).value
    protected val _state = MutableStateFlow(data)
    val state: StateFlow<LocalListScreenState> = _state

    init {
        getLocalList()
    }

    fun getLocalList(id: String = "0") {
        viewModelScope.launch {
            // LOADING is shown before the call, while the previous list stays visible until the
            // result replaces it.
            _state.value = state.value.copy(localListState = ErrorContentState(ErrorType.LOADING))
            getCityList(id).also {
                if (it.state == RepositoryState.SUCCESS) {
                    val localList = it.data as LocalList?
                    if (localList?.list.isNullOrEmpty()) {
                        _state.value =
                            state.value.copy(
                                localListState = ErrorContentState(ErrorType.EMPTY),
                                localList = emptyList(),
                            )
                    } else {
                        // Both !! are covered by the isNullOrEmpty check above.
                        _state.value =
                            state.value.copy(
                                localListState = ErrorContentState(ErrorType.NONE),
                                localList = localList!!.list!!,
                            )
                    }
                } else if (it.state is RepositoryState.FAILURE) {
                    // The FAILURE flag picks NETWORK when true and OTHER otherwise.
                    if ((it.state as RepositoryState.FAILURE).net) {
                        _state.value =
                            state.value.copy(
                                localListState = ErrorContentState(ErrorType.NETWORK),
                                localList = emptyList(),
                            )
                    } else {
                        _state.value =
                            state.value.copy(
                                localListState = ErrorContentState(ErrorType.OTHER),
                                localList = emptyList(),
                            )
                    }
                }
            }
        }
    }

    // Choosing a higher level clears the levels below it, then loads the children of the choice
    fun setSelect(
        first: LocalBean? = null,
        second: LocalBean? = null,
        third: LocalBean? = null,
    ) {
        // Example: with selections (A, B, C), setSelect(second = X) gives (A, X, null), and
        // setSelect(first = Y) gives (Y, null, null).
        val mSelectOne = first ?: state.value.localSelects.first
        val mSelectTwo = second ?: (if (first == null) state.value.localSelects.second else null)
        val mSelectThree = third ?: (
            if (first == null && second == null) {
                state.value.localSelects.third
            } else {
                null
            }
            )
        _state.value = state.value.copy(localSelects = Triple(mSelectOne, mSelectTwo, mSelectThree))
        // A call with only third records the selection but loads nothing and keeps the index.
        when {
            first != null -> {
                setIndex(1)
                // The state now holds the new first choice, so its id is the parent for the next
                // load, or an empty id if it has none.
                getLocalList(state.value.localSelects.first?.id ?: "")
            }
            second != null -> {
                setIndex(2)
                getLocalList(state.value.localSelects.second?.id ?: "")
            }
        }
    }

    /**
     * This stores only the level and leaves the selections as they are.
     */
    fun setIndex(index: Int) {
        _state.value = state.value.copy(localIndex = index)
    }
}
