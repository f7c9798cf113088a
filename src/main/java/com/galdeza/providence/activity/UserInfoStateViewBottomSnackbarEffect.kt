/*
 * Replaces whatever the bottom snackbar shows with the current bottomMessage text. An empty
 * message only clears it.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState

internal class UserInfoStateViewBottomSnackbarEffect(
    private val bottomSnackbarHostState: SnackbarHostState,
    private val bottomMessage: MutableState<SnackbarMessage>
) {
    suspend fun run() {
        bottomSnackbarHostState.currentSnackbarData?.dismiss()
        // showSnackbar suspends until that snackbar is dismissed, so run does not return while the
        // message is visible.
        if (bottomMessage.value.message.isNotEmpty()) {
            bottomSnackbarHostState.showSnackbar(bottomMessage.value.message)
        }
    }
}
