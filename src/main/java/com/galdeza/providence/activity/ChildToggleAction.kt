/*
 * Expands or collapses one category row in a flat list. Expanding inserts its children right after
 * it. Collapsing removes the rows whose pid equals its id. The flag is then flipped and the list
 * is pushed to the view model.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.data.net.bean.CustomClassifyItem

class ChildToggleAction(
    private val item: CustomClassifyItem,
    private val classifyList: SnapshotStateList<CustomClassifyItem>,
    private val index: Int,
    private val act: ShopClassifyAct,
    private val classifyData: CustomClassifyData?
) : () -> Unit {
    override fun invoke() {
        item.child?.let {
            // A null or empty child list makes the click do nothing, so show never flips for leaf
            // rows.
            if (it.isEmpty()) return@let

            // 切换显示状态
            if (item.show) {
                classifyList.removeAll { item2 ->
                    item2.pid == item.id
                }
            } else {
                // For example, a parent at index 3 puts its first child at index 4.
                classifyList.addAll(index + 1, it)
            }
            item.show = !item.show
            act.viewModel.setClassifyData(classifyData?.copy(list = classifyList))
        }
    }
}
