/*
 * Chooses which input surface to show according to emojiKeyboardVisible. When the panel flag is
 * set it calls showFace; otherwise it calls showInput with the focus requester and coroutine
 * scope.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

fun keyboardControllerEffect(
    emojiKeyboardVisible: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController,
    focusRequester: FocusRequester,
    scope: CoroutineScope
) {
    // Only the current flag value is checked, so the branch taken follows whatever the last writer
    // stored in emojiKeyboardVisible.
    if (emojiKeyboardVisible.readEmojiKeyboardVisible()) {
        showFace(keyboardController, emojiKeyboardVisible)
    } else {
        showInput(focusRequester, scope, emojiKeyboardVisible, keyboardController)
    }
}
