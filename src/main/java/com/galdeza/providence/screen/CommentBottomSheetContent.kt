/*
 * Builds the body of a comment bottom sheet from state objects that the caller creates and passes
 * in. Calling the instance like a function draws a bottom-aligned Box. Whether commentList holds
 * items decides if the Box shows a paged comment list or error content. Both branches fetch
 * through loadComments with the same group of states, so paging and retrying share one path. A
 * fixed 60 dp height is used both as the list's bottom padding and as the input bar's height.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.galdeza.data.net.bean.ShortVideoCommentListItem
import com.galdeza.data.net.bean.ShortVideoCommentReplyItem
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import kotlinx.coroutines.CoroutineScope

/**
 * 评论底部弹窗（ModalBottomSheet）的内容：
 * 列表为空时显示 DefaultErrorContent，否则用 SwipeLazyColumn 列出评论；底部为固定高度的输入栏，另有 Toast。
 */
private class CommentBottomSheetContent(
    private val paddingValue: MutableState<Dp>,
    private val swipeLazyColumState: SwipeLazyColumnState,
    private val commentListState: LazyListState,
    private val commentList: State<List<ShortVideoCommentListItem>?>,
    private val viewModel: VerticalListVideoViewModel,
    private val scope: CoroutineScope,
    private val errorContentState: ErrorContentState,
    private val errorMsg: MutableState<String>,
    private val errorBtn: MutableState<String>,
    private val bottomContent: MutableState<String>,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val deleteCommentId: MutableState<String>,
    private val deleteReplyId: MutableState<Pair<String, String>?>,
    private val snackbarHostState: SnackbarHostState,
    private val toastMsg: MutableState<String>,
    private val isInFullScreen: Boolean,
    private val sendState: MutableState<Boolean>,
    private val editText: MutableState<String>,
    private val commentCount: State<Int>,
) {
    /**
     * Being an operator function, invoke lets the sheet's column content call the instance
     * directly with its ColumnScope.
     */
    @Composable
    operator fun invoke(modalBottomSheetScope: ColumnScope) {
        // The bottom padding is read from paddingValue during composition, so this Box recomposes
        // whenever that state changes. BottomCenter alignment keeps the input bar at the bottom
        // edge.
        Box(
            modifier = Modifier
                .padding(bottom = paddingValue.value)
                .background(Color.White)
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The list's bottom padding and the bar's height share this value, so the last comment
            // is never covered by the bar.
            val bottomSheetBottomBarHeight: Dp = remember { 60.dp }

            // 未展开的回复中，只取前 onceViewCount 条（默认 2 条）
            fun hideList(comment: ShortVideoCommentListItem?): List<ShortVideoCommentReplyItem?> {
                // For example, with replies [A expanded, B, C, D] and onceViewCount null, the
                // filter leaves B, C and D, and the index limit of 2 keeps B and C. A null
                // comment, replyData or replys gives an empty list, and an onceViewCount of 0 also
                // gives an empty list.
                return comment?.replyData?.replys?.filter {
                    // A null reply entry passes this filter, because null != true, and it counts
                    // toward the display limit.
                    it?.isExpand != true
                }?.filterIndexed { index, _ -> index < (comment.replyData?.onceViewCount ?: 2) }
                    ?: emptyList()
            }

            // A null list and an empty list both show the error content. In that state, loading
            // only starts from its button.
            if (!commentList.value.isNullOrEmpty()) {
                // Pull-to-refresh is turned off, so only the load-more footer asks loadComments
                // for more data while the list is visible.
                SwipeLazyColumn(
                    state = swipeLazyColumState,
                    lazyListState = commentListState,
                    onLoadMore = {
                        loadComments(
                            viewModel,
                            scope,
                            errorContentState,
                            swipeLazyColumState,
                            errorMsg,
                            errorBtn,
                            commentList,
                            toastMsg
                        )
                    },
                    modifier = Modifier
                        .padding(bottom = bottomSheetBottomBarHeight)
                        .fillMaxSize(),
                    loadMoreEnabled = true,
                    refreshEnabled = false,
                    showLoadMoreFooter = true,
                ) {
                    // The non-null assertion depends on the enclosing emptiness check and reads
                    // the state again inside the lazy content.
                    val list = commentList.value!!
                    // The position index is ignored. Each comment's collapsed reply preview is
                    // worked out through hideList.
                    itemsIndexed(list) { _, item ->
                        hideList(item).forEach { _ ->
                        }
                    }
                }
            } else {
                // The message and button text are read from mutable states during composition, so
                // updating them recomposes this view. The button uses the same loadComments call
                // as the list's load-more.
                DefaultErrorContent(
                    state = errorContentState,
                    errorMessage = errorMsg.value,
                    buttonMessage = errorBtn.value,
                    onclick = {
                        loadComments(
                            viewModel,
                            scope,
                            errorContentState,
                            swipeLazyColumState,
                            errorMsg,
                            errorBtn,
                            commentList,
                            toastMsg
                        )
                    }
                )
            }

            // As a later child of the Box, the bar is drawn over the list at the bottom edge, and
            // its height matches the list's padding.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bottomSheetBottomBarHeight)
            ) {
                val (text, send, line) = createRefs()
            }

            // Center alignment overrides the Box's BottomCenter default. Because it is declared
            // last, the toast is drawn above both the list and the bar.
            ToastContent(Modifier.align(Alignment.Center),
                snackbarHostState = snackbarHostState
            )
        }
    }
}
