/*
 * Displays a single line of hint text at full width, left-aligned, in grey at 16sp, with no
 * interaction or state of its own.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun HumanAuthenticationActEditRow2 (editHint : String) {
    // Text takes the entire width so that TextAlign.Start has room to pin the hint to the leading
    // edge.
    Text(
        text = editHint,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF999999),
        fontSize = 16.sp,
        textAlign = TextAlign.Start
    )
}
