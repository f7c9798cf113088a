/*
 * Returns the picker to the third level and shows the stored tab3 list again, scrolled to the top.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.ClassifyItem

/**
 * 选第3个Tab
 */
private suspend fun selectThirdTab(
    tabList: MutableState<List<ClassifyItem>>,
    selectIndex: MutableState<Int>,
    tab3ListState: LazyListState,
    tab3list: MutableState<List<ClassifyItem>>
) {
    tabList.value = tab3list.value
    // With index 2, onGroupListLoaded ignores further loads until a lower tab is selected.
    selectIndex.value = 2
    //回到最顶端
    tab3ListState.scrollToItem(0, 0)
}
