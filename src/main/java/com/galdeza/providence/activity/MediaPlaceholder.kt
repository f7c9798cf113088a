/*
 * Draws a square placeholder of side itemWidth for a media slot: either a tinted video or photo
 * selection icon chosen from the item's type, or a plain add-picture image.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.galdeza.providence.R

private class MediaPlaceholder(
    private val showSelectMediaType: Boolean,
    private val itemWidth: Dp,
    private val mediaItem: MediaItem,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // When choosing a media type, a type of exactly "video" picks the video icon, and every
        // other value, including an empty one, picks the photo icon; both get the same fixed tint.
        if (showSelectMediaType == true) {
            Image(
                modifier = Modifier.size(itemWidth),
                painter = painterResource(id = if (mediaItem.type == "video") R.mipmap.shop_edit_select_video else R.mipmap.shop_edit_select_photo),
                contentDescription = "",
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(color = Color(0xFF5896FA))
            )
        } else {
            // Otherwise mediaItem is ignored and the add-picture image is drawn without a tint.
            Image(
                modifier = Modifier.size(itemWidth),
                painter = painterResource(id = R.mipmap.add_pic_square),
                contentDescription = "",
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
