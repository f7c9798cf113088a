package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Thin slider track with custom active and inactive tick colours.
internal object `ComposableSingletons$WebDLNAActKt$2` : Function3<SliderState, Composer?, Int, Unit> {
  /**
   * Draws the slider track as a 2 dp line across the full width, overriding only the active track
   * and inactive tick colours; every other colour comes from SliderDefaults.colors and the current
   * Material theme.
   */
  override fun invoke(sliderState: SliderState, composer: Composer?, i: Int) {
    // The passed SliderState decides where the active part of the track ends and the inactive part
    // begins.
    SliderDefaults.Track(sliderState, Modifier.fillMaxWidth().height(2.dp), SliderDefaults.colors(
        activeTrackColor = Color(0xFF478BFF),
        inactiveTickColor = Color(0xFF333333)
    ))
  }
}
