/*
 * Rebuilds one comment in the view model's current list with every reply deselected and its reply
 * data type set to 2. It saves the new list, then launches a scroll back to that comment in the
 * supplied coroutine scope.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState

import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyData
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollapseRepliesAction(
    private val viewModel: VerticalListVideoViewModel,
    private val item: ShortVideoCommentListItem,
    private val index: Int,
    private val scope: CoroutineScope,
    private val commentListState: LazyListState
) : () -> Unit {
    override fun invoke() {
        // With no stored list nothing changes and no scroll starts.
        val sourceList = viewModel.currentCommentList.load() ?: return
        val newList = sourceList.toMutableList()
        val newReplySubList = mutableListOf<ShortVideoCommentReplyItem?>()
        // A null reply list becomes empty, and null entries stay null. The item must carry reply
        // data, or !! throws.
        for (comment in item.replyData!!.replys ?: emptyList()) {
            newReplySubList.add(comment?.copy(isSelected = false))
        }
        val replyData: ShortVideoCommentReplyData = item.replyData!!.copy(type = 2, replys = newReplySubList)
        val comment = item.copy(replyData = replyData)
        // index must lie within the stored list's bounds.
        newList[index] = comment
        viewModel.currentCommentList.save(newList)

        scope.launch(block = ScrollToIndexAction(commentListState, index))
    }
}
