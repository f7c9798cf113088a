/*
 * Draws a block's header row in Compose. The row has a thin divider along the top, an optional
 * icon, the block name, and a "更多" label with a right arrow. A ConstraintLayout positions the
 * children, and its ConstraintSet finds each one through a string layout id. Each child's layoutId
 * must equal one of the private constants at the end of the file for its constraints to apply.
 * While loaded is false, the icon, title and label each draw a shimmering placeholder over their
 * own bounds.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.layoutId
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

@Composable
fun BlockTitleContent(
    blockInfo: BlockInfo,
    loaded: Boolean,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth(),
        constraintSet =  ConstraintSet {
            // createRefFor binds each reference to the child carrying the same layoutId string.
            // The icon reference is created even when no icon child is emitted.
            val blockTopLine = createRefFor(blockTopLineId)
            val blockIcon = createRefFor(blockIconId)
            val blockTitle = createRefFor(blockTitleId)
            val blockMore = createRefFor(blockMoreId)
            constrain(blockTopLine) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }
            // The icon's top is tied below the divider and its bottom to the parent bottom. This
            // centers it vertically in the space under the 0.5.dp line.
            constrain(blockIcon) {
                start.linkTo(parent.start)
                top.linkTo(blockTopLine.bottom)
                bottom.linkTo(parent.bottom)
            }
            // The title sits between the icon's end and the label's start, with 6.5.dp on each
            // side. fillToConstraints makes its width exactly that gap, so a long name is bounded
            // by the label instead of pushing it. The 10.dp top and bottom margins give the row
            // its height around the text.
            constrain(blockTitle) {
                start.linkTo(blockIcon.end, margin = 6.5.dp)
                end.linkTo(blockMore.start, margin = 6.5.dp)
                top.linkTo(parent.top, margin = 10.dp)
                bottom.linkTo(parent.bottom, margin = 10.dp)
                width = Dimension.fillToConstraints
            }
            // The label sits 10.dp from the end and is centered over the full row height, divider
            // included, unlike the icon.
            constrain(blockMore) {
                end.linkTo(parent.end, margin = 10.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        }
    ) {
        // The divider is 0.5.dp high, full width and light gray. Its place at the top comes from
        // its constraints, not from being emitted first.
        Spacer(
            modifier = Modifier
                .layoutId(blockTopLineId)
                .background(
                    Color(0xFFEEEEEE)
                )
                .height(0.5.dp)
                .fillMaxWidth()
        )
        // The icon is drawn only for a non-null, non-empty URL, so its shimmer placeholder appears
        // only in that case.
        val blockIcon = blockInfo.blockIcon
        if (!blockIcon.isNullOrEmpty()) {
            GlideImage(
                model = blockIcon,
                contentDescription = null,
                modifier = Modifier
                    .layoutId(blockIconId)
                    .size(30.dp)
                    .placeholder(
                        visible = !loaded, // 当 dataLoading 为 true 时，申明是 loading 的状态
                        color = colorResource(R.color.color_eeeeee),
                        highlight = PlaceholderHighlight.shimmer(
                            highlightColor = Color.White,
                        ),
                    ),
                contentScale  = ContentScale.Crop
            )
        }
        // toString() turns whatever blockName holds into the shown text, drawn at 18.sp in
        // color_333333.
        Text(
            text = blockInfo.blockName.toString(),
            modifier = Modifier
                .layoutId(blockTitleId)
                .placeholder(
                    visible = !loaded, // 当 dataLoading 为 true 时，申明是 loading 的状态
                    color = colorResource(R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    ),
                ),
            color = colorResource(R.color.color_333333),
            fontSize = 18.sp
        )
        // The "更多" label takes the arrow icon as inline content; drawablePadding sets its spacing, and
        // its placeholder shimmer covers label and icon together while loading.
        InlineContentText(
            text = "更多",
            style = TextStyle(color = Color(0xFF999999), fontSize = 13.sp),
            drawableLocation = DrawableRight,
            drawablePadding = 2,
            drawableRight = {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = Color(0xFF999999)
                )
            },
            textModifier = Modifier
                .layoutId(blockMoreId)
                .placeholder(
                    visible = !loaded, // 当 dataLoading 为 true 时，申明是 loading 的状态
                    color = colorResource(R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    ),
                )
        )
    }
}

/**
 * Only string equality links these ids to the layoutId modifiers. Renaming one side alone leaves
 * that child unconstrained.
 */
private const val blockTopLineId = "blockTopLine"

private const val blockIconId = "blockIconId"

private const val blockTitleId = "blockTitleId"

private const val blockMoreId = "blockMoreId"
