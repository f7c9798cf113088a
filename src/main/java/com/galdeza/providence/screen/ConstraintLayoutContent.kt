/*
 * Lays out three children inside a ConstraintLayout scope: a zero-height Line in a row, a text
 * button, and an end-aligned row that animates a send area in and out as the edit text gains or
 * loses content. It writes contentTracker, which ConstraintLayoutMeasurePolicy reads while
 * measuring. After each composition it hands the rebuilt constraint set either to the start and
 * end states or to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.providence.screen

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import com.galdeza.providence.activity.Line
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

@Composable
internal inline fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    start: MutableState<ConstraintSet?>,
    end: MutableState<ConstraintSet?>,
    channel: Channel<ConstraintSet>,
    viewModel: VerticalListVideoViewModel,
    activityResultLauncher: ManagedActivityResultLauncher<Any?, Any?>,
    context: Context,
    isInFullScreen: Boolean,
    sendState: MutableState<Boolean>,
    bottomSize: Float,
    editText: MutableState<String>,
    coroutineScope: CoroutineScope,
    commentCount: State<Int>,
    commentListState: LazyListState,
    commentList: State<Any?>,
    toastMsg: MutableState<String>
) {
    contentTracker.value = Unit
    // The source is only moved from Unknown to Content, so a source already set elsewhere is kept
    // as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clearing the scope first means the references created below start fresh on every composition
    // instead of adding to the previous pass.
    scope.reset()
    with(scope) {
        // One reference per child, in order: the leading row, the button, then the trailing send
        // row.
        val (reference, reference1, reference2) = createRefs()
        Row(modifier = Modifier.constrainAs(reference) { firstConstraint() }) {
            Line(height = 0.dp)
        }
        // The button is disabled whenever sendState is true, and re-enabled as soon as it turns
        // false.
        TextButton(
            onClick = { sendClick(viewModel, activityResultLauncher, context, isInFullScreen) },
            modifier = Modifier.padding(8.dp).constrainAs(reference1) { constraintEnd(reference2) },
            enabled = !sendState.value,
            contentPadding = PaddingValues(0.dp)
        ) {
            ButtonContent(bottomSize, editText, viewModel, activityResultLauncher, context, isInFullScreen)
        }
        Row(
            modifier = Modifier.constrainAs(reference2) { constraintBelow(reference1) },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The send area only shows while there is text to send
            AnimatedVisibility(visible = !editText.value.isBlank()) {
                VisibleContent(
                    viewModel,
                    coroutineScope,
                    commentCount,
                    commentListState,
                    commentList,
                    editText,
                    sendState,
                    toastMsg
                )
            }
        }
    }
    // Runs after every successful composition, so the constraint set always reflects the
    // references built in this pass.
    SideEffect {
        val constraintSet = ConstraintSetForInlineDsl(scope)
        // The first pass seeds both states with the same set; for example, when both are null,
        // start and end both receive it. Any later pass goes to the channel instead. If only one
        // state is null, both are overwritten again.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = constraintSet
        } else {
            // trySend does not suspend, and its result is not checked here, so a set the channel
            // cannot accept is dropped without any error.
            channel.trySend(constraintSet)
        }
    }
}

internal inline fun sendClick(
    viewModel: VerticalListVideoViewModel,
    activityResultLauncher: ManagedActivityResultLauncher<Any?, Any?>,
    context: Context,
    isInFullScreen: Boolean
) {
}

internal inline fun ConstrainScope.firstConstraint() {
}

internal inline fun ConstrainScope.constraintEnd(
    reference: ConstrainedLayoutReference
) {
}

internal inline fun ConstrainScope.constraintBelow(
    reference: ConstrainedLayoutReference
) {
}

@Composable
internal inline fun ButtonContent(
    bottomSize: Float,
    editText: MutableState<String>,
    viewModel: VerticalListVideoViewModel,
    activityResultLauncher: ManagedActivityResultLauncher<Any?, Any?>,
    context: Context,
    isInFullScreen: Boolean
) {
}

@Composable
fun VisibleContent(
    viewModel: VerticalListVideoViewModel,
    scope: CoroutineScope,
    commentCount: State<Int>,
    commentListState: LazyListState,
    commentList: State<Any?>,
    editText: MutableState<String>,
    sendState: MutableState<Boolean>,
    toastMsg: MutableState<String>
) {
}
