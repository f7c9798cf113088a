/*
 * Callback for a manage row's put-away action: it raises the shared dialog flag and stores the
 * given id and state in shared holders.
 */
package com.galdeza.providence.screen

/**
 * 来源：ManageGoodsScreen.kt
 *
 * 打开上下架对话框，并记录当前商品 ID 与状态。
 */
class `PutAwayDialogOpener` 
@PublishedApi
internal constructor(
    @PublishedApi internal val showPutAwayDialog: androidx.compose.runtime.MutableState<Boolean>,
    @PublishedApi internal val currentGoodsId: androidx.compose.runtime.MutableState<String>,
    @PublishedApi internal val currentGoodsState: androidx.compose.runtime.MutableState<String>
) : (String, String) -> Unit {
    override operator fun invoke(id: String, state: String) {
                            showPutAwayDialog.value = true
                                // The holders are shared by all rows, so each call overwrites the
                                // id and state stored by the previous one.
                                currentGoodsId.value = id
                                currentGoodsState.value = state
    }
}
