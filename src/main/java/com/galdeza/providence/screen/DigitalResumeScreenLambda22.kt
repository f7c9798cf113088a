/*
 * Draws the same fixed label as DigitalResumeScreenLambda25 in 0xFF333333 semibold text, but at
 * 16sp instead of 17sp, inside a Row-scoped slot.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DigitalResumeScreenLambda22() {
    Text(
        text = "设置",
        color = Color(0xFF333333),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
