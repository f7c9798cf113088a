/*
 * Touch listener for the input field. When a press arrives while the emoji panel flag is true, it
 * runs EmojiToggleAction through ClickUtil.doClick using the activity's lifecycleScope. It never
 * consumes the event.
 */
package com.galdeza.providence.activity

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

private class EmojiTouchHandler(
    private val activity: InputDialogActivity,
    private val isEmojiKeyboardVisible: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        // Touching the field while the emoji panel is open switches back to the text keyboard
        if (event.action == MotionEvent.ACTION_DOWN && isEmojiKeyboardVisible.value) {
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
        // Returning false, even after a toggle, lets the field's own touch handling still run.
        // Moves, ups, and presses while the flag is false do nothing here.
        return false
    }
}
