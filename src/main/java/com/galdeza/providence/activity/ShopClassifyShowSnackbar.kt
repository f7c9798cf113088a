/*
 * Shows any pending toastMsg text as a snackbar, then clears it.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

/**
 * 显示 / 重置 Toast。
 */
internal suspend fun shopClassifyShowSnackbar(
    toastMsg: MutableState<String>,
    snackbarHostState: SnackbarHostState
) {
    // Blank text means no message is waiting.
    if (toastMsg.value.isNotBlank()) {
        // Dismissing the visible snackbar first lets the new one show at once instead of waiting
        // behind it.
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(toastMsg.value)
        // showSnackbar suspends until the snackbar is gone, so the text is cleared only
        // afterwards.
        toastMsg.value = ""
    }
}
