/*
 * Draws one square speed choice, usable only inside a Row, that shows its value followed by X.
 * Whether it is drawn as selected depends only on whether value equals the current speed, and the
 * same test picks both the cell style and the text colour, so they always switch together.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.FullscreenSpeedButton(
    speed: Float,
    value: Float
) {
    Box(
        modifier = Modifier
            .size(65.dp)
            .then(
                if (speed == value) {
                    // Selected: a 12dp rounded clip, a 1.25dp border with the same shape, and a
                    // fill.
                    Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .border(
                            1.25.dp,
                            Color(0xFF478BFF),
                            RoundedCornerShape(12.dp)
                        )
                        .background(Color(0xFFD3E4FF))
                } else {
                    // Unselected: the same rounded clip with a different fill and no border.
                    Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0x99000000))
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "${value}X",
            color = if (speed == value) Color(0xFF478BFF) else Color.White,
            fontSize = 20.sp,
            maxLines = 1
        )
    }
}
