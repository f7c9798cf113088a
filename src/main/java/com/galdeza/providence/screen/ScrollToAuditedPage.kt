/*
 * Moves the horizontal pager to the channel whose id matches the shared auditCompletedClickId,
 * then clears that id so each request scrolls once; an empty id means no request.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import com.galdeza.data.net.bean.ChannelBean
import com.galdeza.providence.activity.auditCompletedClickId

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun scrollToAuditedPage(
    horizontalPagerState: PagerState, identityList: List<ChannelBean>
) {
    if (auditCompletedClickId.value.isNotEmpty()){
        val currentPage = identityList.indexOfFirst { it.id == auditCompletedClickId.value }
        horizontalPagerState.scrollToPage(currentPage)
        // The id is cleared only after scrollToPage returns, so a cancelled scroll leaves the
        // request pending for the next call.
        auditCompletedClickId.value = ""
    }
}
