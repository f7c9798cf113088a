/*
 * Click handler that marks a reply for deletion by storing its comment id and reply id in shared
 * Compose state.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem

internal class VodVideoCommentDeleteReplyClick(private val reply: ShortVideoCommentReplyItem?, private val deleteReplyId: MutableState<Pair<String, String>?>) : () -> Unit {
    override fun invoke() {
        // A null reply stores a pair of empty strings, not null.
        deleteReplyId.value = reply?.commentId.orEmpty() to reply?.replyId.orEmpty()
    }
}
