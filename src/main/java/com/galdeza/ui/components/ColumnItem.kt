/*
 * Builds two list-row components with Jetpack Compose ConstraintLayout. Each one declares a
 * ConstraintSet of named references, and its children attach to those references through matching
 * layoutId strings. IconTitleSubTitleItem places a 45dp image beside a title, which can have a
 * small leading icon, and a one-line subtitle, all on a white rounded card. AddIDItemContent
 * layers a cropped background image under an icon, a title and a gradient pill button that runs
 * the caller's callback. A preview renders the first component.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.layoutId
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.ui.R

/*
* 图标+标题+副标题item
* */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun IconTitleSubTitleItem(
    image: Any?,
    title: String?,
    titleIcon: Any? = null,
    subTitle: String? = "",
    modifier: Modifier = Modifier
) {
    // The ConstraintSet is built inside the composable, so it is created again on every
    // recomposition. The ids "imageId", "titleId" and "subTitleId" must match the layoutId strings
    // on the children exactly, or those children get none of these constraints.
    val constraintSet = ConstraintSet {
        val iconRef = createRefFor("imageId")
        val titleRef = createRefFor("titleId")
        val subTitleRef = createRefFor("subTitleId")
        // The 20dp top and bottom margins around the 45dp icon give the row a height of at least
        // 20 + 45 + 20 = 85dp, so the icon, not the text, sets the card height.
        constrain(iconRef) {
            top.linkTo(parent.top, 20.dp)
            bottom.linkTo(parent.bottom, 20.dp)
            start.linkTo(parent.start, 15.dp)
        }
        // The title's top is aligned to the icon's top and the subtitle's bottom to the icon's
        // bottom, so the two texts sit at the icon's upper and lower edges.
        // Dimension.fillToConstraints stretches each text to 32dp from the card's end.
        constrain(titleRef) {
            top.linkTo(iconRef.top)
            start.linkTo(iconRef.end, 15.dp)
            end.linkTo(parent.end, 32.dp)
            width = Dimension.fillToConstraints
        }
        constrain(subTitleRef) {
            bottom.linkTo(iconRef.bottom)
            start.linkTo(titleRef.start)
            end.linkTo(parent.end, 32.dp)
            width = Dimension.fillToConstraints
        }
    }
    ConstraintLayout(constraintSet, modifier = modifier
        .fillMaxWidth()
        .background(Color.White, RoundedCornerShape(9.dp))
    ) {
        GlideImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .size(45.dp)
                .layoutId("imageId")
        )
        // The nested ConstraintLayout acts as the single "titleId" child, so the optional 15dp
        // title icon and the text inside it move together in the outer layout.
        ConstraintLayout(modifier = Modifier.layoutId("titleId")) {
            val (titleIconRef, titleTextRef) = createRefs()
            if (titleIcon != null) {
                GlideImage(
                    model = titleIcon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .constrainAs(titleIconRef) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        }
                )
            }
            Text(
                text = title ?: "",
                modifier = Modifier.constrainAs(titleTextRef) {
                    // When titleIcon is null, titleIconRef is created but nothing is attached to
                    // it, so the text anchors to the parent start. There is no margin between the
                    // icon and the text in either case.
                    start.linkTo(if (titleIcon != null) titleIconRef.end else parent.start)
                    centerVerticallyTo(parent)
                },
                color = colorResource(id = R.color.color_111422),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // A null or blank subtitle becomes an empty Text that still keeps its slot. Long subtitles
        // are cut to one line with an ellipsis, within the width set by fillToConstraints.
        Text(
            text = if (subTitle.isNullOrBlank()) "" else subTitle,
            modifier = Modifier.layoutId("subTitleId"),
            color = colorResource(id = R.color.color_A2A7B8),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/*
* 添加栏目
* */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun AddIDItemContent(
    iconRes: Any?,
    titleString: String?,
    buttonString: String,
    backgroundRes: Any,
    buttonTextColor: Color = Color.White,
    buttonColor1: Color = colorResource(id = R.color.color_67C5FF),
    buttonColor2: Color = colorResource(id = R.color.color_609AFF),
    buttonClick: () -> Unit
) {
    // The background reference is linked to all four parent edges, and the child also uses
    // fillMaxSize, so the image covers the whole 85dp-high card.
    val constraintSet = ConstraintSet {
        val backgroundIDRef = createRefFor("backgroundId")
        val iconRef = createRefFor("iconId")
        val titleRef = createRefFor("titleId")
        val buttonRef = createRefFor("buttonId")
        constrain(backgroundIDRef) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        constrain(iconRef) {
            start.linkTo(parent.start, 15.dp)
            top.linkTo(parent.top, 21.5.dp)
            bottom.linkTo(parent.bottom, 21.5.dp)
        }
        // The title takes the space between the icon and the button, with 15dp gaps on both sides.
        // The button wraps its text and is pinned 15dp from the end, so a longer button label
        // makes the title narrower.
        constrain(titleRef) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(iconRef.end, 15.dp)
            end.linkTo(buttonRef.start, 15.dp)
            width = Dimension.fillToConstraints
        }
        constrain(buttonRef) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end, 15.dp)
        }
    }
    // The clip rounds the card because the background is drawn by a child GlideImage rather than
    // by a background modifier on this layout.
    ConstraintLayout(
        constraintSet, modifier = Modifier
            .fillMaxWidth()
            .height(85.dp)
            .clip(RoundedCornerShape(9.dp))
    ) {
        // ContentScale.Crop fills the card without distortion, and any part of the image outside
        // the rounded bounds is cut off by the parent clip.
        GlideImage(
            model = backgroundRes,
            contentDescription = null,
            modifier = Modifier
                .layoutId("backgroundId")
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        GlideImage(
            model = iconRes,
            contentDescription = null,
            modifier = Modifier
                .size(45.dp)
                .layoutId("iconId")
        )
        Text(
            text = if (titleString.isNullOrBlank()) "" else titleString,
            modifier = Modifier.layoutId("titleId"),
            color = colorResource(id = R.color.color_111422),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // Background comes before clickable and padding after it, so the touch area covers the
        // whole gradient pill including its padding.
        Text(
            text = buttonString,
            modifier = Modifier
                .layoutId("buttonId")
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            buttonColor1, buttonColor2
                        )
                    ), RoundedCornerShape(15.5.dp)
                )
                .clickable { buttonClick() }
                .padding(horizontal = 19.dp, vertical = 5.5.dp),
            color = buttonTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

    }
}

/**
 * The 370dp width lets the preview show the title icon, the title and the subtitle filling their
 * constrained widths.
 */
@Preview(widthDp = 370)
@Composable
fun IconTitleSubTitleItemPreview() {
    IconTitleSubTitleItem(image = R.mipmap.classify_mask, title = "标题", titleIcon = R.mipmap.default_img, subTitle = "我是副标题")
}
