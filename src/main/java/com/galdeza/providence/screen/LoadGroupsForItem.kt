/*
 * Fetches the child groups of a chosen item and passes them to onGroupListLoaded, which moves the
 * tab picker one level deeper.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.ClassifyItem

/**
 * 加载数据列表
 */
private suspend fun loadGroupsForItem(
    selectItem: ClassifyItem,
    showLoading: MutableState<Boolean>,
    toastMsg: MutableState<String>,
    tabClickEnable: MutableState<Boolean>,
    selectIndex: MutableState<Int>,
    tabList: MutableState<List<ClassifyItem>>,
    selectTab1: MutableState<ClassifyItem>,
    selectTab2: MutableState<ClassifyItem>,
    selectTab3: MutableState<ClassifyItem>,
    tab2list: MutableState<List<ClassifyItem>>,
    tab3list: MutableState<List<ClassifyItem>>
) {
    // Cleared first so tab clicks cannot start a second load while this one runs; both the error
    // callback and onGroupListLoaded set it back to true.
    tabClickEnable.value = false
    // checkNotNull throws IllegalStateException when the item has no id, before any request, and
    // tab clicks then stay disabled.
    loadGroupList(checkNotNull(selectItem.id), showLoading, {
        toastMsg.value = it
        tabClickEnable.value = true
    }) { list ->
        onGroupListLoaded(
            selectIndex,
            tabList,
            selectItem,
            selectTab1,
            selectTab2,
            selectTab3,
            tab2list,
            tab3list,
            tabClickEnable,
            list
        )
    }
}
