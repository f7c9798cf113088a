/*
 * Shows grey placeholder text asking for an experience description of at most 1000 characters.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsCurriculumVitaeEditActKt2 {
    @Composable
    fun invoke() {
        // fillMaxWidth makes the Text span the parent's width, which gives TextAlign.Start room to
        // pin the words to the leading edge; otherwise it shrinks to its content.
        Text(
            text = "请输入经历描述(不超过1000字)",
            color = Color(0xFF999999),
            fontSize = 15.sp,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start
        )
    }
}
