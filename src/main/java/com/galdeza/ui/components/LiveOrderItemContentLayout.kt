/*
 * Emits the poster, time, title and subscribe children of a live list item inside a MotionLayout
 * scope. Each child is tagged with a layoutId that the constraint sets position. Before emitting
 * them, it writes contentTracker and may set compositionSource to Content. While loaded is false,
 * every child is covered by a grey shimmer placeholder. The subscribe child is wrapped in the
 * supplied ColumnScope's AnimatedVisibility and is shown only when liveType is "0".
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * 直播列表项内容布局：海报、时间、标题和预约按钮
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun MotionLayoutScope.LiveOrderItemContentLayout(
    contentTracker: MutableState<kotlin.Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    contentData: ContentData,
    loaded: Boolean,
    columnScope: ColumnScope
) {
    // The value is always Unit, so this write carries no data; it only records, for observers of
    // this state, that the content composed.
    contentTracker.value = kotlin.Unit
    // Without an observed-state callback, the first composition is marked as coming from the content
    if (invalidationStrategy.onObservedStateChange == null && compositionSource.value == CompositionSource.Unknown) {
        // Only an Unknown source is overwritten, and the whole check is skipped when
        // onObservedStateChange is set.
        compositionSource.value = CompositionSource.Content
    }
    // The poster is cropped into a 135dp-tall, full-width box with 10dp side padding and clipped
    // to 5dp corners; the shimmer comes after the clip, so it is rounded too. The default image
    // shows while loading or on failure.
    GlideImage(
        model = contentData.poster,
        contentDescription = null,
        modifier = Modifier
            .layoutId("livePosterId")
            .height(135.dp)
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(5.dp))
            .placeholder(
                visible = !loaded,
                color = colorResource(R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White
                )
            ),
        contentScale = ContentScale.Crop,
        loading = placeholder(R.mipmap.default_img),
        failure = placeholder(R.mipmap.default_img)
    )
    // LiveStateContent receives the raw publishTime and liveType; only the shimmer wrapping is
    // applied here.
    LiveStateContent(
        startTime = contentData.publishTime,
        liveType = contentData.liveType,
        modifier = Modifier
            .layoutId("liveTimeId")
            .placeholder(
                visible = !loaded,
                color = colorResource(R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White
                )
            )
    )
    val title = contentData.title
    // One line with an ellipsis keeps a long title from wrapping into the space of neighbouring
    // children.
    Text(
        text = title.toString(),
        modifier = Modifier
            .layoutId("liveTitleId")
            .placeholder(
                visible = !loaded,
                color = colorResource(R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White
                )
            ),
        color = Color(0xFF333333),
        fontSize = 17.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
    // Writing "0" first means a null liveType compares as false and hides the button rather than
    // failing. Changes to liveType animate the button in or out.
    columnScope.AnimatedVisibility(visible = "0" == contentData.liveType,
        modifier = Modifier
            .layoutId("liveSubscribeId")
            .placeholder(
                visible = !loaded,
                color = colorResource(R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(
                    highlightColor = Color.White
                )
            )
    ) {
        // LiveOrderItemAppointmentText extends AnimatedVisibilityScope, so it can only be called
        // inside this visibility block.
        LiveOrderItemAppointmentText(contentData = contentData)
    }
}
