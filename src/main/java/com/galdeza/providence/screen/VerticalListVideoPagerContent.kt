/*
 * Builds the content of one page in the album pager. A page shows either a refreshable error view
 * or the vertical video pager with its callbacks. Each like, comment, pay, collect and share
 * callback first stores its argument in a MutableState holder passed to the constructor. It then
 * checks AppInfoStore.getLogin(): if logged in, it runs the action, which reads the argument back
 * from that holder; if not, it opens LoginAct through that action's own launcher. Full-screen,
 * drama-series and expanded flags are read from state holders once per composition, and the list,
 * paging, end-of-play and full-screen changes are sent to the view model.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.activity.InputDialogActivity
import com.galdeza.providence.activity.LoginAct
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements the composable `PagerScope.(Int) -> Unit` function type, so an instance can be passed
 * as a pager's page-content lambda. All collaborators live in constructor properties, so invoke
 * receives only the scope and the page index.
 */
private class VerticalListVideoPagerContent(
    private val ugcVideoList: SnapshotStateList<ContentData>,
    private val albumListPagerState: PagerState,
    private val playletHotList: List<ContentData>,
    private val episodeLast: Int,
    private val albumMsg: AlbumMsg,
    private val viewModel: VerticalListVideoViewModel,
    private val context: Context,
    private val likeClickLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val commentDialogState: MutableState<Boolean>,
    private val commentClickLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val coroutineScope: CoroutineScope,
    private val commentListState: LazyListState,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val payClickLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val collectClickLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val isInFullScreenState: State<Boolean>,
    private val shareClickLoginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val errorContentState: ErrorContentState,
    private val isInDramaSeriesModeState: MutableState<Boolean>,
    private val playletHotListExpandedState: MutableState<Boolean>,
    private val onLikeContentDataState: MutableState<ContentData>,
    private val onLikeIsLikeState: MutableState<Boolean>,
    private val onCommentContentDataState: MutableState<ContentData>,
    private val onPayTypeState: MutableState<PaymentType>,
    private val showPayDialogState: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val onShareContentDataState: MutableState<ContentData>,
    private val showBackBtnState: MutableState<Boolean>,
    private val errorMessageState: MutableState<String>,
) : @Composable PagerScope.(Int) -> Unit {

    // Runs for every page the pager composes, not just the visible one, so the early return below
    // decides which pages get the full video UI.
    @Composable
    override fun invoke(pagerScope: PagerScope, index: Int) {
        // index 为 ugcVideoList 条目索引，仅在等于 albumListPagerState.settledPage 时显示视频页
        if (ugcVideoList.isEmpty() || index != albumListPagerState.settledPage) {
            // Shown when the list is empty or the page is not the settled one. For example, while
            // settledPage is 3, composing pages 2 or 4 during a swipe lands here; the refresh
            // button calls viewModel.refresh().
            DefaultErrorContent(
                state = errorContentState,
                onRefreshClick = remember(viewModel) { { viewModel.refresh() } },
                errorMessage = errorMessageValue(errorMessageState),
                refreshText = "\u5237\u65b0",
                showRefreshButton = true,
                showErrorImage = true,
            )
            // Returning here skips building callbacks and the video pager for pages that are not
            // settled.
            return
        }

        val isInFullScreen = isInFullScreenValue(isInFullScreenState)
        val isInDramaSeriesMode = isInDramaSeriesModeValue(isInDramaSeriesModeState)
        // The hot list counts as expanded only when the flag is set and there are items, so a true
        // flag with an empty playletHotList gives false.
        val isPlayletHotListExpanded = isPlayletHotListExpandedValue(playletHotListExpandedState) && playletHotList.isNotEmpty()

        val onLoadMore = remember(viewModel) {
            {
                // loadMore is skipped once ugcVideoListHasNextPage is false, so reaching the end
                // of the list does not trigger more requests.
                if (viewModel.ugcVideoListHasNextPage.value) viewModel.loadMore()
                // Fixes the lambda's result type to Unit so it matches the `() -> Unit` shape the
                // pager expects.
                Unit
            }
        }

        // Keyed only on objects that can change between compositions; the state holders are fixed
        // constructor properties and need no keys.
        val onLikeClick = remember(viewModel, context, likeClickLoginLauncher) {
            { isLike: Boolean, contentData: ContentData ->
                setOnLikeContentData(onLikeContentDataState, contentData)
                // onLike reads the content and the like flag from these holders rather than from
                // the lambda arguments, so both must be written before the login check.
                setOnLikeIsLike(onLikeIsLikeState, isLike)
                if (AppInfoStore.getLogin()) onLike(
                    viewModel,
                    context,
                    onLikeContentDataState,
                    onLikeIsLikeState
                )
                else LoginAct.showLogin(likeClickLoginLauncher, context)
            }
        }

        val onCommentClick = remember(viewModel, commentDialogState, commentClickLoginLauncher, context) {
            { contentData: ContentData ->
                setOnCommentContentData(onCommentContentDataState, contentData)
                // Opens the comment dialog through commentDialogState only for a logged-in user;
                // otherwise only the content holder is updated before login is shown.
                if (AppInfoStore.getLogin()) onComment(
                    viewModel,
                    onCommentContentDataState,
                    commentDialogState
                )
                else LoginAct.showLogin(commentClickLoginLauncher, context)
            }
        }

        // The scroll offset argument is ignored. Each call starts a new coroutine in
        // coroutineScope because scrollCommentList suspends.
        val onCommentListScroll = remember(coroutineScope, commentListState) {
            { it: Int ->
                coroutineScope.launch {
                    scrollCommentList(commentListState)
                }
                Unit
            }
        }

        val onPayClick = remember(viewModel, albumMsg, activityResultLauncher, context, payClickLoginLauncher) {
            { type: PaymentType ->
                setOnPayType(onPayTypeState, type)
                // onPay receives albumMsg, the dialog flag and the snackbar host along with the
                // pay-type holder written just above.
                if (AppInfoStore.getLogin()) onPay(
                    viewModel,
                    albumMsg,
                    onPayTypeState,
                    showPayDialogState,
                    activityResultLauncher,
                    context,
                    snackbarHostState
                )
                else LoginAct.showLogin(payClickLoginLauncher, context)
            }
        }

        // Collect takes no item argument and acts on albumMsg as a whole.
        val onCollectClick = remember(albumMsg, viewModel, context, collectClickLoginLauncher) {
            {
                if (AppInfoStore.getLogin()) onCollect(albumMsg, viewModel, context)
                else LoginAct.showLogin(collectClickLoginLauncher, context)
            }
        }

        // Keyed on the State object, not its value, so onShare reads the current full-screen value
        // at click time.
        val onShareClick = remember(isInFullScreenState, activityResultLauncher, context, shareClickLoginLauncher) {
            { contentData: ContentData ->
                setOnShareContentData(onShareContentDataState, contentData)
                if (AppInfoStore.getLogin()) onShare(
                    activityResultLauncher,
                    context,
                    onShareContentDataState,
                    isInFullScreenState
                )
                else LoginAct.showLogin(shareClickLoginLauncher, context)
            }
        }

        // No keys are needed because the callback only writes to a holder that belongs to this
        // instance.
        val onBackBtnChange = remember {
            { showBackBtn: Boolean -> setShowBackBtn(showBackBtnState, showBackBtn) }
        }

        val onEndContentData = remember(viewModel) {
            { contentData: ContentData ->
                val witnessId = contentData.pid ?: contentData.witnessId ?: ""
                viewModel.end(witnessId, "")
            }
        }

        val onInputClick = remember(viewModel, activityResultLauncher, context, isInFullScreenState) {
            {
                // Reply data is looked up by the view model's current input id. Missing fields
                // become empty strings, and toFirstId falls back to currentContentId.
                val replyInfo = viewModel.currentInputId.let { viewModel.getInputData(it) }
                // isInPortraitFullScreen is passed as 1 or 0 from the full-screen value at the
                // moment of the click.
                InputDialogActivity.showInput(
                    launcher = activityResultLauncher,
                    context = context,
                    inputText = replyInfo?.text ?: "",
                    pId = null,
                    toFirstId = replyInfo?.toFirstId ?: viewModel.currentContentId ?: "",
                    toSecondId = replyInfo?.toSecondId ?: "",
                    toLevel = replyInfo?.toLevel ?: "",
                    uid = replyInfo?.uid ?: "",
                    uname = replyInfo?.uname ?: "",
                    isInPortraitFullScreen = if (isInFullScreenValue(isInFullScreenState)) 1 else 0,
                )
            }
        }

        // The drama-series flag is stored only in the local state holder, which is read again on
        // the next composition.
        val onDramaSeriesChange = remember {
            { dramaMode: Boolean -> setIsInDramaSeriesMode(isInDramaSeriesModeState, dramaMode) }
        }

        // Full-screen changes go to the view model, while the value passed down is read from
        // isInFullScreenState.
        val onFullScreenChange = remember(viewModel) {
            { inFullScreen: Boolean -> viewModel.changeIsInFullScreen(inFullScreen) }
        }

        // Receives the flag values read above plus the remembered callbacks, so the callbacks keep
        // their identity across recompositions unless their keys change.
        VerticalVideoPager(
            isInFullScreen = isInFullScreen,
            isInDramaSeriesMode = isInDramaSeriesMode,
            episodeLast = episodeLast,
            ugcVideoList = ugcVideoList,
            isPlayletHotListExpanded = isPlayletHotListExpanded,
            albumMsg = albumMsg,
            onLoadMore = onLoadMore,
            onLikeClick = onLikeClick,
            onCommentClick = onCommentClick,
            onCommentListScroll = onCommentListScroll,
            onPayClick = onPayClick,
            onCollectClick = onCollectClick,
            swipeLazyColumnState = swipeLazyColumnState,
            onShareClick = onShareClick,
            onBackBtnChange = onBackBtnChange,
            onEndContentData = onEndContentData,
            onInputClick = onInputClick,
            onDramaSeriesChange = onDramaSeriesChange,
            onFullScreenChange = onFullScreenChange,
        )
    }
}
