/*
 * Shows errorMsg through toastMsg, scrolls by the stored scrollY of the item at index, then moves
 * focus to that item.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.galdeza.data.net.bean.InformationItem

suspend fun scrollToItemAndFocus1(
    errorMsg: String,
    items: List<InformationItem>,
    index: Int,
    focusRequesters: List<FocusRequester>,
    toastMsg: MutableState<String>,
    scrollState: ScrollState,
) {
    // This is set first, so the message shows even if items[index] then throws.
    toastMsg.value = errorMsg
    // A null scrollY skips the scroll. With scrollY 380 the content scrolls 380 px, and the call
    // suspends until the animation ends.
    items[index].scrollY?.let {
        scrollState.animateScrollBy(it.toFloat())
    }
    // 滚动到对应项后，将焦点放到该项
    try {
        focusRequesters[index].requestFocus()
    } catch (e: Exception) {
        // 忽略请求焦点失败的情况
    }
}
