/*
 * Draws a 64dp round icon through Glide, cropped to fill the circle.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

/**
 * The clip comes before the background, so the backdrop is round as well. A 64dp corner on a 64dp
 * box is clamped to a full circle. Color(0) is an all-zero ARGB value and so fully transparent,
 * while the 0x2F alpha is about 18% opaque.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun Item1Icon(isAdd: Boolean, icon: Any?) {
    GlideImage(
        icon,
        "",
        Modifier
            .clip(RoundedCornerShape(64.dp))
            // the "add" item has no backdrop, other items get a translucent grey one
            .background(Color(if (isAdd) 0 else 0x2FD9D8D7))
            .size(64.dp),
        contentScale = ContentScale.Crop
    )
}
