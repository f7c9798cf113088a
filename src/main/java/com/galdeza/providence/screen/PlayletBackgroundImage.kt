/*
 * Lazy-list item that draws the optional background image through Glide, scaled to fill the width.
 * The nullable URL is passed straight to GlideImage as its model.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.GlideImage

internal class PlayletBackgroundImage(val backgroundImg:String?) {
    @Composable
    operator fun LazyItemScope.invoke() {
          GlideImage(
            model =  backgroundImg,
            contentDescription ="",
            contentScale = ContentScale.FillWidth)
    }
}
