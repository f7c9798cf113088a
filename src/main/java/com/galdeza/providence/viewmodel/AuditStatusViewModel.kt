/*
 * Exposes the live title and time from the SavedStateHandle as read-only StateFlows. This class
 * never writes them, so each one is whatever the handle holds, or an empty string.
 */
package com.galdeza.providence.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

class AuditStatusViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    private val KEY_TITLE = "livetitle"
    private val KEY_TIME = "livetime"

    val liveTitle: StateFlow<String> = savedStateHandle.getStateFlow(KEY_TITLE, "")
    val liveTime: StateFlow<String> = savedStateHandle.getStateFlow(KEY_TIME, "")

}
