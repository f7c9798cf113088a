/*
 * Renders the given string as a Text inside a row, with a fixed color and a 16sp font size.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.GroupRightText(rightText: String) {
    Text(
        text = rightText,
        color = Color(0xFF0066FE),
        fontSize = 16.sp
    )
}
