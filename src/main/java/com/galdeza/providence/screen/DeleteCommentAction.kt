/*
 * Writes a comment's id into the shared delete-id state when invoked; a null id leaves that state
 * unchanged.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.PlayerVodCommentItem

/**
 * 设置待删除的评论id
 */
private class DeleteCommentAction(private val item: PlayerVodCommentItem, private val deleteIdDelegate: MutableState<String>) : () -> Unit {
    override fun invoke() {
        item.commentId?.let {
            deleteIdDelegate.value = it
        }
    }
}
