/*
 * Click callback for one row's count editor: it raises the shared edit-count dialog flag and
 * stores this row's index in the shared index holder.
 */
package com.galdeza.providence.screen

/**
 * 来源：ManageGoodsScreen.kt
 *
 * 打开修改数量对话框，并记录被点击条目的索引。
 */
class `EditCountClickAction` 
@PublishedApi
internal constructor(
    @PublishedApi internal val index: Int,
    @PublishedApi internal val showEditCountDialog: androidx.compose.runtime.MutableState<Boolean>,
    @PublishedApi internal val currentClickIndex: androidx.compose.runtime.MutableIntState
) : () -> Unit {
    override operator fun invoke() {
                                    showEditCountDialog.value = true
                                // The index is fixed when the object is built, so each row needs
                                // its own instance.
                                currentClickIndex.intValue = index
    }
}
