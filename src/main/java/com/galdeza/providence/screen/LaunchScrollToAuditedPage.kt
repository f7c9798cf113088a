/*
 * Starts scrollToAuditedPage in a new coroutine of the receiver scope, so callers that cannot
 * suspend can trigger it; the returned Job can cancel it.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import com.galdeza.data.net.bean.ChannelBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal fun CoroutineScope.launchScrollToAuditedPage(
    horizontalPagerState: PagerState, identityList: List<ChannelBean>
) = launch {
    scrollToAuditedPage(horizontalPagerState, identityList)
}
