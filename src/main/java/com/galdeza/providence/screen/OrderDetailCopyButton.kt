/*
 * Shows an orange text label that copies three address strings to the clipboard as one string when
 * tapped, then shows a confirmation snackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun OrderDetailCopyButton(
    animatedVisibilityScope: AnimatedVisibilityScope,
    clipboardManager: ClipboardManager,
    addressName: String,
    addressPhone: String,
    addressAddress: String,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    // Blank parts are not skipped: with name "A", an empty phone and address "X", the copied text
    // is "A  X", with two spaces.
    Text(
        text = "复制",
        modifier = Modifier
            .clickable {
                // Copies name, phone and address separated by spaces
                clipboardManager.setText(
                    AnnotatedString("$addressName $addressPhone $addressAddress")
                )
                // showSnackbar suspends and the click lambda cannot, so the snackbar runs in a
                // launched coroutine. By then the copy has already finished synchronously.
                coroutineScope.launch {
                    showCopySuccessSnackbar(snackbarHostState)
                }
            },
        color = Color(0XFFF5A623),
        fontSize = 14.sp
    )
}
