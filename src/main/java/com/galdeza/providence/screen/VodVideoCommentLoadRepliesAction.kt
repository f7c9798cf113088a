/*
 * Handles the load-more tap under a comment's replies. It either reveals replies it already holds
 * locally or fetches more through loadVodReplys. Revealing rewrites the comment at index inside
 * the view model's currentCommentList.
 */
package com.galdeza.providence.screen

import android.content.Context
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope

internal class VodVideoCommentLoadRepliesAction(private val item: ShortVideoCommentListItem?, private val viewModel: VerticalListVideoViewModel, private val index: Int, private val scope: CoroutineScope, private val context: Context) : () -> Unit {
    override fun invoke() {
        // The list from hideList is used only when it is non-empty.
        val list = hideList(item).takeIf { it.isNotEmpty() }
        // 全部展开
        if (list != null && (list.size == item?.replyData?.onceViewCount || item?.replyData?.hasNext == false)) {
            // The local reveal runs when the list holds exactly onceViewCount replies or hasNext
            // is false, for example 10 held with onceViewCount 10.
            copyReplies(list)
            return
        }
        // Otherwise the next batch is fetched for this index.
        if (item != null) {
            loadVodReplys(viewModel, scope, context, index, item)
        }
    }

    private fun copyReplies(list: List<ShortVideoCommentReplyItem?>) {
        val data = item!!

        val replyData = data.replyData!!

        val replys = mutableListOf<ShortVideoCommentReplyItem?>()
        // Every reply is copied, and it is marked expanded if it already was or if list contains
        // it (equality-based).
        replyData.replys?.forEach { p ->
            replys.add(p?.copy(isExpand = p.isExpand == true || list.contains(p)))
        }
        // If load returns null, nothing is saved. The replaced item also gets onceViewCount reset
        // to 10.
        val allData = viewModel.currentCommentList.load()?.toMutableList()
        if (null != allData) {
            allData[index] = data.copy(replyData = replyData.copy(onceViewCount = 10, replys = replys))
            viewModel.currentCommentList.save(allData)
        }
    }
}
