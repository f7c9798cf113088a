/*
 * Shows a grey 12sp delivery-staff label; the AnimatedVisibilityScope receiver means callers must
 * place it inside an AnimatedVisibility content block.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun AnimatedVisibilityScope.OrderDesDeliveryText() {
    Text(
        text = "配送人员",
        fontSize = 12.sp,
        color = Color(0XFF959595)
    )
}
