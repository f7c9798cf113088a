package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import com.galdeza.core.songLE

internal suspend fun onCreate19112(
    toastMsg: MutableState<String>,
    noNetwork: Boolean,
    cause: String,
    e: Exception
) {
    songLE("错误", e)
    toastMsg.value =
        if (noNetwork) {
            "当前无网络"
        } else {
            // If cause is empty, the fixed deletion-failure text is shown. When noNetwork is
            // true, cause is ignored.
            cause.ifEmpty {
                "删除失败"
            }
        }
}
