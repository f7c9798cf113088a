/*
 * Shows the like operation's message as a toast, then calls updateLikeData with the negated isLike
 * flag and false. When success is true, it waits 200 ms before that update.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.data.net.bean.ContentData
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.delay

private suspend fun VerticalListVideoViewModel.showLikeResult(
    context: Context,
    contentData: ContentData,
    isLike: Boolean,
    success: Boolean,
    message: String,
    e: Exception
) {
    ToastUtil.showToast(context, message)
    if (success) {
        delay(200)
    }
    updateLikeData(contentData, !isLike, false)
}
