/*
 * Draws the slider thumb for WebDLNAAct as a single small dot whose fill matches the inactive tick
 * colour of the track block.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Small rounded dot drawn as the slider thumb.
internal object `ComposableSingletons$WebDLNAActKt$1` : Function3<SliderState, Composer?, Int, Unit> {
  override fun invoke(it: SliderState, composer: Composer?, i: Int) {
    // Padding comes first, so it offsets the dot rather than shrinking it. Clip comes before
    // background, so the fill is rounded, and an 8 dp radius on an 8 dp box is clamped to 4 dp,
    // which gives a circle.
    val modifier = Modifier.padding(start = 6.dp, top = 6.dp)
      .clip(RoundedCornerShape(8.dp))
      .size(8.dp, 8.dp)
      .background(Color(0xFF333333))
    Box(modifier)
  }
}
