/*
 * Click handler that sends support for a reply through supportReply, passing the comment's index
 * and its parent item.
 */
package com.galdeza.providence.screen

import android.content.Context
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

internal class VodVideoCommentSupportReplyClick(private val reply: ShortVideoCommentReplyItem?, private val index: Int, private val item: ShortVideoCommentListItem?, private val viewModel: VerticalListVideoViewModel, private val context: Context) : () -> Unit {
    override fun invoke() {
        // Nothing happens when the reply, its replyId or the parent item is null.
        reply?.replyId ?: return
        supportReply(viewModel, context, index, item ?: return, reply)
    }
}
