/*
 * Extensions on VerticalListVideoViewModel that run comment network calls through request and
 * merge each result into the stored comment list. loadReplys pages a comment's replies,
 * sendComment posts a top-level comment and sendReply posts a reply. Each passes request a status
 * callback, a success handler that writes currentCommentList (and, for sends, the count and input
 * state), an error handler that picks a toast message, and the repository call itself.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.core.songLE
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.repository.insertComment
import com.galdeza.providence.repository.insertReply
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 加载更多回复评论时，为了收起需要记当前是否绽放评论
 */
fun VerticalListVideoViewModel.loadReplys(
    scope: CoroutineScope,
    toastMsg: MutableState<String>,
    index: Int,
    comment: ShortVideoCommentListItem
) {
    // An empty id is still sent when the comment has none.
    val cmtId = comment.comment?.commentId ?: ""
    // 查询游标id
    val seqId = comment.replyData?.replys
        ?.lastOrNull { it?.isExpand == true }
        ?.seqId ?: "0"

    // Unlike the send functions, the first callback is empty, so paging replies toggles no sending
    // flag.
    request(scope, {

    }, { subComment ->
        currentCommentList.load()?.let { oldList ->
            val list = oldList.toMutableList()
            // A missing replyData or hasNext counts as no further page.
            val hasNext = subComment?.replyData?.hasNext == true
            // Only expanded replies survive the merge: old replies [a expanded, b collapsed] plus
            // a new page [c] become [a, c].
            val replys = comment.replyData
                ?.replys
                ?.filter { it?.isExpand == true }
                ?.toMutableList()
            replys?.addAll(subComment?.replyData?.replys ?: emptyList())
            // index must be this comment's position in the stored list, or another item is
            // overwritten.
            list[index] = comment.copy(
                replyData = comment.replyData!!.copy(
                    hasNext = hasNext,
                    pageSize = 10,
                    replys = replys,
                )
            )
            // Saving the new list copy replaces the stored comment list.
            currentCommentList.save(list)
        }
    }, { exist, msg, exception ->
        songLE("更多回复", exception)
        // A true first flag wins over any server message; an empty message falls back to a generic
        // failure text.
        val errMsg = when {
            exist -> "当前无网络"
            msg.isEmpty() -> "数据加载失败"
            else -> msg
        }
        setToastMsg(toastMsg, errMsg)
    }, {
        // The page size "10" matches the pageSize set when merging.
        com.galdeza.providence.repository.loadReplys(cmtId, seqId, "10")
    })
}

/**
 * 发送评论
 */
fun VerticalListVideoViewModel.sendComment(
    scope: CoroutineScope,
    isSending: MutableState<Boolean>,
    textState: MutableState<String>,
    commentNum: State<Int?>,
    listState: LazyListState,
    toastMsg: MutableState<String>,
    msg: String
) {
    request(scope, {
        setSendingFlag(isSending, it)
    }, {
        val newItem = ShortVideoCommentListItem(it?.comment)
        val oldList = currentCommentList.load()?.toMutableList() ?: mutableListOf()
        // Both branches put the new comment first: an empty list becomes [new], and [x, y] becomes
        // [new, x, y].
        if (oldList.isEmpty()) {
            // 没有评论，直接添加首条评论
            oldList.add(newItem)
        } else {
            oldList.add(0, newItem)
        }
        // 清空当前评论输入框
        setInputText(textState, "")
        // Drops the draft stored under the old input id, then points input at the content itself
        // with an empty second key.
        removeInputData(currentInputId)
        currentInputId = InputId(currentContentId ?: "", "")
        // A null displayed count gives 1; a count of 5 gives 6.
        currentCommentCount.save((getCommentCount(commentNum) ?: 0) + 1)
        currentCommentList.save(oldList)
        // Scrolling runs in its own coroutine.
        scope.launch {
            listState.animateScrollToItem(0)
        }
    }, { exist, errMsg, exception ->
        songLE("Comment ", exception)
        val message = when {
            exist -> "当前无网络"
            errMsg.isEmpty() -> "评论内容发送失败"
            else -> errMsg
        }
        setToastMsg(toastMsg, message)
    }, {
        insertComment(
            currentContentId ?: "",
            msg,
            isAuthor(UserInfoStore.id, this@sendComment)
        )
    })
}

/**
 * 发送回复
 */
fun VerticalListVideoViewModel.sendReply(
    scope: CoroutineScope,
    isSending: MutableState<Boolean>,
    commentList: State<List<ShortVideoCommentListItem?>>,
    textState: MutableState<String>,
    commentNum: State<Int?>,
    listState: LazyListState,
    toastMsg: MutableState<String>,
    commentId: String,
    toLevel: String,
    toUId: String,
    sendMessage: String
) {
    request(scope, {
        setSendingFlag(isSending, it)
    }, {
        // All list, input, count and scroll updates for a reply happen in newCommentResult.
        newCommentResult(commentList, commentId, this, scope, textState, commentNum, listState, it)
    }, { exist, errMsg, exception ->
        songLE("Reply ", exception)
        val message = when {
            exist -> "当前无网络"
            errMsg.isEmpty() -> "评论内容发送失败"
            else -> errMsg
        }
        setToastMsg(toastMsg, message)
    }, {
        insertReply(commentId, toUId, sendMessage, toLevel)
    })
}
