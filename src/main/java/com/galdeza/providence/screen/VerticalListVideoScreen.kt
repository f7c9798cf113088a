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
    val errorMessage = remember { mutableStateOf("") }
    // The view model puts a new list in place for each page it loads, before it reports the result.
    val ugcVideoListState = remember(viewModel) { mutableStateOf(viewModel.ugcVideoList) }
    val ugcVideoList = ugcVideoListState.value

    LaunchedEffect(viewModel) {
        if (viewModel.ugcVideoList.isNullOrEmpty()) viewModel.getPageData()
    }
    // The one-off results of the list requests: the list they loaded, and their message, shown
    // when the list is empty.
    LaunchedEffect(viewModel) {
        viewModel.ugcVideoListSingleState.flow.collect {
            ugcVideoListState.value = viewModel.ugcVideoList
            errorMessage.value = it.state.message
        }
    }

    BackHandler { onBack() }

    val loginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    val inputLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("input_text")) {
            val inputAction = data.getIntExtra("input_action", 0)
            val inputText = data.getStringExtra("input_text") ?: ""
            val inputId = InputId(data.getStringExtra("input_to_first_id") ?: "", data.getStringExtra("input_to_second_id") ?: "")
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
            viewModel.setCurrentInputId(if (inputText.isBlank()) InputId(viewModel.currentContentId ?: "", "") else inputId)
            // Only action 1 with text sends; otherwise the draft stays for the next time.
            if (inputAction == 1 && inputText.isNotBlank()) {
                scope.launch { viewModel.commitInputData(context, inputText) }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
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
            val pagerState = rememberPagerState { ugcVideoList.size }
            // The settled page is the current content: comments go to it; near the end the next
            // page of the list is loaded.
            LaunchedEffect(pagerState.settledPage, ugcVideoList.size) {
                val current = ugcVideoList.getOrNull(pagerState.settledPage) ?: return@LaunchedEffect
                val pid = current.pid ?: ""
                if (viewModel.currentContentId != pid) {
                    viewModel.setCurrentContentId(pid)
                    viewModel.setCurrentContentSid(current.icon?.id ?: "")
                    viewModel.setCurrentInputId(InputId(pid, ""))
                    viewModel.currentCommentCount.save(current.tool?.commentsNum ?: 0)
                    viewModel.currentCommentList.save(mutableListOf())
                }
                if (pagerState.settledPage >= ugcVideoList.size - 2 && viewModel.ugcVideoListHasNextPage.value) {
                    viewModel.loadMore()
                }
            }
            VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                val contentData = ugcVideoList[page]
                VerticalListVideoPage(
                    contentData = contentData,
                    albumName = albumMsg?.albumName ?: "",
                    collected = albumMsg?.collection == true,
                    onLikeClick = {
                        if (AppInfoStore.login) viewModel.insert(context, contentData.tool?.liked != true, contentData)
                        else loginLauncher.showLogin(context)
                    },
                    onCommentClick = {
                        if (AppInfoStore.login) {
                            val pid = contentData.pid ?: ""
                            val draft = viewModel.getInputData(InputId(pid, ""))
                            inputLauncher.showInput(context, draft?.text ?: "", toFirstId = pid)
                        } else loginLauncher.showLogin(context)
                    },
                    onCollectClick = {
                        if (AppInfoStore.login) viewModel.albumCollect(
                            context,
                            albumMsg?.albumId ?: viewModel.aid.value,
                            if (albumMsg?.collection == true) "0" else "1"
                        )
                        else loginLauncher.showLogin(context)
                    }
                )
            }
        }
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

/** One video of the list: its poster and title, with like, comment and collect on the right. */
@Composable
private fun VerticalListVideoPage(
    contentData: ContentData,
    albumName: String,
    collected: Boolean,
    onLikeClick: () -> Unit,
    onCommentClick: () -> Unit,
    onCollectClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        AsyncImage(
            model = contentData.poster ?: contentData.verticalImg,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                (if (contentData.tool?.liked == true) "已赞 " else "点赞 ") + (contentData.tool?.likesNum ?: 0),
                modifier = Modifier.clickable { onLikeClick() },
                color = Color.White,
                fontSize = 13.sp
            )
            Text(
                "评论 ${contentData.tool?.commentsNum ?: 0}",
                modifier = Modifier.clickable { onCommentClick() },
                color = Color.White,
                fontSize = 13.sp
            )
            Text(
                if (collected) "已收藏" else "收藏",
                modifier = Modifier.clickable { onCollectClick() },
                color = Color.White,
                fontSize = 13.sp
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(16.dp)
        ) {
            if (albumName.isNotEmpty()) Text(albumName, color = Color(0xFFCCCCCC), fontSize = 13.sp)
            Text(contentData.title ?: "", color = Color.White, fontSize = 16.sp)
        }
    }
}
