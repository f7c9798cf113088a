/*
 * Shows the cancel label 取消 at 16sp in opaque blue. The RowScope argument only lets it be passed
 * as row content and is never read.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCurriclumVitaeActKt8 {
    @Composable
    fun invoke(
        textButton: RowScope
    ) {
        Text(
            text = "取消",
            color = Color(0xFF0076FF),
            fontSize = 16.sp
        )
    }
}
