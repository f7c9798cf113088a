/*
 * Renders an official-certification card with a title and a grid of identity entries, each showing
 * an icon, a name and an optional under-review badge. The caller passes the whole list and the
 * index of the current entry. The entry at that index is highlighted in blue only if it has a
 * non-empty identityId. The grid measures its own width to size the cells. Tapping an entry either
 * reports its list position through identityClick or opens PersonalAuthAct.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.AuthIdentityItem
import com.galdeza.providence.R
import com.galdeza.providence.activity.PersonalAuthAct

// Draws the identity cards in rows of four, with a selection border and a review badge.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MyIdentityListContent(index: Int, list: List<AuthIdentityItem>?, identityClick: (Int) -> Unit) {
    val context = LocalContext.current
    var width by remember { mutableStateOf(0f) }
    val density = LocalDensity.current

    // currentItem is null when the list is null or the entry at index has a null or empty
    // identityId, so nothing is highlighted in those cases.
    val currentItem = if (list?.get(index)?.identityId.isNullOrEmpty()) null else list?.get(index)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // 标题
        Text(
            text = "官方认证",
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )

        // 身份列表
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { size ->
                    val widthDp = with(density) { (size.width / 4f).toDp() }
                    // Each cell is a quarter of the measured width, converted from pixels to dp;
                    // for example, 1080 px at density 3 gives 270 px per cell, which is 90 dp.
                    // width starts at 0, so cells have zero width until the first size callback
                    // updates the state and triggers recomposition.
                    width = widthDp.value
                },
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // chunked(4) splits ten items into rows of 4, 4 and 2. A short last row keeps
            // quarter-width cells starting from the left instead of stretching. A null list draws
            // only the title.
            list?.chunked(4)?.forEach { rowItems ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    rowItems.forEach { item ->
                        val isSelected = currentItem != null && item.identityId == currentItem.identityId
                        // Passing this source with a null indication makes the cell clickable
                        // without a ripple or pressed highlight.
                        val interactionSource = remember { MutableInteractionSource() }

                        Column(
                            modifier = Modifier
                                .width(width.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    // Entries with an id report their position in the full list,
                                    // not in the row; indexOf returns the first element equal to
                                    // item. Entries without an id act as an add entry and open
                                    // PersonalAuthAct instead.
                                    if (!item.identityId.isNullOrEmpty()) {
                                        // list is known to be non-null here because this lambda
                                        // runs only inside list?.chunked.
                                        identityClick(list.indexOf(item))
                                    } else {
                                        context.start(PersonalAuthAct::class.java)
                                    }
                                },
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // 图标
                            Box(
                                modifier = Modifier.size(60.dp)
                            ) {
                                // Entries without an id show the local add icon instead of a
                                // remote one. The shared default image covers both loading and
                                // failed loads. The modifier order clips the image to a circle,
                                // draws a 1 dp ring that is blue only when selected, then pads the
                                // content by 1 dp so the image sits inside the ring.
                                GlideImage(
                                    model = if (!item.identityId.isNullOrEmpty()) item.icon else R.mipmap.icon_my_certification_add,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape)
                                        .border(
                                            1.dp,
                                            if (isSelected) Color(0xFF1961FE) else Color.Transparent,
                                            CircleShape
                                        )
                                        .padding(if (isSelected) 1.dp else 0.dp),
                                    contentScale = ContentScale.Crop,
                                    loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                                    failure = placeholder(com.galdeza.ui.R.mipmap.default_img),
                                )

                                // 审核中标签
                                if (item.userStatus == "0") {
                                    // The badge appears only when userStatus is exactly the string
                                    // "0". It is aligned to the bottom centre of the 60 dp box, so
                                    // it overlaps the lower edge of the icon.
                                    // RoundedCornerShape(50) uses 50 percent corners, which gives
                                    // a pill shape.
                                    Text(
                                        text = "审核中",
                                        modifier = Modifier
                                            .background(
                                                brush = Brush.horizontalGradient(
                                                    listOf(
                                                        Color(0xFFFFA81A),
                                                        Color(0xFFFFD20B)
                                                    )
                                                ),
                                                shape = RoundedCornerShape(50)
                                            )
                                            .padding(horizontal = 7.dp, vertical = 1.dp)
                                            .align(Alignment.BottomCenter),
                                        color = Color.White,
                                        fontSize = 10.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                }
                            }

                            // 名称
                            Text(
                                text = item.name ?: "",
                                color = if (isSelected) Color(0xFF1961FE) else Color(0xFF333333),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }
            }
        }
    }
}
