package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ShortVideoComment
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.repository.loadReplys
import com.galdeza.providence.repository.loadUgcComments
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.widget.ToastUtil
import kotlinx.coroutines.CoroutineScope

/**
 * 评论加载，适配 ErrorContents + SwipeLazyColumn 刷新状态
 */
private fun loadVodComments(
    viewModel: VerticalListVideoViewModel,
    coroutineScope: CoroutineScope,
    errorContentState: ErrorContentState,
    commentState: SwipeLazyColumnState,
    setErrorMsg: MutableState<String>,
    setErrorBtn: MutableState<String>,
    commentList: State<List<ShortVideoCommentListItem>?>,
    context: Context,
    offset: String = "0"
) {
    viewModel.request(
        coroutineScope,
        scopeLaunch = { if (it) errorContentState.updateErrorType(ErrorType.LOADING) },
        onSuccess = {
            handleCommentResult(
                errorContentState,
                viewModel,
                commentState,
                offset,
                setErrorMsg,
                setErrorBtn,
                commentList,
                it
            )
        },
        onFail = { isNetworkError, errorMsg, _ ->
            if (isNetworkError) {
                setErrorMsg.value = "当前无网络"
                setErrorBtn.value = "重试"
                errorContentState.updateErrorType(ErrorType.OTHER)
            } else {
                setErrorMsg.value = errorMsg.ifEmpty { "评论内容获取失败" }
                setErrorBtn.value = "重试"
                errorContentState.updateErrorType(ErrorType.NETWORK)
            }
            commentState.finish(viewModel.currentCommentHasNextPage, false)
            if (viewModel.currentCommentList.load()?.isNotEmpty() == true) {
                ToastUtil.showToast(
                    context,
                    if (isNetworkError) "当前无网络" else errorMsg.ifEmpty { "评论内容获取失败" }
                )
            }
        },
        requestBlock = {
            loadUgcComments(viewModel.currentContentId ?: "", offset, "20")
        }
    )
}

// 作者判定
internal fun isAuthor(userId: String?, viewModel: VerticalListVideoViewModel): Boolean =
    userId != null && viewModel.currentContentSid == userId

/**
 * 处理评论请求的返回结果（首页覆盖 / 分页追加 / 空结果）
 */
private fun handleCommentResult(
    errorContentState: ErrorContentState,
    viewModel: VerticalListVideoViewModel,
    commentState: SwipeLazyColumnState,
    offset: String,
    setErrorMsg: MutableState<String>,
    setErrorBtn: MutableState<String>,
    commentList: State<List<ShortVideoCommentListItem>?>,
    it: ShortVideoComment?
) {
    val list = it?.comments
    // A null or empty page shows the empty state and stops paging. This also happens on a later
    // page, even when earlier comments are already stored.
    if (list.isNullOrEmpty()) {
        setErrorMsg.value = "暂无评论内容"
        setErrorBtn.value = "刷新"
        errorContentState.updateErrorType(ErrorType.EMPTY)
        viewModel.currentCommentHasNextPage = false
        commentState.finish(false, true)
        return
    }
    setErrorMsg.value = ""
    setErrorBtn.value = ""
    errorContentState.updateErrorType(ErrorType.NONE)
    // A missing hasNext is treated as no further pages.
    viewModel.currentCommentHasNextPage = it?.hasNext == true
    commentState.finish(it?.hasNext == true, true)

    // 回复数超过两条才可继续加载，且所有回复初始为未展开
    list.forEach { commentItem ->
        commentItem?.replyData?.hasNext = (commentItem?.replyData?.replyCount ?: 0) > 2
        commentItem?.replyData?.replys?.forEach { reply ->
            reply?.isExpand = false
        }
    }

    // Offset "0" is the first page: it replaces the stored list and resets the total count. Any
    // other offset appends the new page to the list currently shown.
    if (offset == "0") {
        viewModel.currentCommentCount.save(it?.total_hd ?: 0)
        viewModel.currentCommentList.save(list)
    } else {
        viewModel.currentCommentList.save(
            commentListValue(commentList)?.toMutableList()?.apply { addAll(list) }
        )
    }
}

/**
 * 加载回复列表（二级回复）
 */
private fun loadVodReplys(
    viewModel: VerticalListVideoViewModel,
    coroutineScope: CoroutineScope,
    context: Context,
    index: Int,
    replyComment: ShortVideoCommentListItem
) {
    // A missing comment id is sent as an empty string.
    val commentId = replyComment.comment?.commentId ?: ""
    // 从最后一条已展开的回复之后继续加载
    val seqId = replyComment.replyData?.replys?.findLast { it?.isExpand == true }?.seqId ?: "0"
    viewModel.request(
        coroutineScope,
        scopeLaunch = {},
        onSuccess = {
            val items = viewModel.currentCommentList.load()?.toMutableList()
            if (items != null) {
                // A missing hasNext in the reply response means there are no more replies.
                val hasNext = it?.replyData?.hasNext == true
                // 保留已展开的回复，再追加新加载的回复
                val replys = replyComment.replyData?.replys?.filter { r -> r?.isExpand == true }
                    ?.toMutableList()
                // The result keeps the expanded replies followed by the newly fetched ones. The
                // collapsed previews are dropped, so they are not listed twice.
                replys?.addAll(it?.replyData?.replys ?: listOf())
                // The item at index is replaced with a copy, not mutated, so saving the new list
                // produces a changed value. This assumes index still points at replyComment and
                // that replyData is non-null.
                items[index] = replyComment.copy(
                    replyData = replyComment.replyData!!.copy(
                        replyCount = 10,
                        hasNext = hasNext,
                        replys = replys
                    )
                )
                viewModel.currentCommentList.save(items)
            }
        },
        onFail = { isNetworkError, errorMsg, throwable ->
            songLE("更多回复", throwable)
            ToastUtil.showToast(
                context,
                if (isNetworkError) "当前无网络" else errorMsg.ifEmpty { "数据加载失败" }
            )
        },
        requestBlock = {
            loadReplys(commentId, seqId, "10")
        }
    )
}
