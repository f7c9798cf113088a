/*
 * Wraps a call to clickBack with the captured keyboard controller, keyboard state, activity and
 * send state as a () -> Unit callback. It forwards exactly the same arguments as ClickBackAction.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardClickBackAction(
    private val keyboardController: SoftwareKeyboardController,
    private val isKeyboardOpen: MutableState<Boolean>,
    private val activity: InputDialogActivity,
    private val sendType: MutableState<String>,
    private val sendText: MutableState<String>
) : () -> Unit {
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
