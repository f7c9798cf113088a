/*
 * Emits five children of a constraint layout: error image, title, message, retry and loading
 * indicator. Each child is tagged with a layoutId so the measurer can place it. Each is shown or
 * hidden instantly, with no enter or exit transition. The four error children appear only when not
 * loading and showErrorContent is true, while the loading child appears only while loading.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.Measurer

@Composable
fun ErrorContentConstraintLayout8(
    contentTracker: MutableState<Unit>,
    measurer: Measurer,
    showLoading: Boolean,
    showErrorContent: Boolean,
    errorResourceId: String,
    errorTitle: String,
    errorTitleId: String,
    errorMsg: String,
    errorMsgId: String,
    retryString: String,
    retryId: String,
    loadingId: String,
    imageResId: Int,
    isDark: Boolean,
    onRetry: () -> Unit,
    showYuanMaLogo: Boolean,
) {
    // Writes the caller-owned tracker state each time this body composes, before any child is
    // emitted.
    contentTracker.value = Unit
    // Registers the layout with tooling so the constraint design info is available
    measurer.createDesignElements()
    // This layoutId must match an id in the caller's constraint set for the measurer to position
    // this child.
    AnimatedVisibility(
        modifier = Modifier.layoutId(errorResourceId),
        visible = !showLoading && showErrorContent,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
        content = errorImageContent(imageResId)
    )
    // The title also needs non-empty text. For example, errorTitle "" with showErrorContent true
    // and showLoading false keeps the title hidden while the image still shows.
    AnimatedVisibility(
        modifier = Modifier.layoutId(errorTitleId),
        visible = errorTitle.isNotEmpty() && !showLoading && showErrorContent,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
        content = errorTitleContent(isDark, errorTitle)
    )
    AnimatedVisibility(
        modifier = Modifier.layoutId(errorMsgId),
        visible = errorMsg.isNotEmpty() && !showLoading && showErrorContent,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
        content = errorMsgContent(isDark, errorMsg)
    )
    AnimatedVisibility(
        modifier = Modifier.layoutId(retryId),
        visible = retryString.isNotEmpty() && !showLoading && showErrorContent,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
        content = retryContent(onRetry, retryString)
    )
    // This is the inverse of the error group. showLoading true with showErrorContent true shows
    // only this child, and showErrorContent false hides all five.
    AnimatedVisibility(
        modifier = Modifier.layoutId(loadingId),
        visible = showLoading && showErrorContent,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
        content = loadingContent(showYuanMaLogo)
    )
}
