/*
 * Shows a media item's image, loaded by Glide from its url, in a square of side itemWidth and
 * scaled to fill the width. It has no click handling or placeholder of its own.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

internal class MediaThumbnail(
    private val itemWidth: Dp,
    private val mediaItem: MediaItem,
) : @Composable (() -> Unit) {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    override fun invoke() {
        GlideImage(
            modifier = Modifier.size(itemWidth),
            model = mediaItem.url,
            contentDescription = "",
            contentScale = ContentScale.FillWidth
        )
    }
}
