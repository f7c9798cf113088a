/*
 * Emits the same error screen children as ErrorContentConstraintContent, but inside a MotionLayout
 * scope, so the layout ids map to the motion scene's constraint sets. Each composition writes
 * contentTracker, which the measure policy reads, tying remeasurement to content recomposition.
 * When nothing else has claimed the cause, it also records in compositionSource that the content
 * caused the change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.MotionLayoutScope

@Composable
private fun MotionLayoutScope.ErrorContentMotionContent(contentTracker: MutableState<Unit>, invalidationStrategy: InvalidationStrategy, compositionSource: Ref<CompositionSource>, showLoading: Boolean, showErrorContent: Boolean, errorResourceId: String, errorTitle: String, errorTitleId: String, errorMsg: String, errorMsgId: String, retryString: String, retryId: String, loadingId: String, imageResId: Int, isDark: Boolean, onRetry: () -> Unit, showYuanMaLogo: Boolean,) {
    // Written on every composition, before any child, so that the measure policy's read of this
    // state sees content changes.
    contentTracker.value = Unit
    // Only set when no observed-state callback is configured and no source is recorded yet, so an
    // earlier classification is never overwritten.
    if (invalidationStrategy.onObservedStateChange == null && compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content

    AnimatedVisibility(!showLoading && showErrorContent, modifier = Modifier.layoutId(errorResourceId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentImage(imageResId) }
    AnimatedVisibility(errorTitle.isNotEmpty() && !showLoading && showErrorContent, modifier = Modifier.layoutId(errorTitleId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentTitle(isDark, errorTitle) }
    AnimatedVisibility(errorMsg.isNotEmpty() && !showLoading && showErrorContent, modifier = Modifier.layoutId(errorMsgId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentMessage(isDark, errorMsg) }
    AnimatedVisibility(retryString.isNotEmpty() && !showLoading && showErrorContent, modifier = Modifier.layoutId(retryId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentRetry(onRetry, retryString) }
    // Loading and error children are mutually exclusive through showLoading, so at most one group
    // is visible at a time.
    AnimatedVisibility(showLoading && showErrorContent, modifier = Modifier.layoutId(loadingId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentLoading(showYuanMaLogo) }
}
