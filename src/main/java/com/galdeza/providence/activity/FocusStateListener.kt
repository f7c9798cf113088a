/*
 * Feeds each focus change into keyboardFocus as a (FocusState) -> Unit callback, storing isFocused
 * through setKeyboardFocus.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateListener(
    private val keyboardFocus: MutableState<Boolean>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        keyboardFocus.setKeyboardFocus(focusState.isFocused)
    }
}
