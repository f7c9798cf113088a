/*
 * Emits the three children of a list row: a 45 dp image, a title row with a trailing 17 dp icon,
 * and a one-line subtitle. Each child is tagged with a layout id so that an enclosing layout can
 * measure and place it. Before emitting anything, the function writes the content tracker and may
 * mark the composition source as Content, so readers of those states can tell that this content
 * recomposed. The title row is its own nested ConstraintLayout, where the icon is chained after
 * the text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.InvalidationStrategy
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.ui.R

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun RealIconTitleSubTitleItem3(
    contentTracker: MutableState<Unit>,
    invalidationStrategy: InvalidationStrategy,
    compositionSource: Ref<CompositionSource>,
    image: Any,
    imageId: String,
    titleId: String,
    subTitle: String?,
    subTitleId: String,
    title: String?,
    titleIcon: Any?,
) {
    // The tracker is written on every run of this content; whether readers see it as a change
    // depends on the policy the state was created with.
    contentTracker.value = Unit
    // Without an observed-state callback the recomposition is attributed to the content
    if (invalidationStrategy.onObservedStateChange == null &&
        compositionSource.value == CompositionSource.Unknown
    ) {
        // Only an Unknown source is overwritten, so a source that was already set elsewhere is
        // kept.
        compositionSource.value = CompositionSource.Content
    }
    // A null contentDescription leaves the image out of accessibility descriptions.
    GlideImage(
        model = image,
        contentDescription = null,
        modifier = Modifier
            .size(45.dp)
            .layoutId(imageId)
    )
    ConstraintLayout(
        modifier = Modifier.layoutId(titleId),
        content = {
            val (titleTextView, titleIconView) = createRefs()
            Text(
                modifier = Modifier.constrainAs(titleTextView) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    // The title wraps its text but may shrink to fit its constraints, and then
                    // maxLines = 1 with Ellipsis truncates it.
                    width = Dimension.preferredWrapContent
                },
                text = if (title.isNullOrBlank()) "" else title,
                fontSize = 16.sp,
                color = colorResource(id = R.color.color_111422),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            GlideImage(
                model = titleIcon,
                contentDescription = null,
                modifier = Modifier.constrainAs(titleIconView) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Because the icon starts 5 dp after the text's end, it moves with the title's
                    // width. For a 100 dp title, the icon sits at 105 dp.
                    start.linkTo(
                        titleTextView.end,
                        5.dp
                    )
                    // The icon is always 17 by 17 dp, whatever size the loaded image has.
                    width = Dimension.value(17.dp)
                    height = Dimension.value(17.dp)
                }
            )
        }
    )
    // The subtitle follows the same null-or-blank rule as the title: null or "  " renders as an
    // empty line.
    Text(
        modifier = Modifier.layoutId(subTitleId),
        fontSize = 12.sp,
        color = colorResource(id = R.color.color_A2A7B8),
        text = if (subTitle.isNullOrBlank()) "" else subTitle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
