/*
 * Reads the dialog's parameters from saved state once, when the ViewModel is constructed. Each
 * property takes the current value of its key, defaulting to an empty string, or to zero for
 * orientation.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class InputDialogViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Only .value is kept, so later writes to the handle don't change these properties.
     */
    val text: String = savedStateHandle.getStateFlow("text", "").value

    val type: String = savedStateHandle.getStateFlow("type", "").value
    val toFirstId: String = savedStateHandle.getStateFlow("to_first_id", "").value
    val toSecondId: String = savedStateHandle.getStateFlow("to_second_id", "").value
    val toLevel: String = savedStateHandle.getStateFlow("to_level", "").value
    val toUId: String = savedStateHandle.getStateFlow("to_uid", "").value
    val toUName: String = savedStateHandle.getStateFlow("to_uname", "").value

    val orientation: Int = savedStateHandle.getStateFlow("orientation", 0).value
}
