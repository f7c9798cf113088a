/*
 * A click handler object that runs the category delete request through the view model and reports
 * any failure as a snackbar.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.SnackbarHostState

import com.galdeza.data.net.bean.CustomClassifyItem
import com.galdeza.providence.repository.delCate

/**
 * Deletes the category being edited (the form's 删除); on success the form is reset (resetData)
 * and the list page loads the categories again.
 */
class ItemDelete(
    private val act: ShopClassifyAct,
    private val item: CustomClassifyItem?,
    private val snackbarHostState: SnackbarHostState,
    private val resetData: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // On failure, a lost network gets its own message; otherwise the server's message is used,
        // or a default when that message is empty.
        act.viewModel.doRequest(
            successCallback = {
                resetData()
                act.viewModel.setClassifyData(null)
                act.viewModel.setState(0)
            },
            failCallback = { isNet, msg, _ ->
                snackbarHostState.showSnackbar(if (isNet) "当前无网络" else msg.ifEmpty { "分类删除失败" })
            },
            request = { delCate(item?.id) }
        )
    }
}
