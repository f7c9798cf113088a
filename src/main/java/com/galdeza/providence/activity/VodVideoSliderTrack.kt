/*
 * Draws a slider track 2dp high across the full width, using the given SliderState to color the
 * covered portion blue.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun VodVideoSliderTrack(sliderState: SliderState) {
    SliderDefaults.Track(
        sliderState = sliderState,
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp),
        colors = SliderDefaults.colors(
            activeTrackColor = Color(0xFF478BFF),
            inactiveTickColor = Color(0xFF333333)
        )
    )
}
