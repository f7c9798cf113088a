/*
 * Draws a fixed semibold label in 0xFF333333 at 17sp within a Row-scoped slot;
 * DigitalResumeScreenLambda22 shows the same text at 16sp.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DigitalResumeScreenLambda25() {
    Text(
        text = "设置",
        color = Color(0xFF333333),
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
}
