/*
 * Switches between the emoji panel and the text keyboard according to the shared
 * isEmojiKeyboardVisible flag. It hands the focus requester, coroutine scope and keyboard
 * controller on to the helper functions.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

private class EmojiToggleAction(
    private val isEmojiKeyboardVisible: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        // When the flag is true, showInput is called; otherwise showFace receives only the
        // keyboard controller and the flag.
        if (isEmojiKeyboardVisible.value) {
            showInput(
                focusRequester,
                scope,
                isEmojiKeyboardVisible,
                keyboardController
            )
        } else {
            showFace(keyboardController, isEmojiKeyboardVisible)
        }
    }
}
