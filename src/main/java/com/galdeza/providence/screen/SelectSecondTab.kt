/*
 * Returns the picker to the second level, shows the stored tab2 list again without a new request
 * and scrolls it to the top.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.ClassifyItem

/**
 * 选第二个Tab
 */
private suspend fun selectSecondTab(
    tabList: MutableState<List<ClassifyItem>>,
    selectIndex: MutableState<Int>,
    tab2ListState: LazyListState,
    tab2list: MutableState<List<ClassifyItem>>
) {
    // Copies the current reference, so a later write to tab2list does not change tabList.
    tabList.value = tab2list.value
    selectIndex.value = 1
    //回到最顶端
    tab2ListState.scrollToItem(0, 0)
}
