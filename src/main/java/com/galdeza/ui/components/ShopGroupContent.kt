/*
 * Lays out shop goods groups as a grid of four tappable cells per row, each with a circular Glide
 * image above the group title, and passes the tapped group to itemClick. Rows come from chunking
 * the list, so the last row may hold fewer cells, which stay left-aligned.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.ShopGoodsGroup
import com.galdeza.ui.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ShopGroupContent(
    group: List<ShopGoodsGroup>,
    itemClick: (ShopGoodsGroup) -> Unit
)
{
    // Cell width in dp, where 75 covers the two 15 dp side paddings and the three 15 dp gaps
    // between four cells; a 375 dp screen gives (375 - 75) / 4 = 75, and integer division drops
    // any remainder.
    val screenWidth = (LocalConfiguration.current.screenWidthDp - 75) / 4
    val haloGroupName = TextStyle(
        color = Color(0xFF000002),
        fontSize = 15.sp
    )

    Column(
        modifier = Modifier.padding(bottom = 15.dp).fillMaxWidth()
            .padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Ten groups give rows of 4, 4 and 2; an empty list draws no rows, but the bottom padding
        // still applies.
        group.chunked(4).forEach {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                it.forEach { item ->
                    Column(
                        modifier = Modifier
                            .width(screenWidth.dp)
                            .clickable(onClick = {
                                itemClick.invoke(item)
                            }),
                        verticalArrangement = Arrangement.spacedBy(2.5.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        GlideImage(
                            model = item.simg,
                            contentDescription = null,
                            modifier = Modifier
                                .size(44.dp)
                                .clip(shape = CircleShape),
                            contentScale = ContentScale.FillBounds,
                            loading = placeholder(if (item.id.isNullOrEmpty()) R.mipmap.icon_all_goods_group else R.mipmap.default_img),
                            failure = placeholder(if (item.id.isNullOrEmpty()) R.mipmap.icon_all_goods_group else R.mipmap.default_img),
                            transition = CrossFade(tween(1000))
                        )

                        // A null title is shown as empty text, so the cell still lays out under
                        // its image.
                        AutoResizedText(item.title ?: "", style = haloGroupName)
                    }
                }
            }
        }
    }
}
