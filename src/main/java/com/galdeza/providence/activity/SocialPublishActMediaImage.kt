/*
 * Composable that draws a media slot's thumbnail with Glide.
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
private class SocialPublishActMediaImage(private val item: MediaItem) {
    @Composable
    operator fun invoke() {
        // For photo and video items with a blank url, a type-specific placeholder drawable loads
        // instead, so a photo with url "" shows shop_edit_select_photo. Any other type passes the
        // MediaItem itself as the Glide model. The faint translucent black backdrop appears only
        // when the url is non-blank, so empty placeholders sit on a transparent background.
        GlideImage(
            model = when (item.type) {
                "photo" -> item.url.takeIf { it.isNotBlank() } ?: R.mipmap.shop_edit_select_photo
                "video" -> item.url.takeIf { it.isNotBlank() } ?: R.mipmap.shop_edit_select_video
                else -> item
            },
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .background(if (item.url.isNotBlank()) Color(color = 0x0F000000) else Color.Transparent),
        )
    }
}
