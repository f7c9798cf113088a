/*
 * Flips an item's state between 1 and 2 in the list, updates the parent's copy for a child
 * classify, then gives the list to the view model.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.data.net.bean.CustomClassifyItem
import com.galdeza.providence.viewmodel.ShopClassifyViewModel

/**
 * 切换分类显示状态并更新列表。
 */
internal suspend fun shopClassifyUpdateList(
    itemData: CustomClassifyItem?,
    latestList: SnapshotStateList<CustomClassifyItem>,
    viewModel: ShopClassifyViewModel,
    classifyData: CustomClassifyData?
) {
    val id = itemData?.pid
    val index = latestList.indexOf(itemData)
    // A state of 2 becomes 1; any other value, including a null item, becomes 2.
    val newState = if (itemData?.state == 2) 1 else 2
    val updatedItem = itemData?.copy(state = newState)
    // Replacing the element rather than editing it in place lets the snapshot list notify its
    // readers.
    updatedItem?.let { latestList[index] = it }

    // 子分类：同步更新父分类 child 中对应项的状态
    if (!id.isNullOrBlank() && id != "0") {
        val itemData2 = latestList.find { it.id == id }
        // The parent's child entry is changed in place; the parent itself is not replaced in the
        // list.
        itemData2?.child?.find { it.id == itemData?.id }?.state = newState
    }
    // The copied data holds latestList itself, not a separate copy.
    viewModel.setClassifyData(classifyData?.copy(list = latestList))
}
