/*
 * Shows a single VideoPlayItem as a lazy-list item, always with the same fixed identifier string
 * and the pager state given at construction.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

internal class BlockListVideoItem(
    private val mainPagerState: PagerState
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        VideoPlayItem("1955_71512cfbcd5b497580732b48e26d16d6", mainPagerState)
    }
}
