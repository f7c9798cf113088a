/*
 * Draws a fixed white semibold 17sp label; the RowScope receiver means it can only be called from
 * a Row-scoped content lambda, such as a button's.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DigitalResumeScreenLambda2() {
    Text(
        text = "预览数字简历",
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
}
