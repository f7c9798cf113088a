/*
 * Suspending wrapper that only runs onLoadMore and never suspends itself.
 */
package com.galdeza.providence.screen

internal suspend fun albumVideoLoadMore(onLoadMore: () -> Unit) {
    onLoadMore()
}
