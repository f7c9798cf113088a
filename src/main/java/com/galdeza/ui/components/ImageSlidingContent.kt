/*
 * Renders one content block as a title followed by a horizontally scrolling row of cards, choosing
 * each item's card composable from the item's content type and the block's type. Every card takes
 * the same three inputs. The first is the ContentData it shows. The second is a loaded flag: while
 * it is false, each visible part is covered by a grey shimmering placeholder instead of its real
 * image or text. The third is a click callback that hands the whole ContentData back to the
 * caller. Posters are loaded by Glide, with default_img shown while loading and after a failure.
 * Three of the cards report their measured height through heightChange, which ImageSlidingContent
 * stores in shared state and uses as the row's maximum height on the next layout. The point card
 * places its children with a ConstraintSet keyed by the string constants declared at the top of
 * the file.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package com.galdeza.ui.components

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.layoutId
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Layout ids shared by the ConstraintSet in ImageSlidingPointItem, through createRefFor, and by
 * that card's children, through Modifier.layoutId. A constraint block only reaches a child when
 * both sides use the same string, so renaming one side alone detaches that child from its
 * constraints.
 */
private const val pointLayoutBackgroundId = "pointLayoutBackgroundId"
private const val pointLayoutImageId = "pointLayoutImageId"
private const val pointLayoutTitleId = "pointLayoutTitleId"
private const val pointLayoutSubTitleId = "pointLayoutSubTitleId"
private const val pointLayoutTimeId = "pointLayoutTimeId"
private const val pointLayoutPointId = "pointLayoutPointId"
private const val pointLayoutTagId = "pointLayoutTagId"

/**
 * Entry point for a block row: it draws BlockTitleContent with the same loaded flag, then the
 * cards. blockType only affects School items, which get either the subscription card or the school
 * card, and the fallback case, which gets either the vertical card or the wide default card. Point
 * items ignore blockType.
 */
@Composable
fun ImageSlidingContent(
    blockType: String,
    blockInfo: BlockInfo,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit
) {
    // Last measured item height of this row, used as the row's maximum height
    var layoutHeight by remember { mutableStateOf(100) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BlockTitleContent(blockInfo, loaded)
        // The row's height is capped by layoutHeight. That value is the last height reported by
        // whichever of this row's items measured most recently, so the cap follows the items rather
        // than a fixed size.
        LazyRow(
            modifier = Modifier.heightIn(min = 0.dp, max = layoutHeight.dp),
            contentPadding = PaddingValues(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // contents must be non-null here, or building the row's content throws. An empty list
            // gives a row holding only its 12dp padding. Because no card then reports a height,
            // layoutHeight keeps its previous value, which starts at 100.
            val contents = blockInfo.contents!!
            // No key is given, so items are identified by position. The point card's blurred
            // bitmap is remembered with the poster as its key, so it reloads when the poster at a
            // position changes.
            items(contents) { content ->
                when (content.contentType) {
                    // Point cards feed heightChange, so when one of them measured last, the row's
                    // cap follows the point card's size.
                    ContentType.Point -> {
                        ImageSlidingPointItem(
                            contentData = content,
                            loaded = loaded,
                            itemClick = itemClick,
                            heightChange = { layoutHeight = it },
                        )
                    }

                    // School cards never report a height, so a row holding only School items keeps
                    // whatever layoutHeight it already had. For example, a PointDoubleColumn or
                    // PointDoubleColumnText block gets SubscriptionContent for each School item,
                    // and any other block type gets SchoolContent.
                    ContentType.School -> {
                        if (blockType == BlockType.PointDoubleColumn || blockType == BlockType.PointDoubleColumnText) {
                            SubscriptionContent(
                                contentData = content,
                                loaded = loaded,
                                itemClick = itemClick
                            )
                        } else {
                            SchoolContent(
                                contentData = content,
                                loaded = loaded,
                                itemClick = itemClick
                            )
                        }

                    }

                    else -> {
                        // Every remaining content type lands here. PlaylistVertical blocks get the
                        // tall 123dp-wide card and all other block types get the wide 190dp card;
                        // both cards feed heightChange.
                        if (blockType == BlockType.PlaylistVertical) {
                            ImageVerticalSlidingDefaultItem(
                                contentData = content,
                                loaded = loaded,
                                itemClick = itemClick,
                                heightChange = { layoutHeight = it },
                            )
                        } else {
                            ImageSlidingDefaultItem(
                                contentData = content,
                                loaded = loaded,
                                itemClick = itemClick,
                                heightChange = { layoutHeight = it },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wide 190dp card with a 110dp poster and a title of up to two lines. Its measured height is
 * reported through heightChange, for its row's cap.
 */
@Composable
fun ImageSlidingDefaultItem(
    contentData: ContentData,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit,
    heightChange: (Int) -> Unit = {},
) {
    // onSizeChanged is the first modifier in the chain, so the height it reports covers the whole
    // column: the 110dp poster, the 8.5dp gap and one or two title lines. The 190dp width comes
    // later in the chain and is already part of that measured size.
    Column(
        modifier = Modifier
            .onSizeChanged {
                heightChange(it.height)
            }
            .clickable {
                itemClick(contentData)
            }
            .width(190.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The shimmer placeholder comes after clip, so while loading it takes the same rounded 5dp
        // shape as the poster. default_img fills the 110dp slot while the poster loads and again
        // if it fails.
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img),
            modifier = Modifier
                .height(110.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp))
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(8.5.dp))
        // A null title renders as empty text. Text longer than two lines at the 190dp width is cut
        // with an ellipsis.
        Text(
            text = contentData.title?:"",
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                )
            )
        )
    }
}

/**
 * Point card: a blurred copy of the poster forms a 240x150dp rounded background. The sharp 70dp
 * poster, a star tag, three white text lines and a points strip are placed over it by the
 * ConstraintSet below. Like the default cards, it reports its measured height through heightChange
 * and forwards clicks with its ContentData.
 */
@Composable
fun ImageSlidingPointItem(
    contentData: ContentData,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit,
    heightChange: (Int) -> Unit = {},
) {
    ConstraintLayout(
        constraintSet = ConstraintSet {
            val background = createRefFor(pointLayoutBackgroundId)
            val image = createRefFor(pointLayoutImageId)
            val title = createRefFor(pointLayoutTitleId)
            val subTitle = createRefFor(pointLayoutSubTitleId)
            val time = createRefFor(pointLayoutTimeId)
            val point = createRefFor(pointLayoutPointId)
            val tag = createRefFor(pointLayoutTagId)
            // The background is pulled 7dp down from the card's top edge. The star tag is linked
            // to the parent top, so it can reach into that strip above the background.
            constrain(background) {
                top.linkTo(parent.top, margin = 7.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
            // The poster sits 19.5dp below and 12.5dp right of the background's top-left corner.
            // It therefore starts 7 + 19.5 = 26.5dp from the card top and, being 70dp tall, ends
            // at 96.5dp.
            constrain(image) {
                top.linkTo(background.top, margin = 19.5.dp)
                start.linkTo(background.start, margin = 12.5.dp)
            }
            // Title, subtitle and time share one column: it starts 11.5dp after the poster and
            // ends 6.5dp before the background's end, and fillToConstraints takes the width
            // between. With the 240dp background that is 240 - (12.5 + 70 + 11.5) - 6.5 = 139.5dp.
            constrain(title) {
                top.linkTo(image.top)
                start.linkTo(image.end, margin = 11.5.dp)
                end.linkTo(background.end, margin = 6.5.dp)
                width = Dimension.fillToConstraints
            }
            // The three text lines split the poster's height. The title is aligned to the poster's
            // top, the subtitle is centred on it and the time is aligned to its bottom.
            constrain(subTitle) {
                centerVerticallyTo(image)
                start.linkTo(title.start)
                end.linkTo(title.end)
                width = Dimension.fillToConstraints
            }
            constrain(time) {
                start.linkTo(title.start)
                end.linkTo(title.end)
                bottom.linkTo(image.bottom)
                width = Dimension.fillToConstraints
            }
            // The points strip starts 13.5dp under the poster, which is 110dp from the card top,
            // and is tied 13dp above the card bottom. Horizontally it spans 240 - 12.5 - 6.5 =
            // 221dp of the background.
            constrain(point) {
                start.linkTo(background.start, margin = 12.5.dp)
                top.linkTo(image.bottom, margin = 13.5.dp)
                bottom.linkTo(parent.bottom, margin = 13.dp)
                end.linkTo(background.end, margin = 6.5.dp)
                width = Dimension.fillToConstraints
            }
            // The star tag is held 11dp in from the background's end and hangs from the card's own
            // top edge rather than from the background.
            constrain(tag) {
                end.linkTo(background.end, margin = 11.dp)
                top.linkTo(parent.top)
            }
        },
        modifier = Modifier
            .onSizeChanged {
                // The measured size of the whole ConstraintLayout goes to the row through
                // heightChange.
                heightChange(it.height)
            }
            .clickable {
                itemClick(contentData)
            }
    ) {
        // Blurred copy of the poster, drawn as the card background
        val painter = remember(contentData.poster) { mutableStateOf<Bitmap?>(null) }
        val context = LocalContext.current
        // The effect is keyed on the poster. When the poster changes, painter, which is remembered
        // with the same key, has already been reset to null before the new blurred load starts.
        // The effect only starts the Glide request. The bitmap arrives later through the
        // CustomTarget callback, and writing it into painter's state triggers recomposition.
        LaunchedEffect(contentData.poster) {
            // bitmapTransform applies a BlurTransformation with radius 100 to the decoded bitmap.
            // CustomTarget is built without dimensions, so Glide is asked for the original size.
            Glide.with(context).asBitmap().load(contentData.poster)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(100)))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        painter.value = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
        // Until the blurred bitmap arrives, no background Image is composed, so the first frames
        // show only the foreground children. Once it arrives, the card is recomposed with the
        // 240x150dp background, which can change the height it reports.
        painter.value?.asImageBitmap()?.let {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier
                    .height(150.dp)
                    .width(240.dp)
                    .layoutId(pointLayoutBackgroundId)
                    .clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop
            )
        }
        // The sharp 70dp poster and the text children carry the shimmer placeholder. The blurred
        // background has none.
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img),
            modifier = Modifier
                .layoutId(pointLayoutImageId)
                .height(70.dp)
                .width(70.dp)
                .clip(RoundedCornerShape(4.dp))
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            contentScale = ContentScale.Crop
        )
        // The star icon is drawn for every item, whatever contentData holds, and has no
        // placeholder.
        Image(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            modifier = Modifier.layoutId(pointLayoutTagId)
        )
        // Title, subtitle and time are each limited to one line and ellipsized within the 139.5dp
        // column.
        Text(
            text = contentData.title ?: "",
            modifier = Modifier
                .layoutId(pointLayoutTitleId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            color = Color.White,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = contentData.subTitle ?: "",
            modifier = Modifier
                .layoutId(pointLayoutSubTitleId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            color = Color.White,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = contentData.time.toString(),
            modifier = Modifier
                .layoutId(pointLayoutTimeId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            color = Color.White,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // background is applied before padding, so the rounded tint also covers the 10dp and 3dp
        // padding. ConstraintLayout finds the layoutId wherever it sits in the chain.
        Row(
            modifier = Modifier
                .background(Color(0x20FFFFFF), RoundedCornerShape(4.dp))
                .layoutId(pointLayoutPointId)
                .padding(horizontal = 10.dp, vertical = 3.dp)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The points amount at 24sp and a 14sp suffix form one AnnotatedString. It is aligned
            // to the row's bottom instead of the row's CenterVertically default.
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontSize = 24.sp,
                        )
                    ) {
                        // Falls back to "10" when product is null, when point is null or when
                        // point is empty. For example, product = null gives "10", point = "" gives
                        // "10", and point = "25" stays "25".
                        append(contentData.product?.point?.ifEmpty { "10" } ?: "10")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    ) {
                        append("积分")
                    }
                },
                modifier = Modifier.align(alignment = Alignment.Bottom),
                color = Color.White,
                fontSize = 24.sp,
            )
            // Here background comes before padding, so the gradient fills the text plus 10dp on
            // each side and 8dp above and below. SpaceBetween pushes this label to the strip's
            // end, opposite the points amount.
            Text(
                "积分置换免费看",
                modifier = Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFFE3CC98),
                                Color(0xFFFAEFDB),
                                Color(0xFFE3CC98)
                            ),
                        ),
                        shape = RoundedCornerShape(5.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                color = Color(0xFF59290E),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Narrow 123dp card with a tall 164dp poster, a single-line title and a grey subtitle. It also
 * reports its height through heightChange, for its row's cap.
 */
@Composable
fun ImageVerticalSlidingDefaultItem(
    contentData: ContentData,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit,
    heightChange: (Int) -> Unit = {},
) {
    // The reported height covers the 164dp poster, the 8.5dp gap, one title line and one subtitle
    // line. The 123dp width is applied after onSizeChanged in the chain, so the measured size
    // already includes it.
    Column(
        modifier = Modifier
            .onSizeChanged {
                heightChange(it.height)
            }
            .clickable {
                itemClick(contentData)
            }
            .width(123.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The poster is 164dp tall and spans the full 123dp width. ContentScale.Crop fills that
        // area and trims any overflow.
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img),
            modifier = Modifier
                .height(164.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp))
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(8.5.dp))
        Text(
            text = contentData.title ?: "",
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                )
            )
        )
        // The grey subtitle has its own shimmer, so a loading card shows the poster block and two
        // stacked text blocks.
        Text(
            text = contentData.subTitle ?: "",
            color = Color(0xFF999999),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                )
            )
        )
    }
}

/**
 * 112dp square card with a title of up to two lines and two fixed caption lines below it. It
 * reports no height to the row. The title must be non-null, or composition throws.
 */
@Composable
fun ImageSquareSlideItem(
    contentData: ContentData,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit,
) {
    Column(
        modifier =  Modifier
            .width(112.dp)
            .clickable {
                itemClick(contentData)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img),
            modifier = Modifier
                .layoutId(pointLayoutImageId)
                .height(112.dp)
                .width(112.dp)
                .clip(RoundedCornerShape(4.dp))
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            contentScale = ContentScale.Crop,
        )
        // title!! throws when the title is null. The wide and tall cards fall back to an empty
        // string instead.
        Text(
            text = contentData.title!!,
            color = Color.Black,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                )
            )
        )
        Text(
            text = "4.7万播放",
            color = Color(0xFF999999),
            fontSize = 12.sp,
            modifier = Modifier.placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                )
            )
        )
        // padding comes before background here, so the gradient band is inset 4.5dp from each side
        // of the full 112dp width.
        Text(
            text = "1元 精品音频",
            color = Color(0xFF906517),
            fontSize = 11.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.5.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFFE3CC98),
                            Color(0xFFFAEFDB),
                            Color(0xFFE3CC98)
                        ),
                    ),
                    shape = RoundedCornerShape(2.5.dp)
                )
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                )
        )
    }
}

/**
 * A Material3 Card whose content is laid out as a column: the 112dp square poster above a title of
 * up to two lines. Clicks go through the clickable on the Card's modifier, and no height is
 * reported.
 */
@Composable
fun ImageSquareSlideDefaultItem(
    contentData: ContentData,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit,
) {
    Card(
        modifier = Modifier.clickable {
            itemClick(contentData)
        }
    ) {
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img),
            modifier = Modifier
                .layoutId(pointLayoutImageId)
                .height(112.dp)
                .width(112.dp)
                .clip(RoundedCornerShape(4.dp))
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            contentScale = ContentScale.Crop,
        )
        // This card has the same non-null title requirement as the square item.
        Text(
            text = contentData.title!!,
            color = Color.Black,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                )
            )
        )
    }
}

/**
 * Fixed-height 123dp column used for School items in PointDoubleColumn and PointDoubleColumnText
 * blocks. It reports no height, so it never moves the row's cap. contentData.title,
 * contentData.spInfo and spInfo.videoNum must all be non-null, or composition throws.
 */
@Composable
fun SubscriptionContent(
    contentData: ContentData,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit
) {
    Column(
        modifier = Modifier
            .height(123.dp)
            .clickable {
                itemClick(contentData)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(18.5.dp))
        // The 52.5dp square poster is centred with the column scope's align, which overrides the
        // column's Start alignment for this child only.
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img),
            modifier = Modifier
                .layoutId(pointLayoutImageId)
                .size(52.5.dp, 52.5.dp)
                .clip(RoundedCornerShape(4.dp))
                .align(Alignment.CenterHorizontally)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The title is centred and has no line limit, so a long title wraps inside the fixed 123dp
        // height.
        Text(
            text = contentData.title!!,
            color = Color(0xFF282828),
            fontSize = 14.sp,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .align(Alignment.CenterHorizontally)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                )
        )
        Spacer(modifier = Modifier.height(7.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                )
        ) {
            Text(
                text = contentData.spInfo!!.videoNum!!,
                color = Color(0xFF999999),
                fontSize = 10.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = contentData.spInfo!!.videoNum!!,
                color = Color(0xFF999999),
                fontSize = 10.sp,
            )
        }
        Spacer(modifier = Modifier.height(7.5.dp))
        // Because padding comes before background, the 29dp and 5dp form empty space around a
        // green rounded pill that covers only the text.
        Text(
            text = contentData.title!!,
            fontSize = 12.sp,
            color = Color.White,
            modifier = Modifier
                .padding(horizontal = 29.dp, vertical = 5.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color(0xFF23D41E), RoundedCornerShape(10.5.dp))
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                )
        )
        Spacer(modifier = Modifier.height(18.5.dp))
    }
}

/**
 * School card for every block type other than the two double-column ones. It is 132.5dp wide, with
 * a centred 52.5dp poster between 9dp and 8dp gaps, the title, then 8.5dp of bottom space. The
 * title must be non-null, or composition throws.
 */
@Composable
fun SchoolContent(
    contentData: ContentData,
    loaded: Boolean,
    itemClick: (ContentData) -> Unit
) {
    Column(
        modifier = Modifier
            .width(132.5.dp)
            .clickable {
                itemClick(contentData)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(9.dp))
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img),
            modifier = Modifier
                .layoutId(pointLayoutImageId)
                .size(52.5.dp, 52.5.dp)
                .clip(RoundedCornerShape(4.dp))
                .align(Alignment.CenterHorizontally)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                ),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The title has no maxLines, so a long title wraps and makes this card taller. That height
        // is not reported to the row.
        Text(
            text = contentData.title!!,
            color = Color(0xFF282828),
            fontSize = 14.sp,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .align(Alignment.CenterHorizontally)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    )
                )
        )
        Spacer(modifier = Modifier.height(8.5.dp))
    }
}
