package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

// Closes the dialog once the keyboard (or input focus) has been seen and is then lost
// while the emoji panel is not showing.
fun keyboardStateEffect(
    keyboardOpen: MutableState<Boolean>,
    keyboardOpenState: MutableState<Boolean>,
    keyboardFocus: MutableState<Boolean>,
    keyboardFocusState: MutableState<Boolean>,
    emojiKeyboardVisible: MutableState<Boolean>,
    activity: InputDialogActivity,
    sendType: MutableState<String>,
    sendText: MutableState<String>,
) {
    // Latches are only set here, never cleared, so an initial closed state does not close the
    // dialog.
    if (keyboardOpen.readKeyboardOpen()) {
        keyboardOpenState.setKeyboardOpenState(true)
    }
    if (keyboardFocus.readKeyboardFocus()) {
        keyboardFocusState.setKeyboardFocusState(true)
    }
    // Closes once the keyboard was seen open and is now shut, unless the emoji panel replaced it.
    if (keyboardOpenState.readKeyboardOpenState() && !keyboardOpen.readKeyboardOpen() && !emojiKeyboardVisible.readEmojiKeyboardVisible()) {
        activity.goBack(sendType, sendText)
    }
    // Same rule for focus: seen focused, now neither focused nor keyboard open, and no emoji
    // panel.
    if (keyboardFocusState.readKeyboardFocusState()
        && !keyboardOpen.readKeyboardOpen()
        && !keyboardFocus.readKeyboardFocus()
        && !emojiKeyboardVisible.readEmojiKeyboardVisible()
    ) {
        activity.goBack(sendType, sendText)
    }
}
