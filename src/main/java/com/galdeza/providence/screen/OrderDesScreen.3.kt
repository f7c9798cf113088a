/*
 * Wraps reads and writes of Compose MutableState values in top-level functions, with each reader
 * returning state.value and each writer assigning it. Every writer is private to this file, while
 * several readers are public, so code elsewhere can read these states through them but must change
 * them by other means. The helpers keep no state of their own and act only on the MutableState
 * passed in, so calls need no particular order.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState

// Small read and write helpers for Compose state values used by the order detail content.

private fun readOrderDetailBoolean14(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean15(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readOrderDetailInt17(state: MutableState<Int>): Int = state.value
/**
 * Stores the Int without any check, so negative or zero values are kept exactly as given.
 */
private fun writeOrderDetailInt18(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readOrderDetailInt20(state: MutableState<Int>): Int = state.value
private fun writeOrderDetailInt21(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Returns the string as held, including an empty one; nothing is trimmed or validated here.
 */
private fun readOrderDetailString23(state: MutableState<String>): String = state.value

private fun readOrderDetailBoolean26(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean27(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Public, unlike the writer paired with it below, so other files can read this flag directly.
 */
fun readOrderDetailBoolean29(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean30(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readOrderDetailString32(state: MutableState<String>): String = state.value

fun readOrderDetailBoolean35(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean36(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readOrderDetailString38(state: MutableState<String>): String = state.value

/**
 * Hands back the OrderBtnTag unchanged; callers decide what each tag means.
 */
fun readOrderDetailBtnTag41(state: MutableState<OrderBtnTag>): OrderBtnTag = state.value

fun readOrderDetailBoolean44(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean45(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readOrderDetailString47(state: MutableState<String>): String = state.value

fun readOrderDetailBtnTag50(state: MutableState<OrderBtnTag>): OrderBtnTag = state.value

fun readOrderDetailBoolean53(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean54(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readOrderDetailString56(state: MutableState<String>): String = state.value

fun readOrderDetailBtnTag59(state: MutableState<OrderBtnTag>): OrderBtnTag = state.value

private fun readOrderDetailBoolean62(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean63(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readOrderDetailBoolean65(state: MutableState<Boolean>): Boolean = state.value
private fun writeOrderDetailBoolean66(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readOrderDetailBoolean68(state: MutableState<Boolean>): Boolean = state.value
/**
 * Assigning state.value notifies Compose, which recomposes composables that read this state.
 */
private fun writeOrderDetailBoolean69(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
