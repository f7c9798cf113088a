/*
 * Shows the confirm label 确定 in the same opaque blue and 16sp size as the cancel label above, so
 * the two appear as a matching pair.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCurriclumVitaeActKt9 {
    @Composable
    fun invoke(
        textButton: RowScope
    ) {
        Text(
            text = "确定",
            color = Color(0xFF0076FF),
            fontSize = 16.sp
        )
    }
}
