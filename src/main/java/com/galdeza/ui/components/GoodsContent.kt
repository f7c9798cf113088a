/*
 * Renders a row of product cards, one for each ContentData, each with a cropped poster, a one-line
 * title and a price. The price is read by decoding the item's number string as JSON into
 * BlockGoodsBean. Cards share the row width by equal weights. Tapping a card hands its ContentData
 * to itemClick.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.BlockGoodsBean
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import kotlinx.serialization.json.Json

/**
 * The poster height equals the computed width, so each image is square; a 360 dp screen gives (360
 * - 45) / 2 = 157.5 dp.
 */
@Composable
fun HomeGoodsContent(contentDataList: List<ContentData>, itemClick: (ContentData) -> Unit) {
    //屏幕宽度
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    //图片宽度
    val deImaWidth = (screenWidthDp - 15 * 3) / 2.0f
    //图片高度
    val imgDeHeight = deImaWidth

    // ignoreUnknownKeys lets extra fields in the number string decode without an error; this
    // instance is rebuilt on every recomposition.
    val json = Json { ignoreUnknownKeys = true }
    Row(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(16.5.dp),
        verticalAlignment = Alignment.Top
    ) {
        contentDataList.forEach {
            // A null number becomes an empty string, which fails to decode; runCatching turns any
            // decoding exception into a null bean, and the card then shows no price digits.
            val decodeFromString = runCatching { json.decodeFromString<BlockGoodsBean>(it.number ?: "") }.getOrNull()

            var annotatedString = buildAnnotatedString {
                withStyle(style = SpanStyle(fontSize = 13.sp)) {
                    append("¥")
                }
                // Kotlin's split never returns an empty list: a missing price gives [""], so only
                // "¥" is shown; "12.50" gives ["12", "50"] and renders as 13 sp "¥", 17 sp "12"
                // and 13 sp ".50".
                val split = (decodeFromString?.price ?: "").split(".")
                if (split.isNotEmpty()) {
                    withStyle(
                        style = SpanStyle(
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append(split[0])
                    }
                }
                // Only the first fractional part is shown, so "1.2.3" renders as "1" and ".2".
                if (split.isNotEmpty() && split.size > 1) {
                    withStyle(
                        style = SpanStyle(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        append("." + split[1])
                    }
                }
            }

            // With a weight of 0.5 per card, two cards split the space left after the 16.5 dp
            // gaps; more cards share it equally.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f)
                    .clip(RoundedCornerShape(10.dp))
                    .clickable {
                        // The tapped item comes from the forEach lambda, so each card reports its
                        // own ContentData.
                        itemClick(it)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                GlideImage(
                    model = it.poster,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(imgDeHeight.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop,
                    transition = CrossFade(tween(1000)),
                    loading = placeholder(R.mipmap.default_img),
                    failure = placeholder(R.mipmap.default_img),
                )
                Text(
                    text = it.title ?: "",
                    color = Color(0xFF333333),
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = annotatedString,
                    color = Color(0xFFE56E32)
                )
            }
        }
        // A single card would otherwise take the full row, so an empty box with the same 0.5
        // weight holds it to half width; the 300 dp height is blank space.
        if (contentDataList.size == 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .weight(0.5f),
            )
        }
    }
}
