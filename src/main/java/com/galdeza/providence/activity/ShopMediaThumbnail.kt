/*
 * Shows a media tile with Glide. A photo with a blank URL falls back to the placeholder mipmap,
 * and non-photo types pass the whole MediaItem as the model.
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
@Composable
internal fun ShopMediaThumbnail(item: MediaItem) {
    GlideImage(
        model = when (item.type) {
            "photo" -> item.url.ifBlank { R.mipmap.shop_edit_select_photo }
            else -> item
        },
        contentDescription = "",
        modifier = Modifier
            .fillMaxSize()
            .background(if (item.url.isNotBlank()) Color(0x0F000000) else Color(0))
    )
}
