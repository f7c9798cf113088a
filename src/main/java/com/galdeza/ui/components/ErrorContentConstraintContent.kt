/*
 * Emits the error screen's children for a constraint layout, each tagged with a layout id that the
 * measurer matches to its constraint set. The loading indicator shows only when showLoading is
 * set, and the image, title, message and retry show only when it is not. Nothing shows unless
 * showErrorContent is true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.Measurer

@Composable
private fun ErrorContentConstraintContent(measurer: Measurer, showLoading: Boolean, showErrorContent: Boolean, errorResourceId: String, errorTitle: String, errorTitleId: String, errorMsg: String, errorMsgId: String, retryString: String, retryId: String, loadingId: String, imageResId: Int, isDark: Boolean, onRetry: () -> Unit, showYuanMaLogo: Boolean,) {
    // Composed before the tagged children so that the measurer's design elements join the same
    // content.
    measurer.createDesignElements()

    // No enter or exit transition is used, so each child appears and disappears at once.
    AnimatedVisibility(!showLoading && showErrorContent, modifier = Modifier.layoutId(errorResourceId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentImage(imageResId) }
    // Title, message and retry are also skipped when their text is empty.
    AnimatedVisibility(errorTitle.isNotEmpty() && !showLoading && showErrorContent, modifier = Modifier.layoutId(errorTitleId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentTitle(isDark, errorTitle) }
    AnimatedVisibility(errorMsg.isNotEmpty() && !showLoading && showErrorContent, modifier = Modifier.layoutId(errorMsgId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentMessage(isDark, errorMsg) }
    AnimatedVisibility(retryString.isNotEmpty() && !showLoading && showErrorContent, modifier = Modifier.layoutId(retryId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentRetry(onRetry, retryString) }
    AnimatedVisibility(showLoading && showErrorContent, modifier = Modifier.layoutId(loadingId), enter = EnterTransition.None, exit = ExitTransition.None) { ErrorContentLoading(showYuanMaLogo) }
}
