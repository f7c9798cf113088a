/*
 * Draws one 90 dp square tile for a rate option, labelled with the first two space-separated words
 * of its item text. The tile counts as selected when the item text contains the decimal form of
 * rate. Being selected switches both the tile styling and the text colour to blue. The class is
 * used like a composable function through its invoke operator, which takes a RowScope argument.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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

class FullscreenRateTextContent(private val item: String, private val rate: Int) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // Selected tiles get a light blue fill with a 1.25 dp blue border, and the others get a
        // translucent black fill. Clipping comes before background so the fill stays inside the
        // rounded corners.
        Box(
            modifier = Modifier
                .size(90.dp)
                .then(
                    if (item.contains(rate.toString())) Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .border(
                            1.25f.dp,
                            Color(0xFF478BFF),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .background(Color(0xFFD3E4FF))
                    else {
                        Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0x99000000))
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // For item "30 min" with rate 30, this line shows "30" and the line below shows
                // "min". If the item has no space, the second line is empty.
                Text(
                    item.split(" ").getOrNull(0) ?: "",
                    color = if (item.contains(rate.toString())) Color(0xFF478BFF) else Color.White,
                    fontSize = 18.sp,
                    maxLines = 1
                )
                Text(
                    item.split(" ").getOrNull(1) ?: "",
                    color = if (item.contains(rate.toString())) Color(0xFF478BFF) else Color.White,
                    fontSize = 12.sp,
                    maxLines = 1
                )
            }
        }
    }
}
