/*
 * Click handler that builds a new EmojiToggleAction and passes it to ClickUtil.doClick, together
 * with the activity's lifecycleScope.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

private class EmojiToggleClick(
    private val activity: InputDialogActivity,
    private val isEmojiKeyboardVisible: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        // Two scopes are involved here: lifecycleScope goes to doClick, while the separate scope
        // field is handed on to the toggle action for showInput.
        ClickUtil.doClick(
            activity.lifecycleScope,
            EmojiToggleAction(
                isEmojiKeyboardVisible,
                focusRequester,
                scope,
                keyboardController
            )
        )
    }
}
