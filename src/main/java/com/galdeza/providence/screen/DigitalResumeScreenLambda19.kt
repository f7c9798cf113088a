/*
 * Renders a fixed, centered white label in medium weight for use inside a Row-scoped content slot,
 * such as a button's.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.DigitalResumeScreenLambda19() {
    // TextAlign.Center only centers lines within the Text's own measured width.
    Text(
        text = "就业指南",
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
