/*
 * A click action that checks the current goods id, then asks the view model to fetch its details.
 * It opens the detail screen on success and sends failures to the toast state.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.runtime.MutableState

class RequestGoodsAction(
    private val act: SocialDetailAct,
    private val toastMsg: MutableState<String>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val goodsId = act.viewModel.data?.goods_id
        // A null, empty or whitespace id stops here with a toast, so no request is sent.
        if (goodsId.isNullOrBlank()) {
            toastMsg.value = "商品信息无效"
            return
        }
        act.viewModel.request(
            successCallback = OpenGoodsDetail(context),
            failCallback = { net, msg, e -> ToastMessageHandler(toastMsg)(net, msg ?: "", e) },
            request = GoodsInfoFetcher(act)
        )
    }
}
