/*
 * Reports a form error by posting its message as a toast, scrolling by the failing item's offset,
 * then focusing that item's field.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.galdeza.data.net.bean.InformationItem

private suspend fun scrollToFirstError(
    errorMsg: String,
    list: List<InformationItem>,
    index: Int,
    focusRequestList: List<FocusRequester>,
    toastMsgDelegate: MutableState<String>,
    scrollState: ScrollState
) {
    toastMsgDelegate.value = errorMsg
    // A null scrollY skips scrolling, and the value is added to the current scroll position.
    list[index].scrollY?.let {
        scrollState.animateScrollBy(it.toFloat())
    }
    // Any exception from requestFocus is swallowed, so the toast and scroll still stand.
    try {
        focusRequestList[index].requestFocus()
    } catch (e: Exception) {
    }
}
