/*
 * Puts the text for a failed classify delete into toastMsg, which shopClassifyShowSnackbar shows
 * while it is not blank.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import com.galdeza.core.songLE

/**
 * 删除失败 Toast。
 */
internal suspend fun shopClassifyDeleteToast(
    isNoNetwork: Boolean,
    errMsg: String,
    ex: Exception,
    toastMsg: MutableState<String>
) {
    "错误".songLE(ex)
    // No network takes priority over errMsg, and an empty errMsg falls back to the default delete
    // message.
    toastMsg.value = if (isNoNetwork) "当前无网络" else errMsg.ifEmpty { "分类删除失败" }
}
