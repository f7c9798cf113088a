/*
 * Shows a block's live-stream entries as a horizontal pager. Each page has a publish-time divider,
 * a poster card, a state badge, a title and a subscribe slot. LiveOrderPager sizes the pager from
 * blockInfo.contents, which must be non-null because it is read with !!, moves the content padding
 * as the current page changes, and draws each page with LiveOrderItem. The loaded flag is passed
 * down to every element and shows shimmer placeholders while it is false. itemClick hands the
 * tapped ContentData back to the caller.
 */
package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.layoutId
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

@Composable
fun LiveOrderPager(
    blockType: String,
    blockInfo: BlockInfo,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit
) {
    // The page count is given as a lambda, so the pager reads the current size of contents instead
    // of a value fixed when the state was created.
    val pagerState = rememberPagerState { blockInfo.contents!!.size }

    // Both paddings are dp values held as state, so changing them recomposes the pager with new
    // contentPadding; for the first frame, before the effect runs, both are 10.
    var startPadding by remember {
        mutableStateOf(10)
    }
    var endPadding by remember {
        mutableStateOf(10)
    }

    // Give the last page a wider start padding so it peeks in from the left
    LaunchedEffect(key1 = pagerState.currentPage,) {
        // With 5 items, pages 0 to 3 pass 3 <= 3, so the 100 dp end padding lets the next page
        // show on the right; page 4 takes the else branch. With a single item, 0 <= -1 is false,
        // so that one page also gets the wide start padding.
        if (pagerState.currentPage <= blockInfo.contents!!.size - 2) {
            endPadding = 100
            startPadding = 10
        } else {
            endPadding = 10
            startPadding = 100
        }

    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(bottom = 10.dp)
    ) {
        // 标题
        BlockTitleContent(blockInfo, loaded)
        // Pages sit 20 dp apart, inside the padding chosen by the effect above.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(start = startPadding.dp, end = endPadding.dp),
            pageSpacing = 20.dp
        ) { page ->
            LiveOrderItem(blockInfo.contents!![page],loaded,itemClick)
        }
    }
}

@Composable
fun LiveOrderItem(contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    // These string ids must match the layoutId modifiers given to the children below; renaming one
    // side leaves that child unconstrained.
    val constraintSet = ConstraintSet {
        val livePoster = createRefFor("livePosterId")
        val liveTime = createRefFor("liveTimeId")
        val liveTitle = createRefFor("liveTitleId")
        val liveSubscribe = createRefFor("liveSubscribeId")

        constrain(livePoster) {
            top.linkTo(parent.top, margin = 10.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        // The badge overlays the poster's top-right corner. The poster has 10 dp horizontal
        // padding, so an 18 dp end margin puts the badge 8 dp inside the poster's visible edge.
        constrain(liveTime) {
            top.linkTo(livePoster.top, margin = 8.dp)
            end.linkTo(parent.end, margin = 18.dp)
        }

        // The title is centred vertically on the subscribe slot and stretches from the 10 dp start
        // margin to that slot's start edge, so a long title is cut off before it reaches the slot.
        constrain(liveTitle) {
            top.linkTo(liveSubscribe.top)
            bottom.linkTo(liveSubscribe.bottom)
            start.linkTo(parent.start, margin = 10.dp)
            end.linkTo(liveSubscribe.start)
            width = Dimension.fillToConstraints
        }

        // This slot sits 20 dp below the poster and 20 dp above the card bottom, so it sets the
        // height of the card's lower part.
        constrain(liveSubscribe) {
            top.linkTo(livePoster.bottom, margin = 20.dp)
            end.linkTo(parent.end, margin = 10.dp)
            bottom.linkTo(parent.bottom, margin = 20.dp)
        }
    }
    // The whole item, divider row included, is clickable and reports this item's data.
    Column(modifier = Modifier.clickable {
        itemClick.invoke(contentData)
    }) {
        // The two lines have equal weight, so the publish time is centred between them; if
        // publishTime is null, the two lines meet with no text.
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier =
            Modifier
                .placeholder(
                    visible = !loaded,
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White),
                    color = colorResource(id = R.color.color_eeeeee)
                )) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFEBEBEB))
                    .weight(1f)
            )
            contentData.publishTime?.let {
                Text(
                    text = it,
                    fontSize = 12.sp,
                    color = colorResource(id = R.color.color_666666)
                )
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFEBEBEB))
                    .weight(1f)
            )
        }

        // Separates the divider row from the card.
        Spacer(modifier = Modifier.height(14.dp))

        // The shadow is clipped, and the white background uses the same 5 dp rounded corners, so
        // the card reads as one rounded surface.
        ConstraintLayout(
            constraintSet,
            modifier = Modifier
                .shadow(5.dp, clip = true, ambientColor = Color.White, spotColor = Color.Black)
                .background(
                    Color.White, shape = RoundedCornerShape(5.dp)
                )
        ) {
            // Glide shows the default image both while the poster loads and when it fails. The
            // clip comes after the padding, so the rounding applies to the padded image area.
            GlideImage(
                model = contentData.poster,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img),
                modifier = Modifier
                    .layoutId("livePosterId")
                    .height(135.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .placeholder(
                        visible = !loaded,
                        highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White),
                        color = colorResource(id = R.color.color_eeeeee),
                    )
            )

            // Gets both the publish time and liveType; what it shows for each is decided inside
            // LiveStateContent.
            LiveStateContent(
                startTime = contentData.publishTime,
                liveType = contentData.liveType, modifier = Modifier
                    .layoutId("liveTimeId")
                    .placeholder(
                        visible = !loaded,
                        highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White),
                        color = colorResource(id = R.color.color_eeeeee),
                    )
            )

            // Kept to one line with an ellipsis; its width comes from the fillToConstraints rule
            // on liveTitle.
            Text(
                text = contentData.title.toString(),
                fontSize = 17.sp,
                color = Color(0XFF333333),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .layoutId("liveTitleId")
                    .placeholder(
                        visible = !loaded,
                        highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White),
                        color = colorResource(id = R.color.color_eeeeee),
                    )
            )


            // Shown only when liveType equals "0". Putting the literal first means a null liveType
            // simply hides the slot. When hidden it takes no width, so the title can run to the
            // slot's position near the right edge.
            AnimatedVisibility(
                visible = "0" == contentData.liveType,
                modifier = Modifier
                    .layoutId("liveSubscribeId")
                    .placeholder(
                        visible = !loaded,
                        highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White),
                        color = colorResource(id = R.color.color_eeeeee),
                    )
            ) {
                // Gets the whole ContentData rather than selected fields.
                LiveOrderItemAppointmentText(contentData = contentData)
            }
        }
    }
}
