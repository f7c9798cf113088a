/*
 * Holds the inputs of a title row, and its invoke composes the title text and trailing icon inside
 * a shared ConstraintLayoutScope. It then schedules a side effect that captures the resulting
 * constraints. The scope is reset before refs are created, so each composition rebuilds its
 * constraints. The start and end states and the channel are passed unchanged to
 * IconTitleSubTitleItemSideEffect. Unlike RealIconTitleSubTitleItem3, this code replaces an
 * Unknown source without checking any callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.ui.R
import kotlinx.coroutines.channels.Channel

private class IconTitleSubTitleItemContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val title: String?,
    private val titleIcon: Any?
) {
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun invoke() {


        contentTracker.value = Unit
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset must come before createRefs so that refs and constraints from the previous
        // composition are not mixed into this one.
        scope.reset()
        val (titleTextView, titleIconView) = scope.createRefs()
        Text(
            modifier = with(scope) { Modifier.constrainAs(titleTextView, IconTitleSubTitleItemTitleConstrain) },
            text = if (title.isNullOrBlank()) "" else title,
            fontSize = 16.sp,
            color = colorResource(id = R.color.color_111422),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )



        GlideImage(
            model = titleIcon, contentDescription = null,
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        titleIconView,
                        remember(titleTextView) {
                            IconTitleSubTitleItemIconConstrain(
                                titleTextView
                            )
                        })
            }
        )

        // SideEffect runs after this composition is applied, so the snapshot it takes includes
        // both constrainAs calls above.
        SideEffect(IconTitleSubTitleItemSideEffect(scope, start, end, channel))
    }
}
