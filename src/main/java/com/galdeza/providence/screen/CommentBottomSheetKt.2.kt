/*
 * Runs the comment sheet's loading flow. loadComments hands model.request a start callback, a
 * success callback, an error callback and the network call, and each callback pushes text into the
 * MutableState holders that the sheet reads. onCommentsLoaded either switches the view to the
 * empty state or stores the fetched page in the view model. A first page replaces the stored list
 * and total, while later pages are appended to the list taken from the State passed in. The small
 * read and write helpers just unwrap or set those holders.
 */
package com.galdeza.providence.screen

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.ShortVideoComment
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.providence.repository.loadUgcComments
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun readToastMsg(state: MutableState<String>) = state.value
private fun readSubtitle(state: MutableState<String>) = state.value
internal fun readErrorMsg(state: MutableState<String>) = state.value
internal fun readErrorBtn(state: MutableState<String>) = state.value
internal fun readText(state: MutableState<String>) = state.value
internal fun readFlag(state: MutableState<Boolean>) = state.value
private fun writeFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readInput(state: MutableState<String>) = state.value
private fun readPair(state: MutableState<Pair<String, String>?>) = state.value
internal fun readHeight(state: MutableState<Dp>) = state.value.value
private fun writeHeight(state: MutableState<Dp>, value: Float) { state.value = value.dp }

// Hides the sheet and runs onFinish once it is no longer visible.
private inline fun onSheetClose(
    scope: CoroutineScope,
    state: SheetState,
    crossinline onFinish: () -> Unit
) {
    scope
        .launch { state.hide() }
        .invokeOnCompletion {
            // invokeOnCompletion also runs when the hide job is cancelled or fails, so this check
            // stops onFinish from firing while the sheet is still showing.
            if (!state.isVisible) onFinish()
        }
}

/**
 * A null authorSid never counts as the author, even when currentContentSid is null.
 */
internal fun isAuthor(authorSid: String?, model: VerticalListVideoViewModel) =
    authorSid != null && model.currentContentSid == authorSid

internal fun loadComments(
    model: VerticalListVideoViewModel,
    scope: CoroutineScope,
    stateView: ErrorContentState,
    loadMoreState: SwipeLazyColumnState,
    errorMsg: MutableState<String>,
    errorBtn: MutableState<String>,
    list: State<List<ShortVideoCommentListItem>>,
    toastState: MutableState<String>,
    page: String = "0"
) {
    model.request(
        scope,
        {
            // The loading view is shown only when the start callback passes true.
            if (it) stateView.updateErrorType(ErrorType.LOADING)
        },
        {
            onCommentsLoaded(stateView, model, loadMoreState, page, errorMsg, errorBtn, list, it)
        },
        { isNetworkError: Boolean, errorMessage: String, e: Exception? ->
            val message = if (isNetworkError) "当前无网络" else "评论内容获取失败"
            if (isNetworkError) {
                writeErrorMsg(errorMsg, "当前无网络")
                writeErrorBtn(errorBtn, "重试")
                stateView.updateErrorType(ErrorType.NETWORK)
            } else {
                // A non-empty server message wins, and an empty one falls back to the generic
                // failure text.
                writeErrorMsg(errorMsg, if (errorMessage.isEmpty()) message else errorMessage)
                writeErrorBtn(errorBtn, "重试")
                stateView.updateErrorType(ErrorType.OTHER)
            }
            val hasNextPage = model.currentCommentHasNextPage
            // On failure the stored hasNext flag is reused, so a failed page doesn't change
            // whether more pages are offered.
            loadMoreState.finish(hasNextPage, false)
            val oldComments = model.currentCommentList.load() // 已显示的评论
            // The toast is raised only when comments are already on screen, because otherwise the
            // error view itself tells the user.
            if (!oldComments.isNullOrEmpty()) {
                writeToastMsg(toastState, if (isNetworkError) "当前无网络" else if (errorMessage.isEmpty()) message else errorMessage)
            }
        },
        { loadUgcComments(model.currentContentId ?: "", page, "20") }
    )
}

private fun onCommentsLoaded(
    stateView: ErrorContentState,
    model: VerticalListVideoViewModel,
    loadMoreState: SwipeLazyColumnState,
    page: String,
    errorMsg: MutableState<String>,
    errorBtn: MutableState<String>,
    list: State<List<ShortVideoCommentListItem>>,
    data: ShortVideoComment?
) {
    val commentList = data?.comments
    // A null response and an empty comment list take the same path: the empty view is shown and
    // paging stops.
    if (commentList.isNullOrEmpty()) {
        writeErrorMsg(errorMsg, "暂无评论内容")
        writeErrorBtn(errorBtn, "刷新")
        stateView.updateErrorType(ErrorType.EMPTY)
        model.currentCommentHasNextPage = false
        loadMoreState.finish(false, true)
    } else {
        writeErrorMsg(errorMsg, "")
        writeErrorBtn(errorBtn, "")
        stateView.updateErrorType(ErrorType.NONE)
        val hasNext = data?.hasNext == true
        model.currentCommentHasNextPage = hasNext
        loadMoreState.finish(hasNext, true)
        commentList.forEach {
            // A comment gets a further replies page only when it has more than two replies. For
            // example, replyCount 5 gives true, 2 gives false, and a null count counts as 0.
            it?.replyData?.hasNext = (it?.replyData?.replyCount ?: 0) > 2
            it?.replyData?.replys?.forEach { reply ->
                reply?.isExpand = false
            }
        }
        // The string "0" marks the first page, the only one that sets the total count and replaces
        // the list instead of appending.
        if (page == "0") {
            model.currentCommentCount.save(data?.total_hd ?: 0)
            model.currentCommentList.save(commentList)
        } else {
            model.currentCommentList.save(readCommentList(list)?.toMutableList()?.apply { addAll(commentList) })
        }
    }
}
