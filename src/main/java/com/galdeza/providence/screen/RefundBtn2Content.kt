/*
 * Renders the second action button as an amber label with rounded corners. Tapping it requests the
 * refusal dialog by passing the caller-owned flag and true to setShowRefusedDialog. Closing that
 * dialog is left to whoever observes the flag.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AnimatedVisibilityScope.RefundBtn2Content(
    btn2Text: MutableState<String>,
    showRefusedDialog: MutableState<Boolean>
) {
    Text(
        text = readBtn2Text(btn2Text),
        modifier = Modifier
            .widthIn(min = 72.dp)
            .clickable { setShowRefusedDialog(showRefusedDialog, true) }
            .background(
                color = Color(0xFFFFBF00),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(vertical = 5.dp),
        color = Color.White,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}
