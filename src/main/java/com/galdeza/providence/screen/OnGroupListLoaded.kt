/*
 * Advances a three-level tab picker after a child list arrives. The current level decides which
 * tab records the picked item and which deeper tabs are reset, and the list becomes both the shown
 * tabList and the stored list for the next tab.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.ClassifyItem

internal fun onGroupListLoaded(
    selectIndex: MutableState<Int>,
    tabList: MutableState<List<ClassifyItem>>,
    item: ClassifyItem,
    selectTab1: MutableState<ClassifyItem>,
    selectTab2: MutableState<ClassifyItem>,
    selectTab3: MutableState<ClassifyItem>,
    tab2list: MutableState<List<ClassifyItem>>,
    tab3list: MutableState<List<ClassifyItem>>,
    tabClickEnable: MutableState<Boolean>,
    list: List<ClassifyItem>
) {
    // Example: at index 0 with item A, the index becomes 1, tab 1 holds A, tabs 2 and 3 are reset,
    // and the list fills tab2list.
    when (selectIndex.value) {
        0 -> {
            selectIndex.value = 1
            tabList.value = list
            selectTab1.value = item
            // Placeholder items with an empty id mark the deeper tabs as not yet chosen.
            selectTab2.value = ClassifyItem("", "请选择")
            selectTab3.value = ClassifyItem("", "请选择")
            tab2list.value = list
            tab3list.value = emptyList()
        }

        1 -> {
            selectIndex.value = 2
            tabList.value = list
            selectTab2.value = item
            selectTab3.value = ClassifyItem("", "请选择")
            tab3list.value = list
        }

        else -> {
            //nothing
        }
    }
    // Runs on every branch, so clicks come back on even when index 2 ignores the list.
    tabClickEnable.value = true
}
