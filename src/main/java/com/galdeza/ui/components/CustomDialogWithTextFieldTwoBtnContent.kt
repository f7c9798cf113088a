/*
 * Builds the outer surface of a dialog that has a title, an editable text and two buttons, and
 * hands everything inside it to CustomDialogTextFieldContent. The text lives in a MutableState
 * owned by the caller, so the typed value is kept outside this object and stays readable by the
 * caller while the dialog is shown.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class CustomDialogWithTextFieldTwoBtnContent(
    private val title: String,
    private val text: MutableState<String>,
    private val onDismissClick: () -> Unit,
    private val onConfirmClick: (String) -> Unit,
    private val dismissText: String,
    private val confirmText: String,
) {

    @Composable
    operator fun invoke() {
        // The surface fills the available width and takes the height of its content; the 10 dp
        // corners and white color are fixed here rather than passed in, and elevation follows the
        // Material 3 alert dialog default.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(10.dp),
            color = Color.White,
            tonalElevation = AlertDialogDefaults.TonalElevation
        ) {
            // The same text state is passed on, so the inner field reads and writes the
            // caller's value directly.
            CustomDialogTextFieldContent(
                title = title,
                textState = text,
                onDismissClick = onDismissClick,
                onConfirmClick = onConfirmClick,
                dismissText = dismissText,
                confirmText = confirmText,
            )
        }
    }
}
