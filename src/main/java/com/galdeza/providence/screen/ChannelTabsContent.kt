/*
 * Shows one FancyTab for each page style in the channel info, and marks as selected the tab whose
 * index equals the shared current channel index. Tapping a tab stores its index in that state. It
 * then launches a coroutine on the given scope that scrolls the channel pager to that index, so
 * the tab row and pager stay in step. Both the channel info and the pager state are read through
 * object refs when the code runs, so each read sees whatever element the ref holds at that moment.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.galdeza.data.net.bean.AppChannelInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ChannelTabsContent(
    private val channelInfo: Ref.ObjectRef<AppChannelInfo>,
    private val currentChannelIndex: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val channelPagerState: Ref.ObjectRef<PagerState>,
) : (Composer, Int) -> Unit {
  override operator fun invoke(`$composer`: Composer, `$changed`: Int) {
    sourceInformation(`$composer`, "C*255@11646L502:HomeTabScreen.kt#1tnplr")
    // The body is composed unless the low two bits of $changed equal 2 and the composer allows
    // skipping; in that case the whole group is skipped.
    if ((`$changed` and 3) != 2 || !`$composer`.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1143307435, `$changed`, -1, "com.galdeza.providence.screen.HomeTabScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeTabScreen.kt:254)")
      }
      // If the page style list is null, no tabs are shown.
      channelInfo.element.pageStyleList?.forEachIndexed { index, channel -> 
        val selected = currentChannelIndex.intValue == index
        // Selecting a tab also scrolls the channel pager to it
        FancyTab(channel, selected, { currentChannelIndex.intValue = index
            coroutineScope.launch {
              // The coroutine reads the index from state when it runs, not the index it captured,
              // so the most recent tap decides the target page.
              channelPagerState.element.scrollToPage(currentChannelIndex.intValue)
            }
          }, `$composer`, 0)
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }
}
