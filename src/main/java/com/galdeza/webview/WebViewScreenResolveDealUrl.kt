/*
 * Resolves the given URL with getRedirectUrl and publishes the result by writing it into
 * dealUrlHolder.
 */
package com.galdeza.webview

import android.app.Activity
import androidx.compose.runtime.MutableState

internal suspend fun resolveDealUrl(
    context: Activity,
    url: String,
    dealUrlHolder: MutableState<String>,
) {
    val redirectUrl = getRedirectUrl(context, url)
    dealUrlHolder.value = redirectUrl
}
