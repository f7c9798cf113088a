/*
 * A function object given to a row as its click handler: it puts the row's category into the
 * shared editedItem state, then moves the view model to state 1.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

import com.galdeza.data.net.bean.CustomClassifyItem

/**
 * The edit button of a first-level category row: the category goes into the form (held by
 * editedItem), which then edits it (编辑店铺分类) and offers its deletion.
 */
class ParentIdEdit(
    private val act: ShopClassifyAct,
    private val item: CustomClassifyItem,
    private val editedItem: MutableState<CustomClassifyItem?>
) : () -> Unit {
    override fun invoke() {
        // The item is set before the state changes, so the form already has it when it appears.
        editedItem.value = item
        act.viewModel.setState(1)
    }
}
