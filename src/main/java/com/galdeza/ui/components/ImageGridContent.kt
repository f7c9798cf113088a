/*
 * Renders a content block as a fixed, non-scrolling grid of image cards, picking the column count,
 * card layout and image source from the block type string. ImageGridContent sizes and spans the
 * grid, then hands each entry to ImageGridItemContent; ImageContent draws one image card and
 * TagItemContent one round tag. Cards write their measured height into the shared layoutHeight
 * state, and ImageGridContent reads it back to cap the grid's height, so the cap follows the last
 * card measured. Every piece shows a shimmer placeholder until loaded is true and passes taps on
 * with the item's ContentData.
 */
package com.galdeza.ui.components

import android.text.TextUtils
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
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
import unnamed.ExoPlayerManager

/**
 * Image box heights in dp used by ImageContent: 211 for the first image of types 2 and 3 and every
 * type 8 image, 164 for portrait tiles, 105 for landscape tiles; bigImageHeight is also added to
 * the grid cap for types 2 and 3.
 */
private val bigImageHeight = 211
private val ordinaryVerticalImageHeight = 164
private val oridinaryHorizontalImageHeight = 105
/**
 * Lays out a block title over a grid whose columns, height cap and item spans all depend on
 * blockType, and forwards each entry and its position to ImageGridItemContent.
 */
@Composable
fun ImageGridContent(
    manager: ExoPlayerManager? = null,
    blockType: String, blockInfo: BlockInfo, showShare: Boolean, itemClick: (contentData: ContentData) -> Unit){
    val state = rememberLazyGridState()
    // Passed to GridCells.Fixed, so it sets the number of columns: type 18 gets 4 when contentType
    // is also "18" and 5 otherwise, and unknown types fall back to 2.
    val rowCount = when (blockType) {
        "8" -> 1
        "3", "5", "19" -> 3
        "18" -> if ("18" == blockInfo.contentType) 4 else 5
        "2" -> 2
        "4" -> 2
        else -> 2
    }
    // Each of the chained whens overrides height for one block type. The net result is 211 +
    // layoutHeight × rowNum for types 2 and 3, layoutHeight × rowNum for 4, 5 and 8, and 100 for
    // any other type. Example: type 3 with rowNum 2 and layoutHeight 120 gives 451. rowNum is
    // force-unwrapped only in those five branches, so a null rowNum throws there and nowhere else.
    var height = when (blockType) {
        "2" -> bigImageHeight + layoutHeight * blockInfo.rowNum!!
        else -> 100
    }
    height = when (blockType) {
        "3" -> bigImageHeight + layoutHeight * blockInfo.rowNum!!
        else -> height
    }
    height = when (blockType) {
        "4" -> layoutHeight * blockInfo.rowNum!!
        else -> height
    }
    height = when (blockType) {
        "5" -> layoutHeight * blockInfo.rowNum!!
        else -> height
    }
    height = when (blockType) {
        "8" -> layoutHeight * blockInfo.rowNum!!
        else -> height
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BlockTitleContent(
            blockInfo = blockInfo, loaded = showShare
        )
        // heightIn caps the grid at height dp and user scrolling is off, so rows past the cap
        // cannot be scrolled into view. Because layoutHeight is read above during composition, the
        // cap is recomputed whenever a card reports a new size.
        LazyVerticalGrid(
            columns = GridCells.Fixed(rowCount),
            modifier = Modifier.heightIn(0.dp, height.dp),
            state = state,
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            userScrollEnabled = false
        ) {
            // contents is force-unwrapped, so a block with null contents throws while the grid's
            // items are built.
            val list = blockInfo.contents!!
            // For types 2 and 3 the first entry spans every column and the rest take one cell
            // each. Position comes from indexOf, so any entry equal to the first also spans the
            // full row. Type 8 has a single column, so its full span equals one cell.
            items(list, span = {
                GridItemSpan(
                    when (blockType) {
                        "2" -> if (blockInfo.contents!!.indexOf(it) != 0) 1 else rowCount
                        "3" -> if (blockInfo.contents!!.indexOf(it) != 0) 1 else rowCount
                        "8" -> rowCount
                        else -> 1
                    }
                )
            },
                contentType = {blockType}){
                // 内容
                ImageGridItemContent(list, blockType, blockInfo, showShare, itemClick, manager)(this, list.indexOf(it))
            }
        }
    }
}
/**
 * Layout ids that tie ImageContent's children to the references created in its ConstraintSet; a
 * child and its constraint must use the same string.
 */
internal val itemImageId = "itemImageId"
internal val itemShareId = "itemShareId"
internal val itemTitleId = "itemTitleId"
internal val itemSubTitleId = "itemSubTitleId"
/**
 * Module-level snapshot state shared by every ImageContent and ImageGridContent. Each card's
 * onSizeChanged writes its height in pixels here, and ImageGridContent multiplies the latest value
 * by rowNum to bound the grid. It starts at 100 before any card is measured.
 */
private var layoutHeight by mutableStateOf(100)
/**
 * Draws one card: an image box on top, a one-line title and subtitle beneath, and a share icon
 * beside the text for eligible type 8 items. index matters only for types 2 and 3, where index 0
 * gets the large landscape image.
 */
@Composable
fun ImageContent(isSelected: Boolean = false, blockTypeKey: String = "", playerManager: ExoPlayerManager? = null,
                 index: Int, blockType: String, contentData: ContentData,
                 loaded: Boolean,
                 itemClick: (contentData: ContentData) -> Unit){
    var showShare: Boolean = false
    // The share icon is shown only for type 8 blocks whose model is 2, 2_roof or 2_shape_1; every
    // other case leaves it hidden.
    if (blockType == "8") {
        if (contentData.model == "2" || contentData.model == "2_roof" || contentData.model == "2_shape_1") {
            showShare = true
        }
    }
    // Types 8, 2 and 4 prefer transverseImg, type 5 prefers verticalImg, and type 3 uses
    // transverseImg for index 0 and verticalImg after it. TextUtils.isEmpty treats null and empty
    // alike, falling back to poster.
    var poster: String? = contentData.poster
    // Types without a branch below keep poster with a height of 0, so their image box takes no
    // space.
    var imageHeight = 0
    when (blockType) {
        "8" -> {
            poster = if (TextUtils.isEmpty(contentData.transverseImg)) contentData.poster else contentData.transverseImg
            imageHeight = bigImageHeight
        }
        "2" -> {
            poster = if (TextUtils.isEmpty(contentData.transverseImg)) contentData.poster else contentData.transverseImg
            imageHeight = if (index == 0) bigImageHeight else oridinaryHorizontalImageHeight
        }
        "4" -> {
            poster = if (TextUtils.isEmpty(contentData.transverseImg)) contentData.poster else contentData.transverseImg
            imageHeight = oridinaryHorizontalImageHeight
        }
        "3" -> {
            poster = if (index == 0) {
                if (TextUtils.isEmpty(contentData.transverseImg)) contentData.poster else contentData.transverseImg
            } else {
                if (TextUtils.isEmpty(contentData.verticalImg)) contentData.poster else contentData.verticalImg
            }
            imageHeight = if (index == 0) bigImageHeight else ordinaryVerticalImageHeight
        }
        "5" -> {
            poster = if (TextUtils.isEmpty(contentData.verticalImg)) contentData.poster else contentData.verticalImg
            imageHeight = ordinaryVerticalImageHeight
        }
    }
    // The title sits 9.5dp below the image and stretches from 10dp in to the share icon's start.
    // The subtitle shares the title's horizontal bounds and keeps 17.5dp above the card bottom.
    // The share icon is centred vertically across both text lines, 10dp from the end.
    val constraints = ConstraintSet {
        val imageCreate = createRefFor(itemImageId)
        val titleCreate = createRefFor(itemTitleId)
        val subTitleCreate = createRefFor(itemSubTitleId)
        val shareCreate = createRefFor(itemShareId)
        constrain(imageCreate){
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
        constrain(titleCreate) {
            top.linkTo(imageCreate.bottom, 9.5.dp)
            start.linkTo(parent.start, 10.dp)
            end.linkTo(shareCreate.start)
            bottom.linkTo(subTitleCreate.top)

            width = Dimension.fillToConstraints
        }
        constrain(subTitleCreate) {
            top.linkTo(titleCreate.bottom, 7.5.dp)
            start.linkTo(titleCreate.start)
            end.linkTo(titleCreate.end)
            bottom.linkTo(parent.bottom, 17.5.dp)

            width = Dimension.fillToConstraints
        }
        constrain(shareCreate) {
            top.linkTo(titleCreate.top)
            bottom.linkTo(subTitleCreate.bottom)
            end.linkTo(parent.end, 10.dp)
        }
    }
    ConstraintLayout(
        constraintSet = constraints,
        modifier = Modifier.fillMaxSize()
            .onSizeChanged {
                // Publishes this card's measured height to the shared layoutHeight, which
                // recomposes ImageGridContent with a new height cap; with several cards, the last
                // one measured wins.
                layoutHeight = it.height
            }
            .clickable {
                // 点击事件
                itemClick(contentData)
            }) {
        // 图片
        Box(modifier = Modifier
            .layoutId(itemImageId)
            .height(imageHeight.dp)
            .fillMaxWidth()){
            // Crop fills the fixed-height box. default_img shows while Glide loads and on failure,
            // and the shimmer placeholder covers the image until loaded is true.
            GlideImage(model = poster, contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .placeholder(
                        visible = !loaded,
                        color = colorResource(id = R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(
                            highlightColor = Color.White)
                    ),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img))
        }
        // 分享
        AnimatedVisibility(
            visible = showShare,
            modifier = Modifier
                .layoutId(itemShareId)) {
            ShareIcon()
        }
        // 标题
        var title: String? = contentData.title
        // Blank titles become "" so that toString on a null String? never renders the text "null";
        // the subtitle below uses the same guard.
        if (contentData.title.isNullOrEmpty()) {
            title = ""
        }
        Text(
            text = title.toString(),
            modifier = Modifier
                .layoutId(itemTitleId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White)
                ),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // 副标题
        var subTitle: String? = contentData.subTitle
        if (contentData.subTitle.isNullOrEmpty()) {
            subTitle = ""
        }
        Text(
            text = subTitle.toString(),
            modifier = Modifier
                .layoutId(itemSubTitleId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White)
                ),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
/**
 * Draws a round thumbnail over a centred title for tag-style blocks; contentType "18" shrinks the
 * circle from 56.5dp to 43dp. The whole column is the tap target, and unlike ImageContent the
 * title has no line limit, so it may wrap.
 */
@Composable
fun TagItemContent(contentType: String, contentData: ContentData, loaded: Boolean, itemClick: (contentData: ContentData) -> Unit){
    val size = when (contentType) {
        "18" -> DpSize(43.dp, 43.dp)
        else -> DpSize(56.5F.dp, 56.5F.dp)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.clickable {
            // 点击事件
            itemClick(contentData)
        }
    ) {
        // 图片
        val poster: String? = contentData.poster
        // clip comes before size and placeholder, so both the shimmer and the image are drawn
        // inside the circle.
        GlideImage(model = poster, contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(size)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White)
                ),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img))
        Spacer(modifier = Modifier.height(15.5F.dp))
        // 标题
        var title: String? = contentData.title
        if (contentData.title.isNullOrEmpty()) {
            title = ""
        }
        // fillMaxWidth makes the text span the width the column is given, so TextAlign.Center
        // centres the title within that width, minus 3dp on each side.
        Text(
            text = title.toString(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 3.dp)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White)
                ),
            color = Color(0xFF333333),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
