/*
 * Builds the Compose UI of a live-broadcast management screen: a titled container, list content
 * for live streams, a card for each stream, a share-poster dialog and a bottom sheet with create,
 * test and cancel actions. LiveBroadcastManagerScreen owns the shared state and passes it down.
 * That state is two swipe-list states, one snackbar host, a two-page pager state and an
 * activity-result launcher. When a launched activity returns RESULT_OK, the list for the current
 * pager page is refreshed, with page 0 mapped to "1" and any other page to "2". LiveListContent
 * turns the view model's UiState into an error-content type, collects request results to end
 * refreshing and show snackbars, and triggers its first refresh only when its page id equals the
 * last page id. LiveBroadcastItem recomputes its badge text, colors and button visibility from
 * reviewStatus, liveStatus and storeId on every recomposition.
 */
package com.galdeza.providence.screen

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.galdeza.providence.viewmodel.LiveBroadcastManagerViewModel
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.providence.activity.LiveBroadcastManagerAct
import com.galdeza.providence.activity.ShopLiveInfoEditAct
import com.galdeza.providence.stream.ui.activity.StreamActivity
import com.galdeza.ui.components.InlineContentText
import kotlin.collections.listOf
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Dialog
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.R
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet

@Composable
fun LiveBroadcastManagerScreen(liveListViewModel: LiveBroadcastManagerViewModel, back: () -> Unit) {
    // Read once here and handed to the content, so the items below can start activities with it.
    val context = LocalContext.current
    // The two lists get separate SwipeLazyColumnState objects, passed as the "my" and "other"
    // states, so each list keeps its own refreshing and paging state.
    val mSystemState = rememberSwipeLazyColumnState()
    val mMediaState = rememberSwipeLazyColumnState()
    // Remembered so the same host survives recomposition; LiveListContent calls showSnackbar on
    // it, and ToastContent below receives the same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // The page-count lambda always returns 2, so valid pages are 0 and 1.
    val pagerState = rememberPagerState { 2 }
    // The onResult callback is remembered with the view model and pagerState as keys, so it is
    // rebuilt only when one of them changes. pagerState.currentPage is read when the result
    // arrives, not when the screen composes.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = remember(liveListViewModel, pagerState) {
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Example: the user is on page 1, opens the edit screen and it finishes with
                    // RESULT_OK, so refresh("2") runs. Any other result code leaves both lists
                    // unchanged.
                    val state = if (pagerState.currentPage == 0) "1" else "2"
                    liveListViewModel.refresh(state)
                }
            }
        }
    )

    // Everything the screen shows is placed inside the top bar's content slot.
    TopBarContentView(
        title = "直播管理",
        back = back,
        titleTextColor = Color.White,
    ) {
        // The call returns a function, and the trailing () invokes it at once inside this content
        // slot. All shared state is passed through this call.
        LiveBroadcastManagerScreenContent(
            pagerState = pagerState,
            activityResultLauncher = launcher,
            context = context,
            mySwipeLazyColumnState = mSystemState,
            otherSwipeLazyColumnState = mMediaState,
            liveListViewModel = liveListViewModel,
            snackbarHostState = snackbarHostState
        )()
    }

    // Given the same SnackbarHostState that the list content uses, so messages requested there are
    // handed to this component.
    ToastContent(Modifier.fillMaxSize(), snackbarHostState)
}

// The live list composable: wires its state, error content, pull-to-refresh and paging.
@Composable
fun LiveListContent(
    type: String,
    pageId: Int,
    lastPageId: Int,
    uiState: UiState,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    snackbarHostState: SnackbarHostState,
    swipeLazyColumnState: SwipeLazyColumnState,
    forceRefresh: Boolean,
    singleStateFlow: MviSingleStateFlow<ApiRequestState>,
    hasNextPage: StateFlow<Boolean>,
    list: List<LiveStreamItem>?,
    refresh: (String) -> Unit,
    loadMore: (String) -> Unit,
    retry: (String) -> Unit,
){
    // Passed on to each item's content so the items can start activities.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered per composition. It makes the automatic refresh below run once, unless
    // forceRefresh is true.
    var refreshed by remember{ mutableStateOf(false) }
    val errorContentState = rememberErrorContentState()
    // Holds the message of the latest ERROR request result, which the empty or error layout shows.
    var errorText by remember{ mutableStateOf("") }

    // 转换错误状态
    when(uiState){
        is UiState.LOADING ->{ errorContentState.updateErrorType(ErrorType.LOADING) }
        is UiState.ERROR ->{ errorContentState.updateErrorType(ErrorType.OTHER) }
        is UiState.EMPTY ->{ errorContentState.updateErrorType(ErrorType.EMPTY) }
        is UiState.UNCONNECTED ->{ errorContentState.updateErrorType(ErrorType.NETWORK) }
        else ->{ errorContentState.updateErrorType(ErrorType.NONE) }
    }

    // Taken from composition so the collector below is tied to the lifecycle of the host that owns
    // this screen.
    val lifecycleOwner = LocalLifecycleOwner.current
    // This effect is tied to the composition, so one collector runs and restarts only when the
    // flow or the lifecycle owner changes.
    LaunchedEffect(singleStateFlow, lifecycleOwner) {
        // Lifecycle.State.STARTED is passed to flowWithLifecycle, so delivery of request results
        // depends on this screen's lifecycle state.
        singleStateFlow.flow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect {
                // Only SUCCESS and ERROR results act on the list; every other request state is
                // ignored here.
                when(it.state){
                    is ApiRequestState.SUCCESS<*> -> {
                        // endRefreshing runs in a child coroutine of the effect, so the collector
                        // keeps taking results. hasNextPage.value is read when that coroutine
                        // runs, which tells the list whether loading more is still allowed.
                        launch { swipeLazyColumnState.endRefreshing(hasNextPage.value) }
                    }

                    is ApiRequestState.ERROR ->{
                        // Inside let, the name it refers to the message string, not to the outer
                        // collected value.
                        it.state.message.let {
                            // The message is stored before the snackbar is shown, so an empty list
                            // shows the same text in DefaultErrorContent.
                            errorText = it
                            // showSnackbar suspends until the snackbar is dismissed or times out.
                            // The refresh indicator therefore ends only after the message has gone
                            // away.
                            launch {
                                snackbarHostState.showSnackbar(it)
                                swipeLazyColumnState.endRefreshing(hasNextPage.value)
                            }
                        }
                    }

                    else ->{}
                }
            }
    }

    // 需要在页面与该tab 为最后一页时，设置的时候才需要去刷新
    if (uiState !is UiState.EMPTY && lastPageId == pageId && (!refreshed || forceRefresh)){
        // Called directly during composition, not inside an effect. refreshed is set just after,
        // so later recompositions skip it. Example: pageId 1, lastPageId 1 and uiState LOADING
        // cause one refresh(type). If forceRefresh stays true, each recomposition calls refresh
        // again. An EMPTY uiState never triggers it.
        refresh(type)
        refreshed = true
    }

    // A null or empty list shows the error layout. When the error type is EMPTY, the retry label
    // is an empty string, and in every other case onRetry calls retry with this list's type.
    if (list.isNullOrEmpty()) {     // 处理错误状态布局
        DefaultErrorContent(
            errorContentState = errorContentState,
            errorMsg = errorText,
            retryString = if (errorContentState.errorType == ErrorType.EMPTY) "" else "重试",
            onRetry = {retry(type)}
        )
    } else {
        // Pull-to-refresh and load-more both pass this list's type, so each tab only asks for its
        // own data.
        SwipeLazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = swipeLazyColumnState,
            onRefresh = {refresh(type)},
            onLoadMore = {loadMore(type)}
        ) {
            // list is non-null here because the isNullOrEmpty check above returned false. Each row
            // gets the whole list and its index, and the function returned by
            // LiveBroadcastItemContent is invoked with that index.
            itemsIndexed(list) { index, _ ->
                LiveBroadcastItemContent(list, type, activityResultLauncher, refresh, context).run { invoke(index) }
            }
        }
    }
}

/**
 * Draws one card for a live stream: cover, name, time range, share and start buttons, a status
 * text inline and a status badge in the corner. Tapping the card opens the stream when liveStatus
 * is 1, otherwise the edit screen through liveInfoEditLauncher.
 */
@Composable
fun LiveBroadcastItem(
    storeId: String,
    liveStreamItem: LiveStreamItem,
    liveInfoEditLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    setShowMenuBottomSheet: (Boolean) -> Unit,
    setShowShareBottomSheet: (Boolean, LiveStreamItem) -> Unit
) {
    val context = LocalContext.current
    // These remembered values are reassigned during composition by the if-chain below, with no
    // remember key. An item that matches no branch keeps the values from before. Example:
    // reviewStatus 1, liveStatus 0 and storeId "2" match nothing, so the text stays "", the inline
    // text stays visible, and share and start stay hidden.
    var liveStateText by remember { mutableStateOf("") }
    var successStateBgColor by remember { mutableStateOf(Brush.horizontalGradient(listOf(Color(0xffe1e1e1), Color(0xffc1c1c1)))) }
    var failedStateTextColor by remember { mutableStateOf(Color.White) }
    var isShareVisible by remember { mutableStateOf(false) }
    var isStartVisible by remember { mutableStateOf(false) }
    // The initial visibility depends on storeId: "2" shows the inline status text and "1" shows
    // the corner badge.
    var isFailedVisible by remember { mutableStateOf("2" == storeId) }
    // isSuccessVisible is never reassigned, so the corner badge depends only on the storeId
    // present when this slot was first composed.
    var isSuccessVisible by remember { mutableStateOf("1" == storeId) }

    // Review status takes precedence over live status for the badge text, colors and buttons
    if (liveStreamItem.reviewStatus == 2) {
        // Review states are checked first. Example: reviewStatus 3 with liveStatus 1 shows the red
        // inline text and hides share, because the live branch is never reached.
        liveStateText = "审核中"
        failedStateTextColor = Color(0xfff5a623)
        isFailedVisible = true
        isShareVisible = false
        isStartVisible = false
    } else if (liveStreamItem.reviewStatus == 3) {
        liveStateText = "未通过"
        failedStateTextColor = Color(0xffe02020)
        isFailedVisible = true
        isShareVisible = false
        isStartVisible = false
    } else if (liveStreamItem.liveStatus == 0 && "1" == storeId) {
        // The not-started state, with its green badge and start button, applies only when storeId
        // is "1". For storeId "2", liveStatus 0 falls through to the values kept from before.
        liveStateText = "未开始"
        isFailedVisible = false
        isShareVisible = true
        successStateBgColor = Brush.horizontalGradient(listOf(Color(0xff7ed785), Color(0xff64c367)))
        isStartVisible = true
    } else if (liveStreamItem.liveStatus == 1) {
        // Streams that are live can be shared but not started again. Tapping the card opens the
        // stream directly.
        liveStateText = "直播中"
        isFailedVisible = false
        isShareVisible = true
        successStateBgColor = Brush.horizontalGradient(listOf(Color(0xfffd9700), Color(0xffff5907)))
        isStartVisible = false
    } else if (liveStreamItem.liveStatus == 4) {
        // The grey gradient of an ended stream matches the initial gradient of the card.
        liveStateText = "已结束"
        isFailedVisible = false
        isShareVisible = true
        successStateBgColor = Brush.horizontalGradient(listOf(Color(0xffe1e1e1), Color(0xffc1c1c1)))
        isStartVisible = false
    }

    // clickable comes before padding, so the 15dp side margins can also be tapped. background
    // comes after padding, so the white card is drawn inset from those margins.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                if (liveStreamItem.liveStatus == 1) {
                    // The cast requires the hosting activity to be a LiveBroadcastManagerAct; any
                    // other context throws ClassCastException.
                    StreamActivity.startStream(context as LiveBroadcastManagerAct, liveStreamItem)
                } else {
                    // Goes through the launcher that was passed in, so the edit screen's result
                    // goes back to that launcher's callback.
                    ShopLiveInfoEditAct.launchEditShopLiveInfo(liveInfoEditLauncher, context, false, liveStreamItem)
                }
            }
            .padding(horizontal = 15.dp)
            .background(Color.White, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopEnd
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The cover area is a fixed 120x90dp. BottomCenter alignment places the optional
            // caption strip along its lower edge.
            Box(
                modifier = Modifier
                    .size(120.dp, 90.dp)
                    .clip(RoundedCornerShape(6.dp)),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The same default image is shown while loading and when loading fails.
                GlideImage(
                    model = liveStreamItem.coverImgUrl,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                    failure = placeholder(com.galdeza.ui.R.mipmap.default_img),
                )
                // Comparing with true treats a null show as false, so the caption strip appears
                // only when show is explicitly true.
                if (liveStreamItem.show == true) {
                    Text(
                        text = "展示在店铺内",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0x30000000))
                            .padding(5.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // The minimum height of 90dp equals the cover height. With SpaceBetween, the button
            // row is pushed down to the bottom edge of the cover.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 90.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // toString() on a null name produces the text "null", not an empty string.
                    Text(
                        text = liveStreamItem.activityName.toString(),
                        color = Color(0xff333333),
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // Missing begin and end times fall back to 0 before they are formatted.
                    val begin = DateTimeUtils.longToString(liveStreamItem.beginTime ?: 0, hasTime = false, hasSecond = false)
                    val end = DateTimeUtils.longToString(liveStreamItem.endTime ?: 0, hasTime = false, hasSecond = false)
                    val beginShort = DateTimeUtils.longToString(liveStreamItem.beginTime ?: 0, hasYear = false, hasSecond = false)
                    // Only the date parts are compared. If they differ by one day or by several,
                    // the end time gets the same 次日 prefix, because the short end text has its
                    // year and day flags off.
                    val after = if (begin == end) "" else "次日"
                    val endShort = DateTimeUtils.longToString(liveStreamItem.endTime ?: 0, hasYear = false, hasDay = false, hasSecond = false)
                    val time = "$beginShort ~ $after$endShort"
                    Text(
                        text = time,
                        color = Color(0xff999999),
                        fontSize = 12.sp
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Share is offered for not-started, live and ended streams. A tap passes this
                    // item and true to the share callback.
                    AnimatedVisibility(visible = isShareVisible) {
                        InlineContentText(
                            text = "分享",
                            style = TextStyle(
                                color = Color(0xff333333),
                                fontSize = 13.sp,
                            ),
                            drawableLocation = 0,
                            textModifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .clickable {
                                    setShowShareBottomSheet(true, liveStreamItem)
                                }
                                .background(Color(0xfff5f5f5))
                                .padding(horizontal = 8.dp, vertical = 3.dp)
                        )
                    }
                    // Shown only in the not-started branch when storeId is "1". It starts the
                    // stream with the same activity cast as the card tap.
                    AnimatedVisibility(visible = isStartVisible) {
                        InlineContentText(
                            text = "开始直播",
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 13.sp,
                            ),
                            drawableLocation = 0,
                            textModifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .clickable {
                                    StreamActivity.startStream(context as LiveBroadcastManagerAct, liveStreamItem)
                                }
                                .background(Color(0xffffb902))
                                .padding(horizontal = 8.dp, vertical = 3.dp)
                        )
                    }
                    // Shows the review status, colored orange or red, and otherwise the inline
                    // text whose visibility started from storeId "2".
                    AnimatedVisibility(visible = isFailedVisible) {
                        Text(
                            text = liveStateText,
                            color = failedStateTextColor,
                            fontSize = 15.sp
                        )
                    }
                }
            }
        }
        // The outer Box has TopEnd alignment, so this badge sits in the card's top-right corner.
        // Its top-end radius of 8dp matches the card corner.
        AnimatedVisibility(visible = isSuccessVisible) {
            Text(
                text = liveStateText,
                modifier = Modifier
                    .background(successStateBgColor, shape = RoundedCornerShape(0.dp, 8.dp, 0.dp, 12.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}

// Dialog showing the share poster of a live stream: title, cover, live status or time range,
// shop block and preview image, with a close button and a save-poster button.
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ShowShareImageDialog(item: LiveStreamItem, closeClick: () -> Unit, saveImageClick: () -> Unit){
    // onDismissRequest does nothing, so closing depends on closeClick from the close icon. The
    // caller must remove this dialog from composition when that runs.
    Dialog(onDismissRequest = {
    }) {

        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally){
            // TopEnd alignment lets the close icon drawn after this column overlap the top-right
            // corner of the white panel.
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp)),contentAlignment = Alignment.TopEnd){
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 25.dp), horizontalAlignment = Alignment.Start) {
                    Text(text = "${item.activityName}", color = Color(0xFF333333), fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Spacer(modifier = Modifier.height(20.dp))
                    // Fit keeps the whole cover visible within a height of 188dp, without
                    // cropping.
                    GlideImage(model = item.coverImgUrl, contentDescription = "", modifier = Modifier
                        .fillMaxWidth()
                        .height(188.dp), contentScale = ContentScale.Fit,
                        loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                        failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
                    )
                    // Only the bottom corners are rounded, so this status strip sits directly
                    // under the cover.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF9F9F9),RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp))
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                        ,horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                        val liveStatus = item.liveStatus
                        // liveStatus 4 picks the playback icon. Every other value picks the
                        // preview icon.
                        Image(painter = painterResource(id = if(liveStatus == 4) R.mipmap.live_playback else R.mipmap.live_preview), contentDescription = "")
                        val start = DateTimeUtils.longToString(item.beginTime ?: 0,
                            hasTime = false, hasSecond = false)
                        val end = DateTimeUtils.longToString(item.endTime ?: 0,
                            hasTime = false, hasSecond = false)
                        // Unlike the list card, the begin time is formatted without hasYear =
                        // false. The end time still drops year and day and gets 次日 when the dates
                        // differ.
                        val beginTime = DateTimeUtils.longToString(item.beginTime ?: 0,
                            hasSecond = false)
                        val twoDay = if(start == end) "" else "次日"
                        val time = "$beginTime ~ ${twoDay}" + DateTimeUtils.longToString(item.endTime ?: 0,
                            hasYear = false, hasDay = false, hasSecond = false)
                        // An ended stream (liveStatus 4) shows a fixed message instead of the time
                        // range.
                        Text(text = if(liveStatus == 4) "直播已结束，扫码可查看回放" else time, color = Color(0xFF666666), fontSize = 12.sp)
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top){
                        // weight(1f) gives this column the width left over beside the fixed 70dp
                        // image on the right.
                        Column(modifier = Modifier
                            .height(70.dp)
                            .weight(1f), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start){
                            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically){
                                // The shop logo and title come from UserInfoStore, not from the
                                // item, so every poster shows the current shop.
                                GlideImage(model = UserInfoStore.shop_logo, contentDescription = "", modifier = Modifier
                                    .size(25.dp)
                                    .clip(CircleShape), loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                                    failure = placeholder(com.galdeza.ui.R.mipmap.default_img))
                                Text(text = UserInfoStore.shop_title, color = Color(0xFF333333), fontSize = 14.sp)
                            }
                            // The text and image are stacked at BottomStart. The text's 10dp
                            // bottom padding keeps it above the lower edge of the image.
                            Box (modifier = Modifier, contentAlignment = Alignment.BottomStart){
                                Text(text = "扫码进入直播间,了解更多",
                                    modifier= Modifier.padding(bottom =10.dp),
                                    color = Color(0xFF999999), fontSize = 12.sp)
                                Image(painter = painterResource(id = R.mipmap.tips_logo), contentDescription = "", modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
                            }
                        }
                        Image(painter = painterResource(id = com.galdeza.ui.R.mipmap.default_img), contentDescription = "", modifier = Modifier.size(70.dp))
                    }
                }
                // The only control inside the dialog that calls closeClick.
                Image(painter = painterResource(id = R.mipmap.close_share), contentDescription = "", modifier = Modifier.clickable { closeClick() })
            }
            Spacer(modifier = Modifier.height(30.dp))
            // clip comes before clickable, so the press ripple stays inside the pill shape. The
            // button is a fixed 175dp wide.
            Text( text = "保存海报", modifier = Modifier
                .width(175.dp)
                .clip(RoundedCornerShape(50))
                .clickable { saveImageClick() }
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFF7ED785),
                            Color(0xFF64C367)
                        )
                    ), shape = RoundedCornerShape(50)
                )
                .padding(vertical = 10.dp)
                , color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
        }
    }
}

/**
 * Modal sheet with three actions: create, test and cancel. Dismissing by drag or by tapping
 * outside also calls cancelClick, so it behaves like the cancel row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateStreamBottomSheet(
    createStreamClick: () -> Unit,
    createTestStream: () -> Unit,
    cancelClick: () -> Unit,
) {
    // 底部浮窗
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

    // The zero content insets mean the sheet adds no system-bar padding at the bottom.
    ModalBottomSheet(
        onDismissRequest = { cancelClick() },
        shape = shape,
        containerColor = Color.White,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }//底部上拉距离是0
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The outer padding comes before clip and clickable, so the margins do not respond to
            // taps. The inner padding enlarges the tappable tinted area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp, top = 20.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { createStreamClick() }
                    .background(color = Color(0xFFECF7EC), shape = RoundedCornerShape(8.dp))
                    .padding(start = 15.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.mipmap.on_line), contentDescription = ""
                )

                Spacer(modifier = Modifier.width(10.dp))
                Text(text = "创建直播", fontSize = 17.sp, color = Color(0xFF65C368))
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "申请创建直播", fontSize = 12.sp, color = Color(0xFF93D595))

            }

            Spacer(modifier = Modifier.height(20.dp))

            // Built like the create row, with its own tint and text colors, and it calls
            // createTestStream.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, end = 15.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { createTestStream() }
                    .background(color = Color(0xFFFDF4E4), shape = RoundedCornerShape(8.dp))
                    .padding(start = 15.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(R.mipmap.off_line), contentDescription = ""
                )

                Spacer(modifier = Modifier.width(10.dp))
                Text(text = "测试直播", fontSize = 17.sp, color = Color(0xFFF7B500))
                Spacer(modifier = Modifier.width(5.dp))
                Text(text = "仅用于直播测试，不对用户开放", fontSize = 12.sp, color = Color(0xFFF8C065))

            }

            Spacer(modifier = Modifier.height(20.dp))

            // A Spacer of 0.5dp with a background draws a thin divider above the cancel row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(color = Color(0xFFEEEEEE))
            )

            // The whole width, including the vertical padding, can be tapped to call cancelClick.
            Text(
                text = "取消",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { cancelClick() }
                    .padding(vertical = 20.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = Color(0xFF3A3A3A)
            )
        }
    }
}


/**
 * Draws a fixed rounded card with two lines of text. It has no parameters, so its content never
 * changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ExpandedRoomItemPreview() {
    Column(
        modifier = Modifier
            .padding(14.dp, 14.dp, 14.dp, 0.dp)
            .clip(RoundedCornerShape(8.dp))
            .fillMaxWidth()
    ) {
        // The clip and the background shape both use 8dp, so the tint and any clipped content have
        // the same corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFEDF2F5), RoundedCornerShape(8.dp)), // 背景 + 圆角
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp, 10.dp, 10.dp, 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes this column fill the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    Row() {
                        Text(text = "2月24日-2月26日", fontSize = 17.sp, color = Color(0xFF9EC62D))
                    }


                    Spacer(modifier = Modifier.height(7.dp))

                    Text(
                        text = "123",
                        fontSize = 13.sp,
                        color = Color(0xFF6E9DBC),
                    )

                    Spacer(modifier = Modifier.height(3.dp))

                }
            }

        }
    }
}
