/*
 * Shows the confirm label 确定 at 13sp, medium weight, in dark grey. It is smaller and darker than
 * the blue 16sp confirm text used by the other lambdas; RowScope is unused.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCurriculumVitaeEditActKt1 {
    @Composable
    fun invoke(
        textButton: RowScope
    ) {
        Text(
            text = "确定",
            color = Color(0xFF333333),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
