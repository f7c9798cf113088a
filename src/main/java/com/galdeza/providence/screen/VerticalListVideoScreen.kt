/*
 * Shows an album's short videos one per vertical page. Each vertical page holds a two-page
 * horizontal pager: the video and the album page. The view model's list, album, hot-list and
 * full-screen flows drive it all. The list is copied into local state on entry and again whenever
 * a one-off list result arrives, and that result also ends the pending load-more. The settled
 * vertical page sets the current content that comments go to, and it loads the next page near the
 * end. Like, comment, collect and pay check AppInfoStore.login first and open login otherwise;
 * comment and share results return as activity results that call the view model.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import com.galdeza.data.net.bean.AlbumMsg
import com.galdeza.providence.activity.ShareDialogActivity.Companion.startShareDialogActivity
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.ui.components.LoadMoreState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.bean.ContentData
import com.galdeza.providence.activity.InputDialogActivity.Companion.showInput
import com.galdeza.providence.activity.LoginAct.Companion.showLogin
import com.galdeza.providence.viewmodel.InputData
import com.galdeza.providence.viewmodel.InputId
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import kotlinx.coroutines.launch

/**
 * The vertical list of an album's short videos: one video a page, swiped up and down; like,
 * comment and collect the album from the side. [onBack] closes the page.
 */
@Composable
fun VerticalListVideoScreen(viewModel: VerticalListVideoViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val uiState by viewModel.ugcVideoListState.stateFlow.collectAsState()
    val albumMsg by viewModel.albumMsg.collectAsState()
    // Holds the message of the last list result, which the empty state shows; an empty message
    // falls back to the default text.
    val errorMessage = remember { mutableStateOf("") }
    // The view model puts a new list in place for each page it loads, before it reports the result.
    val ugcVideoListState = remember(viewModel) { mutableStateOf(viewModel.ugcVideoList) }
    // Reading value here recomposes the screen when the collector below assigns a list not equal
    // to the current one, since mutableStateOf compares by equals.
    val ugcVideoList = ugcVideoListState.value
    val isInFullScreen by viewModel.isInFullScreen.collectAsState()
    val playletHotList by viewModel.playletHotList.collectAsState()
    // Album mode: the album page is showing, so swiping up and down is off.
    val isAlbumMode = remember { mutableStateOf(false) }
    val showAlbumVideoListBottomSheet = remember { mutableStateOf(false) }
    // Starts as HasMore. Every list result, and every load-more request made when no next page
    // exists, ends its pending load with finish.
    val swipeLazyColumnState = rememberSwipeLazyColumnState(LoadMoreState.HasMore)
    // Holds the pid of the video last sent to the share dialog, read when that dialog returns; it
    // is empty if the video had no pid.
    val sharedId = remember { mutableStateOf("") }

    LaunchedEffect(viewModel) {
        // Runs once per view model and only when it holds no list yet, so a screen composed again
        // over a view model that already loaded keeps that list.
        if (viewModel.ugcVideoList.isNullOrEmpty()) viewModel.getPageData()
    }
    // The one-off results of the list requests: the list they loaded, and their message, shown
    // when the list is empty.
    LaunchedEffect(viewModel) {
        viewModel.ugcVideoListSingleState.flow.collect {
            ugcVideoListState.value = viewModel.ugcVideoList
            errorMessage.value = it.state.message
            // Reports whether a next page exists and whether this result succeeded; this runs for
            // the first page's result as well as for each load-more.
            swipeLazyColumnState.finish(viewModel.ugcVideoListHasNextPage.value, it.state is ApiRequestState.SUCCESS<*>)
        }
    }

    // System back and the 返回 label both go through onBack.
    BackHandler { onBack() }

    // The result is ignored, because the login state is read again from AppInfoStore.login on the
    // next click.
    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    // A share that went through counts on the video.
    val shareLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && sharedId.value.isNotEmpty()) viewModel.praiseShare(context, sharedId.value)
    }
    val inputLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A cancelled result, or one without data or input_text, changes nothing, so the draft
        // kept earlier stays.
        if (result.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("input_text")) {
            val inputAction = data.getIntExtra("input_action", 0)
            val inputText = data.getStringExtra("input_text") ?: ""
            // The pair of ids keys the draft; the comment button looks drafts up with an empty
            // secondId, as in InputId(pid, "").
            val inputId = InputId(data.getStringExtra("input_to_first_id") ?: "", data.getStringExtra("input_to_second_id") ?: "")
            // Keeps the text as the draft of its target, together with the target's level, uid and
            // uname; the input box reads them back through getInputData when it opens again.
            viewModel.setInputData(
                inputId,
                InputData(
                    inputText,
                    inputId.firstId,
                    inputId.secondId,
                    data.getStringExtra("input_to_level") ?: "",
                    data.getStringExtra("input_to_uid") ?: "",
                    data.getStringExtra("input_to_uname") ?: ""
                )
            )
            // A blank text points the input back at the current content. For example, writing to a
            // target with secondId "x" and clearing the text leaves currentInputId as
            // (currentContentId, ""). Non-blank text keeps its target.
            viewModel.setCurrentInputId(if (inputText.isBlank()) InputId(viewModel.currentContentId ?: "", "") else inputId)
            // Only action 1 with text sends; otherwise the draft stays for the next time.
            if (inputAction == 1 && inputText.isNotBlank()) {
                // Runs in the screen's remembered scope, which is cancelled when the screen leaves
                // composition.
                scope.launch { viewModel.commitInputData(context, inputText) }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // With no list, a loading text shows while uiState is LOADING; any other state shows the
        // last message and a refresh that requests the first page again.
        if (ugcVideoList.isNullOrEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                when (uiState.state) {
                    is UiState.LOADING -> Text("加载中…", color = Color.White, fontSize = 14.sp)
                    else -> {
                        Text(errorMessage.value.ifEmpty { "暂无内容～" }, color = Color.White, fontSize = 14.sp)
                        Text(
                            "刷新",
                            modifier = Modifier
                                .padding(top = 12.dp)
                                .clickable { viewModel.getPageData() }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color(0xFF478BFF),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        } else {
            // The page count lambda reads the current list, so the pager grows as pages are
            // appended.
            val pagerState = rememberPagerState { ugcVideoList.size }
            // The settled page is the current content: comments go to it; near the end the next
            // page of the list is loaded.
            LaunchedEffect(pagerState.settledPage, ugcVideoList.size) {
                // Keyed on the list size as well, so the end check runs again for the page already
                // settled after a load-more appends items; an index past the list ends the effect.
                val current = ugcVideoList.getOrNull(pagerState.settledPage) ?: return@LaunchedEffect
                val pid = current.pid ?: ""
                // Only a change of content resets the comment state, so recomposing or appending
                // on the same page keeps the input target and the loaded comments.
                if (viewModel.currentContentId != pid) {
                    viewModel.setCurrentContentId(pid)
                    viewModel.setCurrentContentSid(current.icon?.id ?: "")
                    viewModel.setCurrentInputId(InputId(pid, ""))
                    // Seeds the count from the list item and empties the comment list, so the
                    // previous video's comments are not shown for this one.
                    viewModel.currentCommentCount.save(current.tool?.commentsNum ?: 0)
                    viewModel.currentCommentList.save(mutableListOf())
                }
                // Asks for more once one of the last two pages is settled and a next page exists.
                // With 10 videos, settling on index 8 (8 >= 10 - 2) loads more, but index 7 does
                // not.
                if (pagerState.settledPage >= ugcVideoList.size - 2 && viewModel.ugcVideoListHasNextPage.value) {
                    viewModel.loadMore()
                }
            }
            // Each video is a page of two: the video, and beside it the album page.
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = !isAlbumMode.value
            ) { pageIndex ->
                val horizontalPagerState = rememberPagerState { 2 }
                // Keeps isAlbumMode in step with horizontal swipes; changePageMode from inside the
                // page writes the same state, and the later write wins.
                LaunchedEffect(horizontalPagerState.settledPage) { isAlbumMode.value = horizontalPagerState.settledPage == 1 }
                // VerticalVideoPagerPage returns the page content, which is then called with this
                // pager scope and the horizontal page index.
                HorizontalPager(state = horizontalPagerState, modifier = Modifier.fillMaxSize()) { page ->
                    VerticalVideoPagerPage(
                        ugcVideoList,
                        pageIndex,
                        isInFullScreen,
                        !playletHotList.isNullOrEmpty(),
                        pagerState,
                        horizontalPagerState,
                        false,
                        albumMsg ?: AlbumMsg(),
                        onLikeClick = { isLike, contentData ->
                            if (AppInfoStore.login) viewModel.insert(context, isLike, contentData)
                            else loginLauncher.showLogin(context)
                        },
                        onShareClick = { contentData ->
                            sharedId.value = contentData.pid ?: ""
                            shareLauncher.startShareDialogActivity(
                                context,
                                contentData.title,
                                contentData.subTitle ?: contentData.desc,
                                contentData.shareUrl ?: "",
                                contentData.poster ?: ""
                            )
                        },
                        onCommentClick = { contentData ->
                            if (AppInfoStore.login) {
                                val pid = contentData.pid ?: ""
                                // The comment button always targets the video itself, so its draft
                                // is looked up by InputId(pid, "") and no second id, level or user
                                // is passed.
                                val draft = viewModel.getInputData(InputId(pid, ""))
                                inputLauncher.showInput(context, draft?.text ?: "", toFirstId = pid)
                            } else loginLauncher.showLogin(context)
                        },
                        inputCommentClick = {
                            if (AppInfoStore.login) {
                                // The write box reopens whichever target was set last, with its
                                // draft, level and user; an empty firstId falls back to the
                                // current content id.
                                val draft = viewModel.getInputData(viewModel.currentInputId)
                                inputLauncher.showInput(
                                    context,
                                    draft?.text ?: "",
                                    toFirstId = viewModel.currentInputId.firstId.ifEmpty { viewModel.currentContentId ?: "" },
                                    toSecondId = viewModel.currentInputId.secondId,
                                    toLevel = draft?.toLevel ?: "",
                                    toUId = draft?.uid ?: "",
                                    toUName = draft?.uname ?: ""
                                )
                            } else loginLauncher.showLogin(context)
                        },
                        onPayClick = { type ->
                            val product = ugcVideoList.getOrNull(pagerState.settledPage)?.product ?: albumMsg?.product
                            if (!AppInfoStore.login) loginLauncher.showLogin(context)
                            else if (type == PaymentType.POINT) viewModel.orderVideoByPoint(context, product?.productId ?: "")
                        },
                        onCollectClick = {
                            if (AppInfoStore.login) viewModel.albumCollect(
                                context,
                                albumMsg?.albumId ?: viewModel.aid.value,
                                if (albumMsg?.collection == true) "0" else "1"
                            )
                            else loginLauncher.showLogin(context)
                        },
                        scope = scope,
                        onPlayEnd = { contentData -> viewModel.end(contentData.pid ?: contentData.witnessId ?: "", "") },
                        changePageMode = { isAlbumMode.value = it },
                        changeInFullScreen = { viewModel.changeIsInFullScreen(it) },
                        swipeLazyColumnState = swipeLazyColumnState,
                        loadMore = { if (viewModel.ugcVideoListHasNextPage.value) viewModel.loadMore() else swipeLazyColumnState.finish(false, true) },
                        showAlbumVideoListBottomSheet = showAlbumVideoListBottomSheet,
                    )(this, page)
                }
            }
            // The album's videos as a sheet (drama-series mode): a tap moves the pager to that video.
            if (showAlbumVideoListBottomSheet.value) {
                // Covers the whole screen, and a tap that no sheet item consumes closes the sheet.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { showAlbumVideoListBottomSheet.value = false }
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .fillMaxHeight(0.6f)
                            .background(Color(0xFF161616))
                    ) {
                        // The item content gets the settled page; picking an index hides the sheet
                        // and then jumps the vertical pager to that video.
                        val itemContent = AlbumVideoItemContent(ugcVideoList, pagerState.settledPage) { index ->
                            showAlbumVideoListBottomSheet.value = false
                            // scrollToPage suspends, so it runs in the screen's scope, and it
                            // moves without animation.
                            scope.launch { pagerState.scrollToPage(index) }
                        }
                        items(ugcVideoList.size) { index -> itemContent(this, index) }
                    }
                }
            }
        }
        // Drawn last in the Box, so it stays on top of the pager and the sheet.
        Text(
            "返回",
            modifier = Modifier
                .statusBarsPadding()
                .clickable { onBack() }
                .padding(16.dp),
            color = Color.White,
            fontSize = 15.sp
        )
    }
}
