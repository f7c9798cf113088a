/*
 * Shows the user's collection as a two-column grid of cards, with pull-to-refresh and load-more
 * passed to the view model, or a loading, error or empty placeholder when there is nothing to
 * show. The list-state flow is turned into an ErrorType during composition. A second flow is
 * collected only while the screen is at least STARTED. It ends the swipe refresh or load, stores
 * the message for the placeholder and, if items are already on screen, shows errors as a snackbar.
 * Tapping a card opens VodVideoAct for its content or album id. HorizontalTwoImageContent draws
 * each card as an equal-width cell of a row.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.CollectionData
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.CollectionListViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.R
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

import kotlinx.coroutines.launch

@Composable
fun CollectionListScreen(
    viewModel: CollectionListViewModel,
    onBack:() -> Unit,
){
    val context = LocalContext.current
    val getListState = viewModel.getGetListState().stateFlow.collectAsState()
    val swipeState = rememberSwipeLazyColumnState()
    val collectionData = viewModel.collectionList
    // The view model's list is copied into a new state list on each recomposition, and is null
    // when collectionList is null, which sends the screen to the placeholder branch.
    val data = collectionData?.toMutableStateList()
    val errorContentState = rememberErrorContentState()

    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    var errorMessage by remember { mutableStateOf("") }



    // The mapping runs in composition rather than in an effect, so it is applied again on every
    // recomposition. Any state not listed, such as a successful load, resets the type to NONE.
    val getListUiState = getListState.value.state
    when(getListUiState){
        is UiState.LOADING -> {
            errorContentState.updateErrorType(ErrorType.LOADING)
        }
        is UiState.ERROR -> {
            errorContentState.updateErrorType(ErrorType.OTHER)
        }
        is UiState.EMPTY -> {
            errorContentState.updateErrorType(ErrorType.EMPTY)
        }
        is UiState.UNCONNECTED -> {
            errorContentState.updateErrorType(ErrorType.NETWORK)
        }
        else -> {
            errorContentState.updateErrorType(ErrorType.NONE)
        }
    }

    val getListSingleState = viewModel.getGetListSingleState().flow
    val lifecycleOwner = LocalLifecycleOwner.current
    // One collector runs per flow and lifecycle owner; flowWithLifecycle pauses collection below
    // STARTED and resumes it when the screen is started again.
    val currentData by rememberUpdatedState(data)
    LaunchedEffect(getListSingleState, lifecycleOwner) {
        getListSingleState.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED).collect {
            // The refresh is reported complete only for a SUCCESS event. hasMore is read from the
            // view model when each event arrives, not when the effect starts.
            swipeState.finish(hasMore = viewModel.hasNextPage.value, refreshComplete = it.state is ApiRequestState.SUCCESS<*>)
            // The message is kept even when items are showing, so the placeholder has text if the
            // list later becomes empty.
            errorMessage = it.state.message
            // currentData comes from rememberUpdatedState, so this long-running collector sees the
            // latest list without restarting. Errors become a snackbar only when cards are
            // visible. With an empty list the placeholder already shows the error.
            if(currentData?.isNotEmpty() == true){
                if(it.state is ApiRequestState.ERROR){
                    coroutineScope.launch {
                        // Dismissing the current snackbar first makes the new error replace it
                        // rather than wait behind it, because SnackbarHostState shows one snackbar
                        // at a time.
                        snackbarHostState.currentSnackbarData?.dismiss()
                        snackbarHostState.showSnackbar(it.state.message)
                    }
                }
            }
        }
    }

    TopBarContentView(
       title = "我的收藏",
        back = { onBack() }
    ){
        Box(modifier = Modifier.fillMaxSize()) {
        // Cards are drawn only for a non-empty list. Null or empty falls through to the
        // placeholder, which reflects errorContentState.
        if(data != null && data.isNotEmpty()){

            SwipeLazyColumn(
                modifier = Modifier.fillMaxSize().background(Color.White).padding(start = 15.dp, top = 15.dp, end = 15.dp),
                state = swipeState,
                onRefresh = {
                    viewModel.refresh()
                },
                onLoadMore = {
                    viewModel.loadMore()
                }
            ) {
                // Items are grouped in pairs, one lazy item per row. For example, 5 items give
                // rows of sizes 2, 2 and 1.
                data.chunked(2).forEach {
                    item {
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(15.dp), verticalAlignment = Alignment.Top) {
                            it.forEach {
                                // Only model "1" with a non-empty contentId, or "album_video" with
                                // a non-empty albumId, opens the player, with the model string
                                // passed along. Any other item does nothing when tapped.
                                HorizontalTwoImageContent(
                                    image = it.poster ?: "",
                                    title = it.title ?: "",
                                    subTitle = it.subTitle ?: "",
                                    onClick = {
                                        if(it.model == "1" && !it.contentId.isNullOrEmpty()){
                                            VodVideoAct.startVodVideoAct(context, it.contentId!!, "1")
                                        }
                                        else if(it.model == "album_video" && !it.albumId.isNullOrEmpty()){
                                            VodVideoAct.startVodVideoAct(context, it.albumId!!, "album_video")
                                        }
                                    },
                                )
                            }
                            // In a one-card row, an empty weighted box takes the second half, so
                            // the last card of an odd-sized list stays half width instead of
                            // filling the row.
                            if(it.size < 2){
                                //空余位置
                                Box(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            }
        }
        else{
            // When the state is EMPTY the retry label is blank. Otherwise a retry label is shown,
            // and its callback reloads from the first page through refresh.
            DefaultErrorContent(
                errorContentState = errorContentState,
                errorMsg = errorMessage,
                retryString = if(errorContentState.errorType == ErrorType.EMPTY) "" else "重试",
            ){
                viewModel.refresh()
            }
        }
        // The host sits last in the Box, so it is drawn above either branch at the bottom centre.
        SnackbarHost(hostState = snackbarHostState, modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}


/**
 * Declared on RowScope so weight(1f) can split the row equally between the two cards. The spacer
 * in CollectionListScreen relies on the same weight.
 */
@Composable
fun RowScope.HorizontalTwoImageContent(
    image:String,
    title:String,
    subTitle:String,
    onClick: ()->Unit,
){
    // The background is painted with the rounded shape, then the clip keeps the image corners and
    // the click ripple inside it.
    Column(modifier = Modifier.padding(bottom = 15.dp).fillMaxWidth().weight(1f).background(Color(0xFFFAFAFA), RoundedCornerShape(10.dp)).clip(RoundedCornerShape(10.dp)).clickable { onClick() }) {
        // The width fills the cell and the height follows from the fixed aspect ratio, with the
        // image cropped to fit. The same placeholder shows while loading and on failure.
        GlideImage(
            image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize().aspectRatio(1.7934783f),
            contentScale = ContentScale.Crop,
            transition = CrossFade(animationSpec = tween(durationMillis = 1000)),
            loading = placeholder(R.mipmap.default_img),
            failure = placeholder(R.mipmap.default_img)
        )
        // The title is held to one line and the subtitle to at most two, each cut off with an
        // ellipsis, so cards in a row differ in height only by the subtitle.
        Text(
            modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp),
            text = title,
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier.padding( start = 10.dp, top = 2.5.dp, end = 10.dp, bottom = 10.dp),
            text = subTitle,
            color = Color(0xFF999999),
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
