/*
 * Reports a validation error and brings the field into view by setting the toast text, scrolling,
 * then requesting focus. list3 and focusRequestList3 are indexed together, so both must contain
 * index.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.galdeza.data.net.bean.InformationItem

private suspend fun scrollToInvalidField(
    errorMsg: String,
    list3: List<InformationItem>,
    index: Int,
    focusRequestList3: List<FocusRequester>,
    toastMsg: MutableState<String>,
    scrollState: ScrollState,
) {
    toastMsg.value = errorMsg
    // animateScrollBy scrolls relative to the current position, so scrollY acts as a delta. A null
    // scrollY skips scrolling but still requests focus.
    list3[index].scrollY?.let { scrollState.animateScrollBy(it.toFloat()) }
    // Focus may fail if the field is not attached yet; ignore it.
    try {
        focusRequestList3[index].requestFocus()
    } catch (e: Exception) {
    }
}
