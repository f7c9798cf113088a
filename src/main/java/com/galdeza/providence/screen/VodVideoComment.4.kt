package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.repository.deleteComment
import com.galdeza.providence.repository.supportComment
import com.galdeza.providence.repository.supportReply
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.CoroutineScope

// --- 视频评论 --- //

/**
 * 点赞评论
 */
private fun supportComment(
    model: VerticalListVideoViewModel,
    context: Context,
    position: Int,
    comment: ShortVideoCommentListItem
) {
    // The errorContent block holds the success path: it runs only when the server call succeeds
    // and patches the cached list locally.
    model.request(
        loading = {},
        errorContent = { _ ->
            model.currentCommentList.load()?.toMutableList()?.let {
                val praiseCount = comment.comment?.praiseCount ?: 0
                val isPraised = comment.comment?.isPraised == true
                // Writes by position into a fresh copy of the list, so position must still index
                // the same comment after the reload; the toggle flips isPraised and moves
                // praiseCount by one, e.g. 5 liked becomes 4 unliked.
                it[position] = comment.copy(
                    comment = comment.comment?.copy(
                        praiseCount = praiseCount + (if (isPraised) -1 else 1),
                        isPraised = !isPraised
                    )
                )
                // Saving the copy rather than mutating the loaded list gives observers a new list
                // instance.
                model.currentCommentList.save(it)
            }
        },
        error = { noNetwork, message, throwable ->
            songLE("评论点赞", throwable)
            val msg = if (noNetwork) "当前无网络" else message.ifEmpty { "点赞失败" }
            ToastUtil.showToast(context, msg)
        },
        loadData = {
            supportComment(
                comment.comment?.commentId ?: "",
                !(comment.comment?.isPraised == true)
            )
        }
    )
}

/**
 * 点赞回复
 */
private fun supportReply(
    model: VerticalListVideoViewModel,
    context: Context,
    commentPosition: Int,
    comment: ShortVideoCommentListItem,
    visible: ShortVideoCommentReplyItem
) {
    val replyId = visible.replyId ?: ""
    // Holds the target state after the toggle: true means the request likes the reply, so the
    // local count moves +1, otherwise -1.
    val isPraised = visible.isPraised != true

    model.request(
        loading = {},
        errorContent = { _ ->
            model.currentCommentList.load()?.toMutableList()?.let {
                val replyList = comment.replyData?.replys?.toMutableList()
                val item = replyList?.firstOrNull { item -> item?.replyId == replyId }
                if (replyList != null) {
                    // If no reply matches replyId, item is null and indexOf returns -1, so this
                    // assignment throws; the reply must still be in comment.replyData at callback
                    // time.
                    val index = replyList.indexOf(item)
                    replyList[index] = item?.copy(
                        praiseCount = (item.praiseCount ?: 0) + (if (isPraised) 1 else -1),
                        isPraised = isPraised
                    )
                    // Replaces the whole comment item because both it and replyData are copied
                    // immutably; replyData is non-null here since replyList came from it.
                    it[commentPosition] = comment.copy(
                        replyData = comment.replyData!!.copy(
                            replys = replyList
                        )
                    )
                    model.currentCommentList.save(it)
                }
            }
        },
        error = { noNetwork, message, throwable ->
            songLE("评论点赞", throwable)
            val msg = if (noNetwork) "当前无网络" else message.ifEmpty { "点赞失败" }
            ToastUtil.showToast(context, msg)
        },
        loadData = {
            supportReply(replyId, isPraised)
        }
    )
}

/**
 * 删除评论
 */
private fun deleteComment(
    model: VerticalListVideoViewModel,
    commentCount: State<Int?>,
    scope: CoroutineScope,
    errorContent: ErrorContentState,
    listState: SwipeLazyColumnState,
    commentReplyList: MutableState<String>,
    from: MutableState<String>,
    commentList: State<List<ShortVideoCommentListItem>>,
    context: Context,
    commentId: String
) {
    model.request(
        loading = {},
        errorContent = { _ ->
            model.currentCommentList.load()?.toMutableList()?.let {
                // Matches by commentId rather than position, so a stale index cannot remove the
                // wrong item.
                val compare = it.firstOrNull { item -> item?.comment?.commentId == commentId }
                // Input data cached for each reply is dropped before the comment goes, keyed by
                // the same commentId/replyId pair.
                compare?.replyData?.replys?.forEach { comment ->
                    model.removeInputData(
                        InputId(
                            comment?.commentId ?: "",
                            comment?.replyId ?: ""
                        )
                    )
                }
                // Deleting a comment removes it and all its replies from the total, e.g. a count
                // of 20 with 3 replies becomes 20 - 1 - 3 = 16.
                val delta = compare?.replyData?.replyCount ?: 0
                if (compare != null) {
                    it.remove(compare)
                    model.currentCommentCount.save((commentCount.value ?: 0).minus(1).minus(delta))
                    model.currentCommentList.save(it)

                    // An emptied page with more pages on the server would otherwise show as empty,
                    // so the next page is fetched.
                    if (it.size == 0 && model.currentCommentHasNextPage){
                        loadComments(model, scope, errorContent, listState, commentReplyList, from, commentList, context)
                    }
                }
            }
        },
        error = { noNetwork, message, throwable ->
            songLE("错误", throwable)
            val msg = if (noNetwork) "当前无网络" else message.ifEmpty { "删除失败" }
            ToastUtil.showToast(context, msg)
        },
        loadData = {
            deleteComment(
                model.currentContentId ?: "",
                commentId
            )
        }
    )
}
