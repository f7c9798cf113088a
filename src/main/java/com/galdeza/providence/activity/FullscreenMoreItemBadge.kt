/*
 * Draws one round badge from a Triple whose first value picks the content. A first value of 0
 * shows the playback speed icon, and 1 shows a quality label over the resolution number taken from
 * the second value. Any other first value leaves the grey-outlined circle empty.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galdeza.providence.R
import com.galdeza.ui.components.AutoResizedText

@Composable
internal fun FullscreenMoreItemBadge(item: Triple<Int, Any, String>) {
    // Scale comes before size, so the badge still takes 60dp in layout but draws at 85%, about
    // 51dp. A 60dp corner radius on a 60dp box turns the clip and the border into a circle.
    Box(
        modifier = Modifier
            .scale(0.85f)
            .clip(RoundedCornerShape(60.dp))
            .size(60.dp)
            .border(0.5.dp, Color(0xFF989898), RoundedCornerShape(60.dp)),
        contentAlignment = Alignment.Center
    ) {
        when (item.first) {
            0 -> {
                Image(
                    painter = painterResource(R.mipmap.icon_vod_speed_playback_btn),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp)
                )
            }

            1 -> {
                Box(
                    modifier = Modifier.size(30.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // Only 480, 720 and 1080 map to a label. Any other value gives an empty label
                    // while the number line below is still drawn, so 540 shows just 540P.
                    val definitionDisplay = when (item.second) {
                        480 -> "标清"
                        720 -> "高清"
                        1080 -> "超清"
                        else -> ""
                    }
                    AutoResizedText(
                        text = definitionDisplay,
                        modifier = Modifier.width(30.dp),
                        align = TextAlign.Center,
                        color = Color(0xFF333333)
                    )
                    // The 15dp top padding places the resolution under the label inside the 30dp
                    // top-aligned box, so 1080 draws its label above 1080P.
                    AutoResizedText(
                        text = "${item.second}P",
                        modifier = Modifier
                            .padding(top = 15.dp)
                            .width(24.dp),
                        align = TextAlign.Center,
                        color = Color(0xFF333333)
                    )
                }
            }
        }
    }
}
