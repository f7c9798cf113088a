/*
 * Draws a tab's label as grey 14sp text with vertical padding, as a ColumnScope extension so it
 * can only be called inside a Column.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Tab标签
 */
private class TabLabel(private val text: String) {

    @Composable
    fun ColumnScope.Tab() {
        // The 8.dp padding applies above and below the text, not to its sides.
        Text(text, modifier = Modifier.padding(vertical = 8.dp), color = Color(0xFF444444), fontSize = 14.sp)
    }

}
