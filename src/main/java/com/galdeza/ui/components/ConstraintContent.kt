/*
 * Emits the children of a constraint-based motion layout: a poster image, a star icon and five
 * text lines, each tagged with a layoutId that the layout's constraint sets refer to when placing
 * it. Before emitting anything, it writes the shared content tracker state. When the invalidation
 * strategy has no observed-state-change callback, it also records that the content produced the
 * composition. The flag loaded drives every shimmer placeholder. While it is false, the poster and
 * all five texts show a grey shimmer box instead of their content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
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
 * Holds the state shared with the enclosing layout (tracker, invalidation strategy and composition
 * source ref), the data to show, the poster size in dp and one id string per child.
 */
class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: Ref<CompositionSource>,
    private val contentData: ContentData,
    private val imageWidth: Float,
    private val imageHeight: Float,
    private val posterId: String,
    private val loaded: Boolean,
    private val tagId: String,
    private val titleId: String,
    private val authId: String,
    private val subtitleId: String,
    private val countId: String,
    private val priceId: String
) {
    /**
     * Invoked as the layout's content lambda on each composition. Reading the state and then
     * recomposing runs these steps again in the same order.
     */
    @Composable
    operator fun invoke(myScope: MotionLayoutScope) {
        // Mark the content as read
        contentTracker.value = Unit
        // Without a custom invalidation condition, the content itself is the composition source
        if (invalidationStrategy.onObservedStateChange == null) {
            // The source is only set while it is still Unknown, so a source recorded earlier is
            // never overwritten here.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
        }

        // Modifier order matters: the shadow clips and draws first, then a white 5dp rounded
        // background, then the fixed size, then a 4dp corner clip. For example, imageWidth 120f
        // and imageHeight 160f give a 120.dp by 160.dp poster. Glide shows default_img both while
        // loading and when the load fails, underneath the shimmer that covers it until loaded is
        // true.
        GlideImage(
            model = contentData.poster,
            contentDescription = null,
            modifier = Modifier
                .shadow(
                    elevation = 5.dp,
                    clip = true,
                    ambientColor = Color.White,
                    spotColor = Color.Black
                )
                .background(Color.White, RoundedCornerShape(5.dp))
                .size(imageWidth.dp, imageHeight.dp)
                .clip(RoundedCornerShape(4.dp))
                .layoutId(posterId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(Color.White),
                ),
            contentScale = ContentScale.Crop,
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img)
        )

        // The star has no placeholder modifier, so it is visible even while loaded is false.
        Image(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            modifier = Modifier.layoutId(tagId)
        )


        // A null or empty title becomes "", so the Text always gets a non-null string. Otherwise
        // the title is shown on one line and cut with an ellipsis.
        Text(text = with(contentData) { if (title.isNullOrEmpty()) "" else "$title" }, modifier = Modifier
            .layoutId(titleId)
            .placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(Color.White),
            ), color = Color.Black, fontSize = 16.sp, maxLines = 1,
            overflow = TextOverflow.Ellipsis)


        // Author text has no maxLines, so a long author can wrap onto several lines.
        Text(text = with(contentData) { if (author.isNullOrEmpty()) "" else "$author" }, modifier = Modifier
            .layoutId(authId).placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(Color.White),
            ), color = Color(0xFF838A96), fontSize = 13.sp)


        // At most two lines with a 15sp line height. With 13sp text, two lines take 30sp of height
        // before the ellipsis cuts any remainder.
        Text(text = with(contentData) { if (subTitle.isNullOrEmpty()) "" else "$subTitle" },
            modifier = Modifier
                .layoutId(subtitleId)
                .placeholder(
                    visible = !loaded,
                    color = colorResource(id = R.color.color_eeeeee),
                    highlight = PlaceholderHighlight.shimmer(Color.White),
                ),
            color = Color(0xFF838A96),
            fontSize = 13.sp,
            lineHeight = 15.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 2
        )

        // This text is a fixed literal and does not come from contentData.
        Text(text = "4.7万播放", modifier = Modifier
            .layoutId(countId)
            .placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(Color.White),
            ), color = Color(0xFF999999), fontSize = 12.sp)


        // This text is a fixed literal as well, drawn in a brown tone at 11sp.
        Text(text = "6元 专辑", modifier = Modifier
            .layoutId(priceId)
            .placeholder(
                visible = !loaded,
                color = colorResource(id = R.color.color_eeeeee),
                highlight = PlaceholderHighlight.shimmer(Color.White),
            ), color = Color(0xFF906517), fontSize = 11.sp)

    }

}
