/*
 * Handles a tab click by animating the pager to the tab's page and storing the same index in the
 * view model.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import com.galdeza.providence.viewmodel.ShopHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabClickAction(
    private val coroutineScope: CoroutineScope,
    private val shopHomeViewModel: ShopHomeViewModel,
    private val index: Int,
    private val pagerState: PagerState,
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
        }
        // Runs right after the scroll is launched, without waiting for the animation to finish.
        shopHomeViewModel.setTabIndex(index)
    }

}
