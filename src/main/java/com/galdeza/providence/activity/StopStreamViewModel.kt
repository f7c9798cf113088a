/*
 * Exposes each launch extra as a read-only StateFlow backed by SavedStateHandle. A missing key
 * yields an empty string, and the values survive process recreation.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class StopStreamViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    val spId = savedStateHandle.getStateFlow("spId", "")
    val spIcon = savedStateHandle.getStateFlow("spIcon", "")
    val spName = savedStateHandle.getStateFlow("spName", "")
    val duration = savedStateHandle.getStateFlow("duration", "")
    val count = savedStateHandle.getStateFlow("count", "")
}
