/*
 * Builds the content of each page of a horizontal pager. For a given page index, it takes that
 * page's style from the channel info and composes AppChannelScreen with the view model, the
 * current channel index, the main pager's settled page, the page index and the style. Each page's
 * list state comes from a shared map keyed by page id. When the map has no entry, a freshly
 * remembered state is used instead.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galdeza.data.net.bean.AppChannelInfo
import com.galdeza.providence.viewmodel.HomeTabViewModel
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlin.jvm.internal.Ref

internal class PagerPageContent(
    private val channelInfo: Ref.ObjectRef<AppChannelInfo>,
    private val mainPagerState: PagerState,
    private val swipeLazyColumnStateMap: SnapshotStateMap<String, SwipeLazyColumnState>,
    private val viewModel: HomeTabViewModel,
    private val currentChannelIndex: MutableIntState,
) : (PagerScope, Int, Composer, Int) -> Unit {
  override operator fun invoke(
    HorizontalPager: PagerScope,
    page: Int,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    sourceInformation(`$composer`, "C316@14668L517:HomeTabScreen.kt#1tnplr")
    if (isTraceInProgress()) {
      traceEventStart(654695581, `$changed`, -1, "com.galdeza.providence.screen.HomeTabScreen.<anonymous>.<anonymous>.<anonymous> (HomeTabScreen.kt:316)")
    }
    // The `!!` throws if the page style list is null, and get throws if the page is out of range,
    // so the pager's page count must not exceed the list size.
    val pageStyle = channelInfo.element.pageStyleList!!.get(page)
    // rememberSwipeLazyColumnState is called only when the map lookup misses. The mask passes bits
    // of $changed on to the callee at a shifted position, for example $changed 0x70 shifted left
    // by 6 gives 0x1C00, which the mask keeps whole.
    AppChannelScreen(viewModel, currentChannelIndex.intValue, mainPagerState.settledPage, page, pageStyle, swipeLazyColumnStateMap.get(channelInfo.element.pageStyleList!!.get(page).pageId ?: "") ?: rememberSwipeLazyColumnState(null, `$composer`, 0, 1), `$composer`, (`$changed` shl 6) and 0x1c00)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
