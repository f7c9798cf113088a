/*
 * Renders a horizontal row of portrait content cards from a list of ContentData and reports each
 * tap through itemClick. VerticalSmallImageContent gives every card an equal weight and pads lists
 * of one or two items with blank weighted boxes, so cards keep the width of a three-column layout.
 * VerticalImage draws one card: a 3:4 rounded image loaded with Glide, an optional paid badge over
 * the image, and a one-line title and subtitle below it. No state is kept, and each card is built
 * only from its ContentData.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R

@Composable
fun VerticalSmallImageContent(
    contentDataList: List<ContentData>,
    itemClick: (ContentData) -> Unit
) {
    // The padding order matters: bottom padding is applied outside the full width, and the
    // horizontal padding inside it, so the 15dp side insets shrink the space the cards share.
    Row(
        modifier = Modifier
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp), // 卡片之间的水平间距
        verticalAlignment = Alignment.Top
    ) {
        // 使用weight为每个卡片均分宽度
        contentDataList.forEach { data ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clickable {
                        // The tapped card's own ContentData is passed back, so the caller never
                        // has to map an index to an item.
                        itemClick(data)
                    }
            ) {
                VerticalImage(data)
            }
        }

        // 不足三个卡片时，用空的占位卡片补齐
        if (contentDataList.size == 2) {
            // With two items, one empty box takes the third share. For a row 390dp wide, each
            // share is (390 − 30 padding − 30 spacing) / 3 = 110dp, so the two real cards stay
            // 110dp wide and do not stretch to half.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
        // One item gets two blanks. Lists of three or more, or empty lists, get no filler, so
        // larger lists make every card narrower.
        if (contentDataList.size == 1) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
    }
}

@Composable
fun VerticalImage(
    contentData: ContentData
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.75f) // 宽高比 3:4
                .clip(RoundedCornerShape(10.dp))
        ) {
            // verticalImg is used first and poster only when verticalImg is null.
            val imageUrl = contentData.verticalImg ?: contentData.poster

            // The same default image is shown while loading and on failure, and the loaded image
            // fades in over 1000 ms.
            GlideImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img),
                transition = CrossFade(animationSpec = tween(1000))
            )

            //付费标志
            val product = contentData.product
            // Only product types "2" and "5" show the badge. A null product makes both safe-call
            // comparisons false, so no badge is drawn.
            if (product?.productType == "2" || product?.productType == "5") {
                // Box places this at the top start, and the outer rounded clip trims it. Its
                // single rounded bottom-end corner makes it read as a tab in the card's corner.
                Text(
                    text = "付费",
                    modifier = Modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(Color(0xFFFFAE0F), Color(0xFFFEE2AC)) // 渐变色
                            ),
                            shape = RoundedCornerShape(bottomEnd = 10.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(0xFF944100),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
            }
        }

        // 标题
        Text(
            text = contentData.title ?: "",
            modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp),
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // 副标题/描述
        val subTitle = contentData.subTitle ?: contentData.desc ?: ""
        // The subtitle falls back to desc, then to an empty string. An empty Text still takes one
        // line of height, so cards in a row stay aligned.
        Text(
            text = subTitle,
            modifier = Modifier.padding(
                start = 10.dp,
                top = 2.5.dp,
                end = 10.dp,
                bottom = 10.dp
            ),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
