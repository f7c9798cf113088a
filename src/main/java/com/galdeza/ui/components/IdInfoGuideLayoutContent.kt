/*
 * Shows an ID-info guide panel: an icon item with the title and ID number near the top, a vertical
 * line image beside it, a fixed white message, and a gradient pill button at the bottom that calls
 * click. Each child is tagged with a string layout id, and the ConstraintSet positions it through
 * that same id.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.galdeza.ui.R

@Composable
fun IDInfoGuideContent(
    imgRes: Any,
    title: String?,
    idNum: String?,
    modifier: Modifier = Modifier,
    click: () -> Unit,
) {
    // Each id is used by both createRefFor and Modifier.layoutId, so renaming only one side leaves
    // that child unconstrained.
    val itemId = "iconTitle"
    val lineId = "linerVertical"
    val messageId = "tvDesc"
    val buttonId = "btn"
    // Children are placed through layout ids resolved by this constraint set
    val constraints = ConstraintSet {
        val iconTitle = createRefFor(itemId)
        val linerVertical = createRefFor(lineId)
        val tvDesc = createRefFor(messageId)
        val btn = createRefFor(buttonId)
        constrain(iconTitle) {
            // A bias of 0.108 puts the item's center about 10.8% of the way down the free vertical
            // space instead of at the middle.
            centerVerticallyTo(parent, 0.108f)
            centerHorizontallyTo(parent)
        }
        // With a fixed 100dp height and top and bottom both linked to the item, the line is
        // centered vertically on it; start and end both on parent.start center it on the parent's
        // left edge.
        constrain(linerVertical) {
            top.linkTo(iconTitle.top)
            bottom.linkTo(iconTitle.bottom)
            end.linkTo(parent.start)
            start.linkTo(parent.start)
            height = Dimension.value(100.dp)
        }
        // The message hangs 30dp above the button, which itself sits 25dp above the parent bottom.
        constrain(tvDesc) {
            bottom.linkTo(btn.top, margin = 30.dp)
            centerHorizontallyTo(parent)
        }
        constrain(btn) {
            bottom.linkTo(parent.bottom, margin = 25.dp)
            centerHorizontallyTo(parent)
        }
    }
    ConstraintLayout(constraints, modifier = modifier) {
        IconTitleSubTitleItem(
            image = imgRes,
            title = if (!title.isNullOrBlank()) title else "",
            subTitle = if (!idNum.isNullOrBlank()) idNum else "",
            modifier = Modifier.layoutId(itemId)
        )
        Image(
            painter = painterResource(id = R.mipmap.line_id_info_dialog),
            contentDescription = null,
            modifier = Modifier.layoutId(lineId)
        )
        Text(
            text = "长按卡片可拖动，对身份进行排序，将在首页自左向右顺序展示。",
            modifier = Modifier.layoutId(messageId), color = Color.White, fontSize = 14.sp
        )
        // Background comes before padding, so the gradient fills the padded area; clickable comes
        // after, so only the inner text area takes taps.
        Text(
            text = "我知道了", color = Color.White, modifier = Modifier
                .layoutId(buttonId)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(id = R.color.color_67C5FF),
                            colorResource(id = R.color.color_609AFF)
                        )
                    ),
                    shape = RoundedCornerShape(21.dp)
                ).padding(horizontal = 30.dp, vertical = 7.5.dp)
                .clickable { click() }, fontSize = 15.sp
        )
    }
}
