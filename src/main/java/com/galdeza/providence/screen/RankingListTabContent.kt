/*
 * Draws one tab per block. A tab is selected when its position equals the shared selected index,
 * and clicking it sets that index and scrolls the pager.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.BlockInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class RankingListTabContent(
    private val tabs: List<BlockInfo>,
    private val selectIndex: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: Ref.ObjectRef<PagerState>
) {
@Composable
fun Content() {
    tabs.forEachIndexed { index, item ->
        val selected = selectIndex.value == index
        CustomTab(blockInfo = item, selected = selected, onClick = {
            selectIndex.value = index
            coroutineScope.launch {
                pagerState.element.scrollToPage(index)
            }
        })
    }
}
}
