/*
 * Opens the input dialog activity through the given launcher so the user can reply to one comment.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.galdeza.data.net.bean.PlayerVodCommentItem
import com.galdeza.providence.activity.InputDialogActivity

/**
 * 打开回复输入框
 */
private class ReplyInputAction(
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val item: PlayerVodCommentItem
) : () -> Unit {
    override fun invoke() {
        // A null comment id is passed as an empty replyTo string rather than skipping the dialog.
        InputDialogActivity.showInput(activityResultLauncher, context, type = "1", replyTo = item.commentId ?: "")
    }
}
