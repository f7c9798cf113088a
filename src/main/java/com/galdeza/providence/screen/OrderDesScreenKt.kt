/*
 * Wraps single reads and writes of Compose MutableState values (strings, ints, booleans, annotated
 * text and OrderBtnTag) in small functions, and defines two launchers that run a refund request in
 * a coroutine. Each launcher sends the refund item's id as text through service.show().await, then
 * either refreshes and shows a fixed message or shows result.reason, and finally sets the caller's
 * flag to false. Callers create and own every MutableState passed in. Writing a value makes
 * Compose recompose the composables that read it.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import com.galdeza.data.net.bean.RefundOrderListBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// State readers and writers used by the refund detail screen, plus the two helpers
// that start the refund coroutines.

private fun readTextState1(state: MutableState<String>): String = state.value

private fun readCountState1(state: MutableState<Int>): Int = state.value

/**
 * Assigning the value is what schedules recomposition, so the screen updates without any other
 * call.
 */
private fun writeCountState1(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readCountState2(state: MutableState<Int>): Int = state.value

private fun writeCountState2(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readFlag1(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag1(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag2(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag3(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag3(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag4(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag4(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readAnnotated1(state: MutableState<AnnotatedString>): AnnotatedString = state.value

private fun readAnnotated2(state: MutableState<AnnotatedString>): AnnotatedString = state.value

private fun readAnnotated3(state: MutableState<AnnotatedString>): AnnotatedString = state.value

private fun readFlag5(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag5(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readAnnotated4(state: MutableState<AnnotatedString>): AnnotatedString = state.value

private fun readAnnotated5(state: MutableState<AnnotatedString>): AnnotatedString = state.value

/**
 * Internal, so other files in this module can read this flag, while its writer stays private to
 * this file.
 */
internal fun readFlag6(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag6(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readTextState5(state: MutableState<String>): String = state.value

private fun readBtnTag1(state: MutableState<OrderBtnTag>): OrderBtnTag = state.value

internal fun readFlag7(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readTextState6(state: MutableState<String>): String = state.value

private fun readBtnTag2(state: MutableState<OrderBtnTag>): OrderBtnTag = state.value

internal fun readFlag8(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag8(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun readTextState7(state: MutableState<String>): String = state.value

private fun readFlag9(state: MutableState<Boolean>): Boolean = state.value

/**
 * The reverse of the earlier pairs: the writer is internal and the reader is private.
 */
internal fun writeFlag9(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag10(state: MutableState<Boolean>): Boolean = state.value

internal fun writeFlag10(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag11(state: MutableState<Boolean>): Boolean = state.value

internal fun writeFlag11(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Returns as soon as the coroutine is launched, and all handling happens inside the scope. If the
 * scope is cancelled while the coroutine is suspended in showSnackbar, the final flag reset is
 * skipped and statusOnly keeps its value.
 */
private fun launchRefundDetailSix(
    scope: CoroutineScope,
    refundItem: RefundOrderListBean,
    onRefreshRefund: () -> Unit,
    snackbarHostState: SnackbarHostState,
    statusOnly: MutableState<Boolean>,
) {
    scope.launch {
        val result = service.show().await {
            orderRefundBackGoods(refundItem.id.toString())
        }
        // result.one picks the branch, and result.reason supplies the text shown when it is false.
        if (result.one) {
            onRefreshRefund()
            // showSnackbar suspends until the snackbar is dismissed or times out, so the refresh
            // starts before the message appears.
            snackbarHostState.showSnackbar("?????????")
        } else {
            snackbarHostState.showSnackbar(result.reason)
        }
        // Runs after either branch, but only once the snackbar has closed. This means the flag
        // stays set for as long as the message is on screen.
        statusOnly.value = false
    }
}

/**
 * Follows the same flow as launchRefundDetailSix, but calls refundOrderCheck and shows a different
 * fixed success message.
 */
private fun launchRefundDetailNine(
    scope: CoroutineScope,
    refundItem: RefundOrderListBean,
    onRefreshRefund: () -> Unit,
    snackbarHostState: SnackbarHostState,
    statusOnly: MutableState<Boolean>,
) {
    scope.launch {
        val result = service.show().await {
            refundOrderCheck(refundItem.id.toString())
        }
        if (result.one) {
            onRefreshRefund()
            snackbarHostState.showSnackbar("??????????????????????????????")
        } else {
            snackbarHostState.showSnackbar(result.reason)
        }
        // The flag is cleared on both success and failure, so the caller does not have to reset
        // it.
        statusOnly.value = false
    }
}
