/*
 * Composable that overlays the video play icon across the whole slot.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

@OptIn(ExperimentalGlideComposeApi::class)
private class SocialPublishActPlayIcon(private val item: MediaItem) {
    @Composable
    operator fun invoke() {
        // The drawable is always the same play icon. The translucent black tint, darker than the
        // thumbnail backdrop, is applied only when the item's url is non-blank.
        GlideImage(
            model = R.mipmap.icon_video_play,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .background(if (item.url.isNotBlank()) Color(color = 0x2F000000) else Color.Transparent),
        )
    }
}
