/*
 * Switches the picker back to the first level, shows the given tab1 list and scrolls that level's
 * list to the top.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.ClassifyItem

/**
 * 选第一个Tab
 */
private suspend fun selectFirstTab(
    tabList: MutableState<List<ClassifyItem>>,
    tab1list: List<ClassifyItem>,
    selectIndex: MutableState<Int>,
    tab1ListState: LazyListState
) {
    // Unlike the other levels, this list arrives as a plain value, not as state.
    tabList.value = tab1list
    selectIndex.value = 0
    //回到最顶端
    tab1ListState.scrollToItem(0, 0)
}
