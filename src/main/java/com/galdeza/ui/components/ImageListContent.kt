/*
 * Compose list items that draw content entries from a block, each laid out by block type or by
 * image count, with a shimmer placeholder over text and images while loaded is false and a default
 * bitmap while a picture loads or fails. ImageListContent draws a block title above a LazyColumn
 * of AudioImageItem rows. Those rows and NewsBigImageItem write their measured pixel height into
 * the file-level layoutHeight state, which ImageListContent reads to cap the list at rowNum rows.
 * NewsListItem counts the images in imageArray and poster and hands the entry to a text-only,
 * one-image or three-image news layout. Each item reports a tap by passing its ContentData to
 * itemClick, and the file-wide opt-in is needed because GlideImage is marked experimental.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package com.galdeza.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

// Last measured item height, used to cap the list height to rowNum items
private var layoutHeight by mutableStateOf(100)
/**
 * Draws the block title and then the block's contents as AudioImageItem rows, passing blockType,
 * loaded and itemClick through unchanged. The list can shrink to zero height and grows to at most
 * rowNum times the last measured row height, so with rows of equal height only rowNum rows show at
 * once and the rest scroll.
 */
@Composable
fun ImageListContent(blockType: String, blockInfo: BlockInfo, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    // rowNum and contents below are read from blockInfo through this receiver.
    with(blockInfo) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title gets the same loaded flag, so it shimmers together with the rows.
            BlockTitleContent(blockInfo, loaded)
            // layoutHeight is snapshot state, so reading it here recomposes this function when a
            // row reports a new height. The cap is worked out in pixels and then converted with
            // the current density: a 300 px row with rowNum 3 gives 900 px, which is 300 dp at
            // density 3. rowNum must be non-null because !! throws otherwise, and before any row
            // is measured the cap uses the initial 100 px.
            LazyColumn(
                modifier = Modifier.heightIn(
                    min = 0.dp,
                    max = with(LocalDensity.current) { (layoutHeight * rowNum!!).toDp() }
                ),
            ) {
                // contents must be non-null for the same reason; an empty list draws no rows, and
                // the list collapses to its zero minimum.
                items(contents!!) {
                    AudioImageItem(blockType, contentData = it, loaded, itemClick)
                }
            }
        }
    }
}

/**
 * Lays out one row with a poster on the left and a star tag over the poster's top end. To the
 * right, title, author and subtitle stack down from the poster's top, and two short labels share a
 * line level with the poster's bottom. blockType sets the poster size, and the row's measured
 * height is published to layoutHeight for ImageListContent.
 */
@Composable
fun AudioImageItem(blockType: String, contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    // Width and height are chosen separately from the same blockType keys, and any key other than
    // the three listed gets a 112 by 112 dp square. For example, "13" gives a 106.5 by 151 dp
    // portrait poster and "14" gives a 64.5 dp square.
    val imageWidth = when (blockType) {
        "12" -> {
            112f
        }
        "13" -> {
            106.5f
        }
        "14" -> {
            64.5f
        }
        else -> {
            112f
        }
    }
    // A key listed here but not in imageWidth would pair its height with the 112 dp fallback
    // width, so both when blocks list the same keys.
    val imageHeight = when (blockType) {
        "12" -> {
           112f
        }
        "13" -> {
            151f
        }
        "14" -> {
            64.5f
        }
        else -> {
            112f
        }
    }
    // Each string id here must equal the layoutId given to one child below, since that is how
    // ConstraintLayout matches these constraints to the children.
    val constraintSet = ConstraintSet {
        val posterId = createRefFor("posterId")
        val titleId = createRefFor("titleId")
        val authId = createRefFor("authId")
        val subtitleId = createRefFor("subtitleId")
        val countId = createRefFor("countId")
        val tagId = createRefFor("tagId")
        val priceId = createRefFor("priceId")
        // The poster is linked to both the top and the bottom of the parent. When it is the
        // tallest child, the row height is its height plus 7 dp above and 10 dp below: 112 + 17 =
        // 129 dp at the default size.
        constrain(posterId) {
            start.linkTo(parent.start, 10.dp)
            top.linkTo(parent.top, 7.dp)
            bottom.linkTo(parent.bottom, 10.dp)
        }
        // The tag sits inside the poster's top end corner: its end is 7 dp in from the poster's
        // end, and its top is at the row's top, 7 dp above the poster.
        constrain(tagId) {
            end.linkTo(posterId.end, 7.dp)
            top.linkTo(parent.top)
        }
        // fillToConstraints makes the title exactly as wide as the gap from 10 dp past the
        // poster's end to 18 dp before the parent's end, so a long title is cut with an ellipsis
        // on one line instead of running past the row.
        constrain(titleId) {
            start.linkTo(posterId.end, 10.dp)
            top.linkTo(posterId.top)
            end.linkTo(parent.end, 18.dp)
            width = Dimension.fillToConstraints
        }
        // Author and subtitle start at the title's start but reach the parent's end with no
        // margin, so they can be 18 dp wider than the title.
        constrain(authId) {
            start.linkTo(titleId.start)
            top.linkTo(titleId.bottom, 3.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
        constrain(subtitleId) {
            start.linkTo(titleId.start)
            end.linkTo(parent.end)
            top.linkTo(authId.bottom, 3.dp)
            width = Dimension.fillToConstraints
        }
        // Count and price both rest on the poster's bottom. The count fills from the title's start
        // to 10 dp before the price, so the price keeps its natural width at the title's end and
        // the count narrows to make room.
        constrain(countId) {
            start.linkTo(titleId.start)
            bottom.linkTo(posterId.bottom)
            end.linkTo(priceId.start, 10.dp)
            width = Dimension.fillToConstraints
        }
        constrain(priceId) {
            end.linkTo(titleId.end)
            bottom.linkTo(posterId.bottom)
        }
    }
    // onSizeChanged reports the row's size in pixels after layout, and the height goes into the
    // shared layoutHeight, so whichever row was measured last sets the list cap. clickable follows
    // it on the full-width row, so a tap anywhere in the row reports this item.
    ConstraintLayout(
        constraintSet,
        Modifier
            .fillMaxWidth()
            .onSizeChanged {
                layoutHeight = it.height
            }
            .clickable {
                itemClick.invoke(contentData)
            }) {
        with(contentData) {
            // The accompanist placeholder covers the poster with a shimmer while loaded is false.
            // Glide's own loading and failure images are separate from it, and both show
            // default_img. The Glide placeholder is written fully qualified because the imported
            // name placeholder refers to the accompanist modifier.
            GlideImage(
                model = poster,
                contentDescription = null,
                modifier = Modifier
                    .shadow(elevation = 5.dp, clip = true, ambientColor = Color.White, spotColor = Color.Black)
                    .background(Color.White, RoundedCornerShape(5.dp))
                    .size(imageWidth.dp, imageHeight.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .layoutId("posterId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    ),
                contentScale = ContentScale.Crop,
                loading = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img),
                failure = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img)
            )
            // The star has no placeholder, so it stays visible while the rest of the row shimmers.
            Image(
                Icons.Default.Star,
                null,
                Modifier.layoutId("tagId")
            )
            // A null title becomes an empty string. The title is held to one line and ends in an
            // ellipsis inside the width its constraints give it.
            Text(
                text = title?.takeIf { it.isNotEmpty() } ?: "",
                color = Color.Black,
                fontSize = 16.sp,
                modifier = Modifier
                    .layoutId("titleId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The author has no maxLines, so a long author wraps onto more lines and pushes the
            // subtitle down.
            Text(
                text = author?.takeIf { it.isNotEmpty() } ?: "",
                color = Color(0xff838a96),
                fontSize = 13.sp,
                modifier = Modifier
                    .layoutId("authId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    )
            )
            // The subtitle is held to two lines at a 15 sp line height, about 30 sp of text,
            // before it is cut with an ellipsis.
            Text(
                text = subTitle?.takeIf { it.isNotEmpty() } ?: "",
                color = Color(0xff838a96),
                fontSize = 13.sp,
                lineHeight = 15.sp,
                modifier = Modifier
                    .layoutId("subtitleId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                text = "4.7万播放",
                color = Color(0xff999999),
                fontSize = 12.sp,
                modifier = Modifier
                    .layoutId("countId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    )
            )
            Text(
                text = "6元 专辑",
                color = Color(0xff906517),
                fontSize = 11.sp,
                modifier = Modifier
                    .layoutId("priceId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    )
            )
        }
    }
}

/**
 * Draws a news entry as a title of up to two lines, a full-width banner image and a time line
 * below it. Like AudioImageItem, it writes its measured height into layoutHeight, which
 * ImageListContent reads as the row cap.
 */
@Composable
fun NewsBigImageItem(contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    with(contentData) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged {
                    layoutHeight = it.height
                }
                .clickable {
                    itemClick.invoke(contentData)
                }, verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title?.takeIf { it.isNotEmpty() } ?: "",
                color = Color(0xff333333),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.padding(horizontal = 10.dp).placeholder(
                    visible = loaded.not(),
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(Color.White)
                )
            )
            // The 198.5 dp height includes the 10 dp padding applied after it, so the picture
            // itself is drawn 178.5 dp tall and 20 dp narrower than the item.
            GlideImage(
                model = poster,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(198.5.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .padding(10.dp)
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    ),
                contentScale = ContentScale.Crop,
                loading = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img),
                failure = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img)
            )
            // The start and end insets match the title's. No top padding is needed because the
            // image's own padding already leaves 10 dp above this line.
            Text(
                text = time.toString(),
                color = Color(0xff999999),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 10.dp).placeholder(
                    visible = loaded.not(),
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(Color.White)
                )
            )
        }
    }
}
/**
 * Shows one 74 dp tall banner for the entry. The horizontal padding comes before clickable and the
 * placeholder, so the 9 dp side margins neither respond to taps nor shimmer. Unlike the row items,
 * it does not write layoutHeight.
 */
@Composable
fun PersonalSubscriptionContent(contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    with(contentData){
        GlideImage(
            model = poster,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(74.dp).padding(horizontal = 9.dp).clickable {
                itemClick.invoke(contentData)
            }
                .placeholder(
                    visible = loaded.not(),
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(Color.White)
                ),
            contentScale = ContentScale.Crop,
            loading = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img),
            failure = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img)
        )
    }
}
@Composable
fun NewsListItem(contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    // Counts the candidate images: each comma-separated imageArray entry plus the poster.
    // Splitting an empty imageArray still yields one empty entry, so an empty string counts as one
    // image.
    var images = ArrayList<String>()
    contentData.imageArray?.split(",")?.let {
        images.addAll(it)
    }
    contentData.poster?.let {
        images.add(it)
    }
    when {
        // For example, imageArray "a,b" with a poster gives three entries and the three-image
        // layout. imageArray "a" with no poster gives one entry and the single-image layout. A
        // null imageArray with a null poster gives the text-only layout.
        images.isEmpty() -> NewsNoImageItem(contentData, loaded, itemClick)
        // One or two images both use the single-image layout. That layout shows the poster, or the
        // first imageArray entry when there is no poster, so extra imageArray entries are not shown.
        images.size <= 2 -> NewsOneImageItem(contentData, loaded, itemClick)
        else -> NewsThreeImageItem(contentData, loaded, itemClick)
    }
}

/**
 * Lays out a text-only news entry: a title with no line limit, the source and time line from
 * NewsSpAndTime, and a 0.5 dp divider. The padding comes before clickable, so the 10 dp margins at
 * start, top and end lie outside the tap area, and with no bottom padding the divider ends the
 * item.
 */
@Composable
fun NewsNoImageItem(contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, top = 10.dp, end = 10.dp)
            .clickable {
                itemClick.invoke(contentData)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = contentData.title?.takeIf { it.isNotEmpty() } ?: "",
            color = Color(0xff333333),
            fontSize = 16.sp,
            modifier = Modifier.placeholder(
                visible = loaded.not(),
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(Color.White)
            )
        )
        NewsSpAndTime(
            contentData.spName,
            contentData.publishTime,
            Modifier.placeholder(
                visible = loaded.not(),
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(Color.White)
            )
        )
        Spacer(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .background(colorResource(id = R.color.color_eeeeee))
        )
    }
}

/**
 * Lays out a news entry with one 117 by 76 dp image at the end. The title sits beside the image
 * from its top, and the source and time line sits level with the image's bottom.
 */
@Composable
fun NewsOneImageItem(contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    val constraintSet = ConstraintSet {
        val posterId = createRefFor("posterId")
        val titleId = createRefFor("titleId")
        val spAndTimeId = createRefFor("spAndTimeId")
        val bottomLineId = createRefFor("bottomLineId")
        // The image sets the item's height: 10 dp above it, 76 dp of image, then the divider 10 dp
        // below, which is linked to the parent's bottom. That gives 96.5 dp, counting the 0.5 dp
        // divider, when no other child reaches lower.
        constrain(posterId) {
            top.linkTo(parent.top, 10.dp)
            end.linkTo(parent.end, 10.dp)
        }
        // The title fills the space from 10 dp past the parent's start to 7 dp before the image,
        // and it is cut to two lines with an ellipsis.
        constrain(titleId) {
            start.linkTo(parent.start, 10.dp)
            end.linkTo(posterId.start, 7.dp)
            top.linkTo(posterId.top)
            width = Dimension.fillToConstraints
        }
        constrain(spAndTimeId) {
            start.linkTo(titleId.start)
            end.linkTo(titleId.end)
            bottom.linkTo(posterId.bottom)
            width = Dimension.fillToConstraints
        }
        constrain(bottomLineId) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(posterId.bottom, 10.dp)
            bottom.linkTo(parent.bottom)
        }
    }
    ConstraintLayout(
        constraintSet,
        Modifier
            .fillMaxWidth()
            .clickable {
                itemClick.invoke(contentData)
            }) {
        with(contentData) {
            // The image comes from poster or, when poster is null, from the first imageArray
            // entry. NewsListItem only sends an entry here when at least one of the two exists.
            GlideImage(
                model = poster ?: imageArray?.split(",")?.firstOrNull(),
                contentDescription = null,
                modifier = Modifier
                    .width(117.dp)
                    .height(76.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .layoutId("posterId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    ),
                contentScale = ContentScale.Crop,
                loading = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img),
                failure = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img)
            )
            Text(
                text = title?.takeIf { it.isNotEmpty() } ?: "",
                color = Color(0xff333333),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .layoutId("titleId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    )
            )
            NewsSpAndTime(
                spName,
                publishTime,
                Modifier
                    .layoutId("spAndTimeId")
                    .placeholder(
                        visible = loaded.not(),
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    )
            )
            Spacer(
                modifier = Modifier
                    .background(colorResource(id = R.color.color_eeeeee))
                    .height(0.5.dp)
                    .fillMaxWidth()
                    .layoutId("bottomLineId")
            )
        }
    }
}

/**
 * Lays out a news entry as a title, a strip of three equal images and the source and time line,
 * closed by a divider.
 */
@Composable
fun NewsThreeImageItem(contentData: ContentData, loaded: Boolean, itemClick: (ContentData) -> Unit) {
    with(contentData) {
        // The images come from imageArray. When it has no third entry, the poster that
        // NewsListItem counted when it chose this layout fills the third slot.
        val images: List<String>? = imageArray?.split(",")
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 10.dp, end = 10.dp)
                .clickable {
                    itemClick.invoke(contentData)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title?.takeIf { it.isNotEmpty() } ?: "",
                color = Color(0xff333333),
                fontSize = 16.sp,
                modifier = Modifier.placeholder(
                    visible = loaded.not(),
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(Color.White)
                )
            )
            // Each image has weight 1 and the two spacers take 4 dp, so the images split the rest
            // of the width equally: a 340 dp row gives 112 dp per image. The weight, not
            // fillMaxWidth, sets each width.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // get(0) and get(1) need at least two imageArray entries, or they throw.
                // NewsListItem only sends an entry here when it counted three or more images, and
                // the poster adds at most one, so imageArray then has at least two. Only the outer
                // corners of the first and last images are rounded, so the strip reads as one
                // rounded band.
                GlideImage(
                    model = images?.get(0),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(78.5.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 4.dp,
                                topEnd = 0.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 4.dp
                            )
                        )
                        .weight(1f)
                        .placeholder(
                            visible = loaded.not(),
                            color = colorResource(id = R.color.color_eeeeee),
                            highlight = PlaceholderHighlight.shimmer(Color.White)
                        ),
                    contentScale = ContentScale.Crop,
                    loading = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img),
                    failure = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img)
                )
                Spacer(modifier = Modifier.width(2.dp))
                // The middle image has no clip, so both of its edges stay square against the 2 dp
                // gaps.
                GlideImage(
                    model = images?.get(1),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(78.5.dp)
                        .weight(1f)
                        .placeholder(
                            visible = loaded.not(),
                            color = colorResource(id = R.color.color_eeeeee),
                            highlight = PlaceholderHighlight.shimmer(Color.White)
                        ),
                    contentScale = ContentScale.Crop,
                    loading = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img),
                    failure = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img)
                )
                Spacer(modifier = Modifier.width(2.dp))
                GlideImage(
                    model = images?.getOrNull(2) ?: poster,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(78.5.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 4.dp,
                                bottomEnd = 4.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .weight(1f)
                        .placeholder(
                            visible = loaded.not(),
                            color = colorResource(id = R.color.color_eeeeee),
                            highlight = PlaceholderHighlight.shimmer(Color.White)
                        ),
                    contentScale = ContentScale.Crop,
                    loading = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img),
                    failure = com.bumptech.glide.integration.compose.placeholder(R.mipmap.default_img)
                )
            }
            // The Column's padding already insets this line, so it gets only the placeholder
            // modifier.
            NewsSpAndTime(
                spName,
                publishTime,
                Modifier.placeholder(
                    visible = loaded.not(),
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(Color.White)
                )
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.color_eeeeee))
                    .height(0.5.dp)
            )
        }
    }
}
