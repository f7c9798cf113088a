/*
 * Wraps a call to clickBack with the keyboard controller, keyboard state, activity and send state
 * it captures, so it can be passed wherever a no-argument () -> Unit callback is expected.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class ClickBackAction(
    private val keyboardController: SoftwareKeyboardController,
    private val isKeyboardOpen: MutableState<Boolean>,
    private val activity: InputDialogActivity,
    private val sendType: MutableState<String>,
    private val sendText: MutableState<String>
) : () -> Unit {
    /**
     * Each call forwards the same captured objects, so clickBack always reads the current values
     * held in the MutableState fields.
     */
    override fun invoke() {
        clickBack(
            keyboardController,
            isKeyboardOpen,
            activity,
            sendType,
            sendText
        )
    }
}
