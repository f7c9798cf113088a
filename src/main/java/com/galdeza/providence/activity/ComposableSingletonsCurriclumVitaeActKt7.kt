/*
 * Shows the plain label 选择位置 (choose location) with default Text styling; the RowScope parameter
 * is never read.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCurriclumVitaeActKt7 {
    @Composable
    fun invoke(
        button: RowScope
    ) {
        Text(
            text = "选择位置"
        )
    }
}
