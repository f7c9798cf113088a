/*
 * Holds a HelpState in saved state under key "state"; setState writes that key, and the state flow
 * emits the new value.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

class HelpViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    private val _state = savedStateHandle.getStateFlow("state", HelpState.DEFAULT)
    val state: StateFlow<HelpState> = _state
    fun setState(state: HelpState) {
        savedStateHandle["state"] = state
    }

}
