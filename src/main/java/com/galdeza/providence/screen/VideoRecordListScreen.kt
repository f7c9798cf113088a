/*
 * Shows a list of video play records as cards laid out two per row, with a top-bar icon that asks
 * before clearing the records. The list comes from the view model's state flow, so the screen
 * redraws whenever that flow emits. A tap on a card opens VodVideoAct with an id and type taken
 * from the record's modelId. When the list is null or empty, an empty-state view replaces the
 * grid. Confirming the clear dialog passes the context to viewModel.clearVideoRecord.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.galdeza.providence.R
import com.galdeza.providence.activity.VodVideoAct
import com.galdeza.providence.viewmodel.VideoRecordListViewModel
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

@Composable
fun VideoRecordListScreen(
    viewModel: VideoRecordListViewModel,
    goBack: () -> Unit
) {
    val context = LocalContext.current
    // collectAsState subscribes to the view model's flow for as long as this composable is in
    // composition, and each new emission triggers recomposition.
    val videoRecordListState by viewModel.videoRecordList.collectAsState()
    val videoRecordList = videoRecordListState.list
    
    val errorContentState = rememberErrorContentState()
    // Local UI flag that is kept across recompositions; the top-bar icon, cancel, dismiss and
    // confirm are all the places that change it.
    val showClearDialog = remember { mutableStateOf(false) }

    TopBarContentView(
        title = "播放记录",
        back = goBack,
        moreIcon1 = R.mipmap.icon_message_clean,
        moreIcon1Click = {
            showClearDialog.value = true
        },
        contentView = {
            if (!videoRecordList.isNullOrEmpty()) {
                // Refresh and load-more are both turned off, so the whole list is drawn from the
                // current state with no paging.
                SwipeLazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(start = 15.dp, top = 15.dp, end = 15.dp),
                    state = rememberSwipeLazyColumnState(),
                    enableRefresh = false,
                    enableLoadMore = false,
                    content = {
                        videoRecordList.chunked(2).forEach { pairList ->
                            item {
                                // Each lazy item is one row built from a chunk of at most two
                                // records. For example, 5 records give chunks of 2, 2 and 1.
                                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(15.dp), modifier = Modifier.fillMaxWidth()) {
                                    pairList.forEach { data ->
                                        val showImage = data.albumImg ?.takeIf {
                                            it.isNotEmpty()
                                        } ?: data.poster ?.takeIf {
                                            it.isNotEmpty()
                                        } ?:""
                                        // The title follows the same fallback order as the image,
                                        // albumName first and then title, so album records show
                                        // the album name.
                                        val showTitle = data.albumName?.takeIf { it.isNotEmpty() } ?: data.title?.takeIf { it.isNotEmpty() } ?: ""
                                        HorizontalTwoImageContent(
                                            title = showTitle,
                                            subTitle = data.description ?: "",
                                            image = showImage,
                                            onClick = {
                                                if (data.modelId == "1" && !data.contentId.isNullOrEmpty()) {
                                                    // Type "1" needs a non-empty contentId, and type
                                                    // "album_video" needs a non-empty albumId. Any other
                                                    // modelId, or a missing id, makes the tap do
                                                    // nothing.
                                                    VodVideoAct.startVodVideoAct(context, data.contentId!!, "1")
                                                } else if (data.modelId == "album_video"){
                                                    if (!data.albumId.isNullOrEmpty()) {
                                                        VodVideoAct.startVodVideoAct(context, data.albumId!!, "album_video")
                                                    }
                                                }
                                            }
                                        )
                                    }
                                    // For an odd count, the last row has one card, and this
                                    // weighted empty Box takes the second slot's share of the row.
                                    if (pairList.size < 2) {
                                        Box(modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                )
            } else {
                // The error type is set to EMPTY during composition, so this branch always shows
                // the empty state and no retry label.
                errorContentState.errorType = ErrorType.EMPTY
                DefaultErrorContent(errorContentState = errorContentState, errorMsg = "暂无内容", retryString = "")
            }
        }
    )

    // The dialog is closed before the clear call runs, and cancel, dismiss and confirm all reset
    // the same flag.
    if (showClearDialog.value) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = "确定要清空播放记录吗？",
            cancelText = "取消",
            onCancel = {
                showClearDialog.value = false
            },
            confirmTextColor = Color(0xFF0076FF),
            confirmText = "确定",
            onConfirm = {
                showClearDialog.value = false
                viewModel.clearVideoRecord(context)
            },
            onDismissRequest = {
                showClearDialog.value = false
            }
        )
    }
}
