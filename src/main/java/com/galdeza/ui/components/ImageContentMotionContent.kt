/*
 * Emits the content of one image card inside a motion layout: a cropped poster loaded with Glide,
 * a share icon shown according to showShare, and a single-line title and subtitle. Each piece is
 * tagged with a layout id, so the motion layout's constraint sets decide where it goes. While
 * loaded is false, the poster, title and subtitle are covered by a shimmering placeholder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope
import androidx.constraintlayout.compose.layoutId
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

@Composable
fun MotionLayoutScope.ImageContentMotionContent(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    imageHeight: kotlin.jvm.internal.Ref.IntRef,
    showShare: Boolean,
    contentData: ContentData,
    loaded:Boolean,
    poster: kotlin.jvm.internal.Ref.ObjectRef<String?>
) {

    // Writes the shared tracker state each time this content composes.
    contentTracker.value = Unit
    // The source becomes Content only when no observed-state callback is set and the source is
    // still Unknown. A source that is already set is left unchanged.
    if (invalidationStrategy.onObservedStateChange == null && compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    Box(
        modifier = Modifier
            .layoutId(itemImageId)
            .height(imageHeight.element.dp)
            .fillMaxWidth()
    ) {
        // Glide shows the default image both while loading and on failure. The shimmer placeholder
        // drawn over it stays until loaded is true.
        GlideImage(
            model = poster.element,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(
                        highlightColor = Color.White,
                    ),
                ),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img)
        )
    }

    // Animates the share icon in and out when showShare changes, instead of removing it at once.
    AnimatedVisibility(
        visible = showShare,
        modifier = Modifier.layoutId(itemShareId)
    ) {
        ShareIcon()
    }

    Text(
        text = if (contentData.title.isNullOrEmpty()) "" else contentData.title.toString(),
        modifier = Modifier
            .layoutId(itemTitleId)
            .placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                ),
            ),
        color = Color(0xFF333333),
        fontSize = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )

    Text(
        text = if (contentData.subTitle.isNullOrEmpty()) "" else contentData.subTitle.toString(),
        modifier = Modifier
            .layoutId(itemSubTitleId)
            .placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White,
                ),
            ),
        color = Color(0xFF999999),
        fontSize = 12.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
