/*
 * Composes the content of a news row with one image, inside a MotionLayout scope. It first records
 * the composition in the shared tracker and source ref. It then emits a poster, a title, a
 * source-and-time line and a bottom divider, each tagged with a caller-supplied layout id so the
 * motion constraint sets can place it. While loaded is false, every child is covered by the same
 * grey shimmer placeholder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer

/**
 * The four id strings must match the ids that the surrounding motion scene's constraint sets refer
 * to.
 */
class NewsOneImageContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val contentData: ContentData,
    private val posterId: String,
    private val loaded: Boolean,
    private val titleId: String,
    private val spAndTimeId: String,
    private val bottomLineId: String
) {
    @Composable
    operator fun MotionLayoutScope.invoke(){
        contentTracker.value = Unit
        // The source is set to Content only when the strategy has no onObservedStateChange
        // callback and the source is still Unknown. A source that is already set stays unchanged.
        if (invalidationStrategy.onObservedStateChange != null){
        }else if (compositionSource.value ==  CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The poster is a fixed 117 by 76 dp, cropped to fill and clipped to 4 dp corners. Glide
        // shows default_img both while loading and on failure.
        GlideImage(contentData.poster,null, modifier = Modifier
            .width(117.dp)
            .height(76.dp)
            .clip(RoundedCornerShape(4.dp))
            .layoutId(posterId)
            .placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
            ),
            contentScale = ContentScale.Crop,
            failure = placeholder(R.mipmap.default_img),
            loading = placeholder(R.mipmap.default_img))
        // A null or empty title becomes an empty string, and longer titles stop at two lines with
        // an ellipsis.
        Text(
            text = if (!contentData.title.isNullOrEmpty()) contentData.title.toString() else "",
            modifier = Modifier
                .layoutId(titleId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
                ),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The source name and publish time pass through unchanged, and the shared placeholder
        // hides them until loaded.
        NewsSpAndTime(spName =contentData.spName,
            time = contentData.publishTime, modifier = Modifier
                .layoutId(spAndTimeId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White)
                ))
        // A 0.5 dp full-width line in the placeholder grey marks the bottom of the row.
        Spacer(modifier = Modifier
            .background(colorResource(R.color.color_eeeeee))
            .height(0.5.dp)
            .fillMaxWidth()
            .layoutId(bottomLineId))
    }
}
