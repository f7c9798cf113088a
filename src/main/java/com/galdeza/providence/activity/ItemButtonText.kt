/*
 * Renders a short blue 14sp label with fixed padding, for use as an item's text in a row.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The RowScope receiver is not used in the body, but it means this can only be called inside a
 * Row-like scope.
 */
@Composable
fun RowScope.ItemButtonText(text: String) {
    Text(
        text,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 7.5.dp),
        color = Color(0xFF1961FE),
        fontSize = 14.sp
    )
}
