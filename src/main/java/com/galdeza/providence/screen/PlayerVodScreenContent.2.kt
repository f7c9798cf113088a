/*
 * Builds the content under the video player: a detail block with share and favorite actions and,
 * outside fullscreen, a paged comment section. Comments live in a remembered snapshot list that
 * local functions fill, patch and trim through callbacks handed to PlayerVodViewModel. The same
 * callbacks update the paging flag and the error panel, which are kept in separate remembered
 * states. The first comment page loads once on first composition, and the favorite flag is
 * refreshed whenever the detail item changes. Favoriting needs a non-blank user id; otherwise the
 * login screen is launched instead.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.PlayVodData
import com.galdeza.data.net.bean.PlayerVodCommentItem
import com.galdeza.data.net.bean.PlayerVodDetailItemList
import com.galdeza.providence.activity.LoginAct.Companion.showLogin
import com.galdeza.providence.activity.ShareDialogActivity
import com.galdeza.providence.viewmodel.PlayerVodViewModel
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

@Composable
fun PlayerVodScreenContent(
    descInfo: PlayerVodDetailItemList?,
    viewModel: PlayerVodViewModel,
    showToast: (String) -> Unit,
    favorite: MutableState<Boolean>,
    title:String,
    context: Context,
    shareUrl:String,
    playVodData:PlayVodData?,
    poster: String,
    contentId: String,
    videoId: String,
    favoriteLoginResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    isFullscreen:MutableState<Boolean>,
) {
    // Set from each successful page's answer. A failed load reuses the last value, so the swipe
    // state keeps its previous paging status.
    val hasMore = remember { mutableStateOf(false) }
    val swipeColumnState = rememberSwipeLazyColumnState()

    // Text and button label for the error panel; errorContentState only receives the type.
    val errorMessage = remember { mutableStateOf("") }
    val errorBtn = remember { mutableStateOf("") }
    val errorContentState = rememberErrorContentState()

    // Remembered with errorContentState as its key, so the same callback instance reaches every
    // load, delete and send path until that state changes.
    val onError = remember(errorContentState) {
        { type: ErrorType, message: String, btn: String ->
            errorMessage.value = message
            errorBtn.value = btn
            errorContentState.updateErrorType(type)
        }
    }

    // Passed to the comment screen. Only top-level sends change it, setting it to the opposite of
    // the send-state result.
    val isFirst = remember { mutableStateOf(true) }
    // A snapshot list, so adding, removing or replacing items recomposes the comment screen. Null
    // items from a page are dropped before they enter it.
    val commentList = remember {
        mutableStateListOf<PlayerVodCommentItem>()
    }


    // Requests a page of 20 with an empty last id, meaning from the start. Success stores hasMore
    // and finishes the swipe state as successful; failure shows a toast and finishes it as failed.
    fun loadFirstCommentList() {
        viewModel.loadComments(
            count = 20,
            isEmpty = commentList.isEmpty(),
            lastCommentId = "",
            setPageState = onError,
            showErrorToast = { e ->
                showToast(e)
                swipeColumnState.finish(hasMore.value, false)
            },
            clearList = {
                commentList.clear()
            },
            addList = { list, hasMore2 ->
                hasMore.value = hasMore2
                commentList.addAll(list.filterNotNull())
                swipeColumnState.finish(hasMore2, true)
            }
        )
    }

    // Same request as loadFirstCommentList, except the page is anchored at the lastId supplied by
    // the comment screen's onLoadMore.
    fun loadMoreComment(lastId: String) {
        viewModel.loadComments(
            count = 20,
            isEmpty = commentList.isEmpty(),
            lastCommentId = lastId,
            setPageState = onError,
            showErrorToast = { e ->
                showToast(e)
                swipeColumnState.finish(hasMore.value, false)
            },
            clearList = {
                commentList.clear()
            },
            addList = { list, hasMore2 ->
                hasMore.value = hasMore2
                commentList.addAll(list.filterNotNull())
                swipeColumnState.finish(hasMore2, true)
            }
        )
    }

    fun delComment(commentId: String) {
        viewModel.deleteComment(
            commentId = commentId,
            setDeleteState = { result ->
                commentList.find { it.commentId == commentId }?.let {
                    // The row is replaced with a copy rather than changed in place, because the
                    // snapshot list only notices writes to its slots. The copied loading flag
                    // marks the pending delete on that row.
                    commentList[commentList.indexOf(it)] = it.copy(isLoading = result)
                }
            },
            showErrorToast = showToast,
            removeItem = { id ->
                commentList.removeIf { it.commentId == id }
                if (commentList.isEmpty()) {
                    // If the list empties while the server still has more comments, it is refilled
                    // from the first page. Otherwise the empty panel is shown with no button.
                    if (hasMore.value) {
                        loadFirstCommentList()
                    } else {
                        onError(ErrorType.EMPTY, "暂无评论内容", "")
                    }
                }
            }
        )
    }

    // parentId decides which loading flag the send state drives: blank means a top-level comment
    // and toggles isFirst, while a reply to comment "c1" marks row c1 as loading. On success, the
    // new item is inserted at the top and the error panel is cleared to NONE, so an empty panel
    // gives way to the list.
    fun sendComment(comment: String, parentId: String, replyId: String, replyName: String) {
        viewModel.sendComment(
            comment = comment,
            toSid = replyId,
            toNick = replyName,
            setSendState = { result ->
                if (parentId.isNotBlank()) {
                    commentList.find { it.commentId == parentId }?.let {
                        commentList[commentList.indexOf(it)] =
                            it.copy(isLoading = result)
                    }
                } else {
                    isFirst.value = !result
                }
            },
            showToast = showToast,
            addItem = {
                it?.let { commentList.add(0, it) }
                onError(ErrorType.NONE, "", "")
            }
        )
    }

    // Keyed on descInfo, so the favorite flag is recomputed each time a new detail item arrives.
    LaunchedEffect(descInfo) {
        playerVodScreenFavorite(descInfo, favorite)
    }
    // The Unit key makes the first page load once, when this content enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        loadFirstCommentList()
    }

    Column(
        modifier = Modifier.background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The detail block stays visible in fullscreen; only the comment section below depends on
        // isFullscreen.
        PlayerVodDetail(
            title,
            descInfo?.desc ?: "",
            favorite.value,
            doShare = remember(context, title, descInfo, shareUrl, playVodData, poster) {
                {
                    //去分享
                    val subTitle = descInfo?.subTitle ?: descInfo?.desc ?: ""
                    // The play data's poster wins over the passed-in poster. The subtitle above
                    // falls back to the description, then to an empty string.
                    val shareCover = playVodData?.poster ?: poster
                    ShareDialogActivity.startShareDialogActivity(
                        context,
                        title,
                        subTitle,
                        shareUrl,
                        shareCover
                    )
                }
            },
            doFavorite = remember(
                viewModel,
                contentId,
                videoId,
                descInfo,
                playVodData,
                poster,
                title,
                showToast,
                favoriteLoginResultLauncher,
                context
            ) {
                {
                    // The user id is read at click time, so a login finished later counts on the
                    // next tap. favorite is not a remember key because its value is read through
                    // the MutableState when the lambda runs.
                    val userId = UserInfoStore.userInfo.id
                    if (userId.isNotBlank()) {
                        // Passes the inverse of the current flag: true adds the collection, false
                        // cancels it.
                        doFavorite(
                            viewModel,
                            contentId,
                            videoId,
                            descInfo,
                            playVodData,
                            poster,
                            title,
                            showToast,
                            favorite,
                            !favorite.value
                        )
                    } else {
                        // Without a user id nothing is collected; the login screen is started
                        // through the launcher and a prompt toast follows.
                        favoriteLoginResultLauncher.showLogin(context)
                        showToast("请先登录")
                    }
                }
            }
        )
        // Comments leave composition in fullscreen. Their list and paging state survive because
        // they are remembered above this branch.
        if (!isFullscreen.value) {
            PlayerVodCommentScreen(
                commentList,
                swipeColumnState,
                isFirst.value,
                errorContentState,
                errorMessage.value,
                errorBtn.value,
                onReload = {
                    loadFirstCommentList()
                },
                onLoadMore = { lastId ->
                    loadMoreComment(lastId)
                },
                doDelete = {
                    delComment(it)
                },
                onSendComment = {
                    sendComment(
                        comment = it,
                        parentId = "",
                        replyId = UserInfoStore.id,
                        replyName = ""
                    )
                },
                onSendReplyComment = { id, text ->
                    val playCmt = commentList.find { it.commentId == id }
                    playCmt?.let {
                        // The reply target comes from the stored comment. Its id drives that row's
                        // loading flag, and its author id and nick address the reply. An id not
                        // found in the list sends nothing.
                        sendComment(
                            comment = text,
                            parentId = it.commentId ?: "",
                            replyId = it.fromSid ?: "",
                            replyName = it.fromNick ?: ""
                        )
                    }
                },
                onLogin = {
                    viewModel.refreshPlayVodDetail()
                }
            )
        }
    }
}

/** Collects ([collect] true) or takes back the video, as PlayerVodScreen's own doFavorite does; [favorite] follows the answer. */
private fun doFavorite(
    viewModel: PlayerVodViewModel,
    contentId: String,
    videoId: String,
    descInfo: PlayerVodDetailItemList?,
    playVodData: PlayVodData?,
    poster: String,
    title: String,
    showToast: (String) -> Unit,
    favorite: MutableState<Boolean>,
    collect: Boolean
) {
    // Missing detail or play data falls back to defaults: orientation "1", the passed poster and
    // title, and empty strings elsewhere. The first product argument is empty unless
    // albumProductType is non-empty; for example, albumProductType "" with productId "p9" sends ""
    // and then "p9".
    if (collect) {
        viewModel.addCollection(
            contentId,
            videoId,
            descInfo?.isHorizontalScreen ?: "1",
            playVodData?.poster ?: poster,
            descInfo?.title ?: title,
            playVodData?.model ?: "",
            if (playVodData?.product?.albumProductType.isNullOrEmpty()) "" else playVodData?.product?.productId ?: "",
            playVodData?.product?.productId ?: "",
            playVodData?.siteId ?: "",
            { favorite.value = it },
            showToast
        )
    } else {
        // Cancelling needs only the content id; the same callback writes the answer into favorite.
        viewModel.cancelCollection(contentId, { favorite.value = it }, showToast)
    }
}
