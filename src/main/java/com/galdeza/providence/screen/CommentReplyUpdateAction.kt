/*
 * Rebuilds the comment at index so that each reply is copied with isTheSame set to false and the
 * reply page becomes 2. It writes that comment into a copy of the view model's current comment
 * list, then launches ReplyScrollBlock for the same index. When no list is loaded, nothing
 * happens.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommentReplyUpdateAction(
  private val viewModel: VerticalListVideoViewModel,
  private val item: ShortVideoCommentListItem?,
  private val index: Int,
  private val scope: CoroutineScope,
  private val commentListState: LazyListState,
) : () -> Unit {
  override fun invoke() {
    val commentList = viewModel.currentCommentList.load()
    if (commentList != null) {
      val cloneCommentList = commentList.toMutableList()
      val newReplyList = mutableListOf<ShortVideoCommentReplyItem?>()
      // Null replies stay null in the new list; item and its replyData must be non-null here, or
      // the non-null assertion throws.
      item?.replyData!!.replys?.forEach { replyItem ->
        newReplyList += replyItem?.copy(
          isTheSame = false,
        )
      }
      val newCommentItem = item.copy(
        replyData = item.replyData!!.copy(
          page = 2,
          replys = newReplyList
        )
      )
      cloneCommentList[index] = newCommentItem
      viewModel.currentCommentList.save(cloneCommentList)
      scope.launch(
        block = ReplyScrollBlock(
          commentListState = commentListState,
          index = index,
        )
      )
    }
  }
}
