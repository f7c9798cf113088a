/*
 * Draws a small dark grey dot offset down and to the right, for use as a slider thumb.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun VodVideoSliderThumb(sliderState: SliderState) {
    // Padding is applied first, so the 6dp start and top offset lies outside the clip and fill;
    // the 8dp corner radius on an 8x8dp box is clamped to 4dp, which turns the grey square into a
    // circle.
    Box(
        modifier = Modifier
            .padding(start = 6.dp, top = 6.dp)
            .clip(RoundedCornerShape(8.dp))
            .size(8.dp, 8.dp)
            .background(Color(0xFF333333))
    )
}
