/*
 * Suspends for animDelayTime milliseconds, then passes onChangeScroll and false onward.
 */
package com.galdeza.webview

import kotlinx.coroutines.delay

internal suspend fun webViewTouchAnimation2(
    animDelayTime: Long,
    onChangeScroll: (Boolean) -> Unit
) {
    delay(animDelayTime)
    initTopAndBottomTouchListenerAnimationChange(onChangeScroll, false)
}
