/*
 * Draws a fixed white semibold 17sp label for a Row-scoped content slot, styled exactly like
 * DigitalResumeScreenLambda2 and differing only in its text.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DigitalResumeScreenLambda3() {
    Text(
        text = "退出预览",
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
}
