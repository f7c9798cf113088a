/*
 * Reports a failed refresh as toast text and ends the swipe refresh. Network failures get a fixed
 * no-network text. Other failures use msg, or a fixed failure text when msg is null or empty.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState

import com.galdeza.ui.components.SwipeLazyColumnState

class ToastMessageErrorHandler(
    private val toastMsg: MutableState<String>,
    private val swipeLazyColumnState: SwipeLazyColumnState
) {
    operator fun invoke(isNetworkError: Boolean, msg: String?, throwable: Exception?) {
        toastMsg.value = when {
            isNetworkError -> "当前无网络"
            else -> msg?.ifEmpty { "分类信息加载失败" } ?: "分类信息加载失败"
        }
        swipeLazyColumnState.finish(false, false)
    }
}
