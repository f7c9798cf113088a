/*
 * Click wrapper that works like EmojiToggleClick but builds an EmojiToggleActionCentered, which it
 * passes to ClickUtil.doClick with the activity's lifecycleScope.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

private class EmojiToggleClickCentered(
    private val activity: InputDialogActivity,
    private val isEmojiKeyboardVisible: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        // Each click builds a new action object, but the state, focus requester, scope and
        // controller are shared references, so both click paths act on the same flag.
        ClickUtil.doClick(
            activity.lifecycleScope,
            EmojiToggleActionCentered(
                isEmojiKeyboardVisible,
                focusRequester,
                scope,
                keyboardController
            )
        )
    }
}
