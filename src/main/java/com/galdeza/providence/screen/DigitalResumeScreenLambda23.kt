/*
 * Draws a fixed white semibold label for a Row-scoped slot, styled like DigitalResumeScreenLambda2
 * except at 16sp instead of 17sp.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DigitalResumeScreenLambda23() {
    Text(
        text = "查看我的数字简历",
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
