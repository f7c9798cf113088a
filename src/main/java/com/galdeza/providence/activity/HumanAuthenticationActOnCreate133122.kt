/*
 * Draws a small round selection marker: a 16dp tinted check drawable with a coloured border and
 * background. The border, fill and icon colours are all chosen by the caller.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun HumanAuthenticationActOnCreate133122 (
    borderColor : Color,
    bgColor : Color,
    contentColor : Color,
) {
    // Modifier order matters here. Clip, border and background act on the full 16dp box, and the
    // 16dp corner radius on a 16dp square renders as a circle. The 3dp padding then shrinks the
    // drawn icon to 10dp inside the ring.
    GlideImage(
        model = R.drawable.stream_single_choose,
        contentDescription = "",
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .border(1.5.dp, borderColor, RoundedCornerShape(16.dp))
            .background(bgColor)
            .size(16.dp)
            .padding(3.dp),
        colorFilter = ColorFilter.tint(contentColor)
    )
}
