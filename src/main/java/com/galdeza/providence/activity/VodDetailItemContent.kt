/*
 * Draws one card in a lazy list of video items: a cropped thumbnail with the duration over its
 * bottom-right corner, a one-line title, a subtitle of up to two lines, and a badge when the item
 * is paid. The class holds the whole list, the selected position and an optional click callback,
 * and the lazy list calls invoke once per position. The card at selectIndex gets a tinted
 * background, and a tap passes that position's item to the callback.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.providence.R
import com.galdeza.providence.screen.stringForTime
import com.galdeza.providence.viewmodel.VodVideoItemInfo

/**
 * selectIndex is only compared with each card's position to pick the background, so a value that
 * matches no position leaves every card unselected.
 */
internal class VodDetailItemContent(
    val selectIndex: Int,
    val list: List<VodVideoItemInfo>,
    val onItemListener: ((item: VodVideoItemInfo) -> Unit)?
) {

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // This is stored on the first composition of this slot, so later recompositions keep
        // reading that first index even if a different one is passed in.
        val intValue = remember { index }
        Box(
            Modifier
                .padding(horizontal = 3.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The lambda is keyed on list and onItemListener, so a new one is built only when one
            // of them changes. getOrNull makes a tap on a position past the end of the list do
            // nothing, and a null listener ignores taps.
            val onClick = remember(list, onItemListener) {
                {
                    list.getOrNull(intValue)?.run {
                        onItemListener?.invoke(this)
                    }
                    // The safe-call chain yields Unit?, so this explicit Unit gives the lambda the
                    // () -> Unit type that clickable expects.
                    Unit
                }
            }

            // Clipping comes before background and clickable, which keeps both the fill and the
            // press ripple inside the 8dp rounded corners.
            Column(
                Modifier
                    .width(152.dp)
                    .clip(
                        RoundedCornerShape(8.dp)
                    )
                    .background(
                        Color(
                            if (intValue == selectIndex) {
                                0xFFEBF2FF
                            } else {
                                0xFFFAFAFA
                            }
                        )
                    )
                    .clickable(
                        onClick = onClick
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // These reads index the list directly, so intValue must lie within list here.
                    // The height of 85.5dp is 152 × 9 / 16, which gives a 16:9 frame. Crop fills
                    // that frame, and the default image shows while loading and on failure.
                    GlideImage(
                        list[intValue].detail.image,
                        contentDescription = "",
                        modifier = Modifier
                            .size(152.dp, 85.5.dp)
                            .clip(
                                RoundedCornerShape(9.dp)
                            ),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.mipmap.stream_default_img),
                        failure = placeholder(R.mipmap.stream_default_img)
                    )

                    // This is drawn after the image in the same Box, so it sits on top of the
                    // thumbnail at its bottom-right corner.
                    Text(
                        stringForTime(list[intValue].duration),
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(all = 6.dp),
                        color = Color(0xFFFFFFFF),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal
                    )
                }

                Text(
                    list[intValue].detail.title,
                    Modifier
                        .padding(top = 9.5.dp, bottom = 3.dp)
                        .padding(horizontal = 4.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                Text(
                    list[intValue].detail.subTitle,
                    Modifier
                        .padding(bottom = 9.5.dp)
                        .padding(horizontal = 4.dp),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    lineHeight = 16.5.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            //如果是付费内容，添加角标
            if (list[intValue].productInfo?.isPaid == true) {
                // The badge comes after the Column in the outer Box, so it overlays the card. It
                // is aligned TopEnd, and only its top-end and bottom-start corners are rounded by
                // 8dp, so it fits into the card's rounded top-right corner.
                Text(
                    "付费",
                    Modifier
                        .align(Alignment.TopEnd)
                        .clip(
                            RoundedCornerShape(
                                topEnd = 8.dp,
                                bottomStart = 8.dp
                            )
                        )
                        .background(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(0xFFFEE2AC),
                                    Color(0xFFFFAE0F)
                                )
                            )
                        )
                        .padding(horizontal = 5.5.dp, vertical = 2.5.dp),
                    color = Color(0xFF944100),
                    fontSize = 10.sp
                )
            }

        }

    }
}
