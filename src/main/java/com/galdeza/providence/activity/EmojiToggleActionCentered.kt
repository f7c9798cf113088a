/*
 * Runs the same toggle logic as EmojiToggleAction, branching on isEmojiKeyboardVisible to call
 * showInput or showFace; EmojiToggleClickCentered builds this variant.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

private class EmojiToggleActionCentered(
    private val isEmojiKeyboardVisible: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        // keyboardController may be null and is passed through as is, because this class never
        // checks it for null.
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
