/*
 * Draws a fixed grey prompt string on one line inside a thin, pill-shaped border that spans the
 * full width its Row gives it.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.VodVideoCommentButtonText() {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, Color(0xFF979797), RoundedCornerShape(50.dp))
            .padding(15.dp, 10.dp)
        ,
        text = "我来说几句",
        color = Color(0xFF999999),
        fontSize = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
