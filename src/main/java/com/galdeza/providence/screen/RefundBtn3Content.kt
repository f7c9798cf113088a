/*
 * Renders the third action button as a green label with rounded corners that opens one of two
 * confirmation dialogs. On tap it compares the current label with a fixed literal and sets either
 * the apply flag or the reback flag to true, so the label text also acts as the mode switch.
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
fun AnimatedVisibilityScope.RefundBtn3Content(
    btn3Text: MutableState<String>,
    showApplyDialog: MutableState<Boolean>,
    showRebackDialog: MutableState<Boolean>
) {
    Text(
        text = readBtn3Text(btn3Text),
        modifier = Modifier
            .widthIn(min = 72.dp)
            .clickable {
                // The button label decides which confirmation dialog opens
                if ("确认退款" == readBtn3Text(btn3Text)) {
                    setShowApplyDialog(showApplyDialog, true)
                } else {
                    setShowRebackDialog(showRebackDialog, true)
                }
            }
            .background(
                color = Color(0xFF65C368),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(vertical = 5.dp),
        color = Color.White,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}
