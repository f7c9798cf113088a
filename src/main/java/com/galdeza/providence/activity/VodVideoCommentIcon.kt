/*
 * Loads the comment-button image from mipmap resources through Glide and shows it as a fixed 32dp
 * square, with no content description.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.R

@Composable
internal fun VodVideoCommentIcon() {
    GlideImage(
        model = R.mipmap.icon_vod_commont_btn,
        contentDescription = null,
        modifier = Modifier
            .size(32.dp)
    )
}
