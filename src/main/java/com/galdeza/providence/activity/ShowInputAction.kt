/*
 * Wraps a call to showInput with the captured focus requester, coroutine scope, emoji panel flag
 * and keyboard controller as a () -> Unit callback. This is the same call keyboardControllerEffect
 * makes when the emoji panel is not visible.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

class ShowInputAction(
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val emojiKeyboardVisible: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController
) : () -> Unit {
    override fun invoke() {
        showInput(
            focusRequester,
            scope,
            emojiKeyboardVisible,
            keyboardController
        )
    }
}
