/*
 * Loads the industry list and tracks the user's industry and sub-industry choice for the picker
 * screen. State starts from the saved-state copy, then each load replaces the load status and list
 * through copy(), while setSelect only rewrites the selection pair. The load runs once from init
 * and can be re-run by calling getIndustryList again, for example to retry.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.SubIndustryBean
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.authentications
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SelectIndustryViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Read once at construction from the saved entry under "industryList", or a fresh default
     * state when none exists.
     */
    protected val data = savedStateHandle.getStateFlow("industryList", SelectIndustryScreenState()).value
    protected val _state = MutableStateFlow(data)
    val state: StateFlow<SelectIndustryScreenState> = _state
    init {
        getIndustryList()
    }

    /**
     * Merges with the current pair: setSelect(a) gives (a, null), clearing the sub-industry;
     * setSelect(second = s) keeps the current industry and sets s; setSelect() keeps both.
     */
    fun setSelect(first: IndustryBean? = null, second: SubIndustryBean? = null){
        val reIndustry = first ?: _state.value.industrySelects.first
        val reSubIndustry =  if(second ==null && first ==null) _state.value.industrySelects.second else second
        val reIndustrySelects = Pair(reIndustry,reSubIndustry)
        _state.value = _state.value.copy(industrySelects = reIndustrySelects)
    }
    fun getIndustryList() {
        viewModelScope.launch {
            // Loading is shown first, before the request suspends.
            _state.value = _state.value.copy(
                industryListState = ErrorContentState(ErrorType.LOADING)
            )
            val result = authentications(sid = UserInfoStore.id, vsid = RealNameCertificationUsersStore.getCurrentUser()?.vsid ?: "");
            when (result.state) {
                is RepositoryState.SUCCESS -> {
                    // An empty or null list counts as EMPTY; the existing selection is kept.
                    if (result.data.isNullOrEmpty()) {
                        _state.value = _state.value.copy(
                            industryListState = ErrorContentState(ErrorType.EMPTY),
                            industryList = emptyList()
                        )
                    } else {
                        val list = result.data!!
                        // The first industry is preselected with no sub-industry, replacing any
                        // earlier choice.
                        _state.value = _state.value.copy(
                            industryListState = ErrorContentState(ErrorType.NONE),
                            industryList = list,
                            industrySelects = Pair(list.getOrNull(0), null)
                        )
                    }
                }

                is RepositoryState.FAILURE -> {
                    // The net flag picks NETWORK over OTHER; both failures clear the list.
                    if((result.state as RepositoryState.FAILURE).net) {
                        _state.value = _state.value.copy(
                            industryListState = ErrorContentState(ErrorType.NETWORK),
                            industryList = emptyList()
                        )
                    }else {
                        _state.value = _state.value.copy(
                            industryListState = ErrorContentState(ErrorType.OTHER),
                            industryList = emptyList()
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
