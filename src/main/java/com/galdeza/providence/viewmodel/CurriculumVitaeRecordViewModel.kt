/*
 * Keeps the screen state for a list of vitae records, which subclasses load through
 * getRepositoryData. Building the view model starts loadData at once. loadData replaces the list,
 * the counts, the paging flag, initialized and showAddButton, while loadMoreData appends the next
 * result to the list. Add, update and delete each edit a copy of the list and publish a new state
 * copy, so observers of state get a fresh value for each change. A delete goes through
 * deleteVitaeMsg with vsid, and the local list only shrinks once that call succeeds.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.model.CurriculumVitaeRecordScreenState
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.deleteVitaeMsg
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class CurriculumVitaeRecordViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Reads the saved value once at construction, with an empty default when the key is absent, so
     * later changes to the handle are not picked up here.
     */
    var vsid: String = savedStateHandle.getStateFlow("vsid", "").value
    var vitaeId: String = savedStateHandle.getStateFlow("vitaeId", "").value

    /**
     * Private backing flow: only this class writes to it, and the screen reads it through state.
     */
    private val _state = MutableStateFlow(CurriculumVitaeRecordScreenState())
    val state: StateFlow<CurriculumVitaeRecordScreenState> = _state

    init {
        loadData()
    }

    abstract suspend fun getRepositoryData(): RepositoryResult<CurriculumVitaeRecordRepositoryData>

    /**
     * Prepends the item and raises listSize by one, so listSize counts the loaded total plus local
     * additions; contentState is left as it was.
     */
    fun addNewItem(item: CurriculumVitaeRecordItem) {
        viewModelScope.launch {
            val newList = _state.value.list.toMutableList()
            // Newest entries go first
            newList.add(0, item)
            _state.value = _state.value.copy(
                listSize = _state.value.listSize + 1,
                list = newList
            )
        }
    }

    fun updateItem(item: CurriculumVitaeRecordItem) {
        viewModelScope.launch {
            val newList = _state.value.list.toMutableList()
            // Matches on id and replaces only the first item with that id, keeping its position.
            val index = newList.indexOfFirst { it.id == item.id }
            newList[index] = item
            _state.value = _state.value.copy(list = newList)
        }
    }

    /**
     * index must still point at the item with this id in the current list, because it is what gets
     * removed on success.
     */
    fun deleteItem(type: Int, index: Int, id: String, onToast: (String) -> Unit) {
        viewModelScope.launch {
            // processing is true only while the request is in flight and is cleared before either
            // outcome is handled.
            _state.value = _state.value.copy(processing = true)
            val result = deleteVitaeMsg(vsid, type.toString(), id)
            _state.value = _state.value.copy(processing = false)
            when (result.state) {
                is RepositoryState.FAILURE -> {
                    // On failure the list stays untouched, and the net flag picks which of the two
                    // fixed messages is shown.
                    onToast(if ((result.state as? RepositoryState.FAILURE)?.net == true) "网络未连接" else "工作经历删除失败")
                }

                is RepositoryState.SUCCESS -> {
                    val newList = _state.value.list.toMutableList()
                    // Example: for list [a, b, c], deleting index 1 removes b, listSize goes from
                    // 3 to 2 and content stays NONE; removing the last item sets EMPTY.
                    newList.removeAt(index)
                    _state.value = _state.value.copy(
                        contentState = ErrorContentState(
                            if (newList.isNotEmpty()) ErrorType.NONE else ErrorType.EMPTY
                        ),
                        listSize = _state.value.listSize - 1,
                        list = newList
                    )
                }
            }
        }
    }

    fun loadData() {
        viewModelScope.launch {
            val result = getRepositoryData()
            when (result.state) {
                is RepositoryState.FAILURE -> {
                    _state.value = _state.value.copy(
                        contentState = ErrorContentState(
                            if ((result.state as? RepositoryState.FAILURE)?.net == true) ErrorType.NETWORK
                            else ErrorType.OTHER
                        )
                    )
                }

                is RepositoryState.SUCCESS -> {
                    val data = result.data
                    // A success with null data counts as an empty result: the content is EMPTY,
                    // hasNext is false and listSize is 0.
                    val list = data?.list ?: listOf()
                    _state.value = _state.value.copy(
                        contentState = ErrorContentState(
                            if (list.isNotEmpty()) ErrorType.NONE else ErrorType.EMPTY
                        ),
                        hasNext = data?.hasNext ?: false,
                        listSize = data?.count ?: 0,
                        list = list.toMutableList(),
                        initialized = true,
                        // Nothing else shows the add button: it comes once the records are in.
                        showAddButton = true,
                    )
                }
            }
        }
    }

    fun loadMoreData() {
        viewModelScope.launch {
            // LOADING is shown during the request. A failure replaces it with NETWORK or OTHER and
            // keeps the items already loaded.
            _state.value = _state.value.copy(contentState = ErrorContentState(ErrorType.LOADING))
            val result = getRepositoryData()
            when (result.state) {
                is RepositoryState.FAILURE -> {
                    _state.value = _state.value.copy(
                        contentState = ErrorContentState(
                            if ((result.state as? RepositoryState.FAILURE)?.net == true) ErrorType.NETWORK
                            else ErrorType.OTHER
                        )
                    )
                }

                is RepositoryState.SUCCESS -> {
                    val data = result.data
                    val list = data?.list ?: listOf()
                    _state.value = _state.value.copy(
                        contentState = ErrorContentState(
                            if (list.isNotEmpty() || _state.value.list.isNotEmpty()) ErrorType.NONE else ErrorType.EMPTY
                        ),
                        hasNext = data?.hasNext ?: false,
                        listSize = data?.count ?: 0,
                        list = _state.value.list.toMutableList().apply {
                            addAll(list)
                        }
                    )
                }
            }
        }
    }

}
