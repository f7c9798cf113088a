/*
 * Draws a fixed white label in medium weight at 18sp, the largest size among these labels, for use
 * inside a Row-scoped content slot.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DigitalResumeScreenLambda5() {
    Text(
        text = "提交",
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium
    )
}
