/*
 * Shows a block's content items as a horizontally scrolling row of tappable tiles, each a round
 * poster above a centered title. Tile width comes from the screen width so that four tiles fill
 * the visible row, and any further tiles are reached by scrolling. Tapping a tile passes its
 * ContentData to itemClick.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R

@Composable
fun TagHorizontalScrollContent(
    blockInfo: BlockInfo,
    itemClick: (ContentData) -> Unit,
) {
    // The 75 dp taken off covers the row's 15 dp start and end padding plus three 15 dp gaps
    // between four tiles. Integer division truncates, so a 360 dp screen gives (360 - 75) / 4 = 71
    // dp per tile.
    val itemWidth = (LocalConfiguration.current.screenWidthDp - 75) / 4
    Row(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
            .horizontalScroll(rememberScrollState())
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.Top
    ) {
        // When contents is null, the row is left empty without failing.
        blockInfo.contents?.forEach {
            // The click hands the whole item to the caller, not just its title or poster.
            Column(
                modifier = Modifier
                    .width(itemWidth.dp)
                    .clickable { itemClick.invoke(it) },
                verticalArrangement = Arrangement.spacedBy(2.5.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The poster is cropped into a 44 dp circle, with a 1000 ms crossfade. The same
                // default image shows while loading and on failure.
                GlideImage(
                    model = it.poster,//拿到图片的url
                    contentDescription = null,
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    transition = CrossFade(tween(1000)),
                    loading = placeholder(R.mipmap.default_img),
                    failure = placeholder(R.mipmap.default_img),
                )
                // A null title is shown as an empty string, centered under the image.
                AutoResizedText(
                    it.title ?: "",
                    style = TextStyle.Default.copy(fontSize = 15.sp),
                    align = TextAlign.Center,
                    color = Color(0xFF000002)
                )

            }
        }
    }
}
