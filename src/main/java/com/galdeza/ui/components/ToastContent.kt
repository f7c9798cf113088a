/*
 * Shows snackbars from a SnackbarHostState at the bottom centre of a Box that the caller sizes
 * through modifier. To show messages, callers must pass their own state, because the default state
 * is created inside and cannot be reached from outside.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ToastContent(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    Box(modifier, contentAlignment = Alignment.BottomCenter) {
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.wrapContentWidth(),
            snackbar = { data -> Snackbar(snackbarData = data) }
        )
    }
}
