/*
 * Draws one card of a MotionLayout carousel: a blurred poster backdrop, a square poster thumbnail,
 * a star tag, title, subtitle, time and a points row with a redeem label. Each child carries a
 * layoutId, so a constraint set that names these ids can place it. While loaded is false, shimmer
 * placeholders cover the thumbnail, the three texts and the points row. Each composition first
 * writes the shared tracker and possibly the composition source. It then starts a blur request
 * through Glide, and the request's PointItemBitmapTarget writes into bgBitmap, which recomposes
 * the card with the backdrop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import androidx.constraintlayout.compose.layoutId
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.bumptech.glide.request.RequestOptions
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 视频轮播图内容 item Layout
 */
class ImageSlidingPointItemLayout(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val poster: String,
    private val loaded: Boolean,
    private val contentData: ContentData
) {
    /**
     * Meant to be called from inside a MotionLayout content block, because it needs the scope and
     * the shared state objects that the constructor received.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(scope: MotionLayoutScope) {
        // Assigning the tracker state on every composition lets anything observing that state see
        // that the content was recomposed.
        contentTracker.value = Unit
        // The source is changed from Unknown to Content only when the strategy has no
        // onObservedStateChange callback, and a source that is already set is left as it is.
        if (invalidationStrategy.onObservedStateChange == null) {
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
        }
        // Blurred copy of the poster used as the item background
        val bgBitmap = remember(poster) { mutableStateOf<Bitmap?>(null) }
        // The request is issued once per poster, and the state is remembered per poster, so the
        // result reaches the screen only through the target's write to that state.
        val context = LocalContext.current
        // Because the effect is keyed on poster, a new poster cancels the old effect and starts a
        // fresh blur request, while recompositions with the same poster do not.
        LaunchedEffect(poster) {
            // BlurTransformation with radius 100 is applied as the bitmap transformation, so the
            // bitmap delivered to the target is already blurred.
            Glide.with(context).asBitmap().load(poster)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(100)))
                .into(PointItemBitmapTarget(bgBitmap))
        }
        // Until the target has written a bitmap, the state is null and no backdrop is composed, so
        // the card first appears without it and gains a 240 by 150 dp cropped background later.
        bgBitmap.value?.asImageBitmap()?.let {
            Image(
                bitmap = it,
                contentScale = ContentScale.Crop,
                contentDescription = null,
                modifier = Modifier
                    .height(150.dp)
                    .width(240.dp)
                    .layoutId("pointLayoutBackgroundId")
                    .clip(RoundedCornerShape(5.dp)))
        }
        // This is a second Glide load of the same poster, without blur, shown as a 70 dp square;
        // default_img is shown both while it loads and if it fails.
        GlideImage(model = poster,
            contentDescription = null,
            modifier = Modifier
                .layoutId("pointLayoutImageId")
                .height(70.dp)
                .width(70.dp)
                .clip(RoundedCornerShape(4.dp))
                .placeholder(
                    visible = !loaded,
                    color = colorResource(R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
                ),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img))

        // A static star icon whose placement comes entirely from the pointLayoutTagId constraints.
        Image(
            imageVector = Icons.Default.Star, contentDescription = null,
            modifier = Modifier.layoutId("pointLayoutTagId")
        )
        // A null or empty title becomes an empty string, so the Text stays in the layout and can
        // still show the shimmer; for example, a null title gives "".
        Text(
            text = if (contentData.title.isNullOrEmpty()) "" else contentData.title.toString(),
            modifier = Modifier
                .layoutId("pointLayoutTitleId")
                .placeholder(
                    visible = !loaded,
                    color = colorResource(R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
                ),
            color = Color.White,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = if (contentData.subTitle.isNullOrEmpty()) "" else contentData.subTitle.toString(),
            modifier = Modifier
                .layoutId("pointLayoutSubTitleId")
                .placeholder(
                    visible = !loaded,
                    color = colorResource(R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
                ),
            color = Color.White,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The time has no empty check and is always shown through toString.
        Text(
            contentData.time.toString(),
            modifier = Modifier
                .layoutId("pointLayoutTimeId")
                .placeholder(
                    visible = !loaded,
                    color = colorResource(R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
                ),
            color = Color.White,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The translucent background is drawn before the padding and the placeholder after it, so
        // during loading the shimmer covers only the padded inner area and the background edge
        // stays visible.
        Row(
            modifier = Modifier
                .background(Color(0x20ffffff), shape = RoundedCornerShape(4.dp))
                .layoutId("pointLayoutPointId")
                .padding(horizontal = 10.dp, vertical = 3.dp)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The amount and its suffix are separate spans, so the number can be drawn at 24 sp
            // and the suffix at 14 sp inside one Text that is aligned to the row's bottom.
            Text(
                buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Color.White, fontSize = 24.sp)) {
                        append(
                            if (!contentData.product?.point.isNullOrEmpty()) {
                                contentData.product?.point.toString()
                            } else "10"
                        )
                    }
                    withStyle(style = SpanStyle(color = Color.White, fontSize = 14.sp)) {
                        append("积分")
                    }
                },
                color = Color.White,
                fontSize = 24.sp,
                modifier = Modifier.align(Alignment.Bottom)
            )
            // The padding comes after the gradient background, so the gradient fills the whole
            // padded pill behind the label.
            Text(
                text = "积分置换免费看",
                color = Color(0xFF59290E),
                fontSize = 12.sp,
                modifier = Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color(0xFFE3CC98), Color(0xFFFAEFDB), Color(0xFFE3CC98))
                        ), shape = RoundedCornerShape(5.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 8.dp)
            )
        }
    }
}
