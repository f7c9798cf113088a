package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

import com.galdeza.data.net.bean.CustomClassifyItem

/**
 * The edit button of a first-level category row: the category goes into the form (held by
 * parentId), which then edits it (编辑店铺分类) and offers its deletion.
 */
class ParentIdEdit(
    private val act: ShopClassifyAct,
    private val item: CustomClassifyItem,
    private val parentId: MutableState<CustomClassifyItem?>
) : () -> Unit {
    override fun invoke() {
        parentId.value = item
        act.viewModel.setState(1)
    }
}
