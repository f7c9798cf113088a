/*
 * Renders a two-tab screen for managing live streams: a tab row, a horizontal pager with one list
 * per tab, and a button that opens a sheet for creating a stream. The class is itself a composable
 * lambda, so every dependency (pager state, result launcher, per-tab swipe states, view model,
 * snackbar host) comes in through the constructor, and invoke only builds UI from them. The
 * selected tab and the pager page are kept in step from both sides: chip taps scroll the pager,
 * and pager swipes feed back into the selected tab. Each page's list data comes from the view
 * model under a string type key derived from the page index.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.LiveStreamItem
import com.galdeza.providence.activity.LiveBroadcastManagerAct
import com.galdeza.providence.activity.ShopLiveInfoEditAct
import com.galdeza.providence.viewmodel.LiveBroadcastManagerViewModel
import com.galdeza.ui.components.InlineContentText
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.launch

/**
 * The opt-in covers the pager APIs used in invoke.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class LiveBroadcastManagerScreenContent(val pagerState: PagerState,
                                                 val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
                                                 val context: Context,
                                                 val mySwipeLazyColumnState: SwipeLazyColumnState,
                                                 val otherSwipeLazyColumnState: SwipeLazyColumnState,
                                                 val liveListViewModel: LiveBroadcastManagerViewModel,
                                                 val snackbarHostState: SnackbarHostState) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // The scope is tied to this composition, so a page animation started by a chip tap is
        // cancelled if the screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Holds 0 or 1. It starts at 0 whatever the pager's initial page is, and catches up when
        // the collector below receives its first value.
        val selectedTab = remember { mutableIntStateOf(0) }
        // While true, the create-stream sheet at the bottom of invoke is composed.
        val isShowBottomBar = remember { mutableStateOf(false) }

        // Keyed on pagerState, so the collector restarts if a different pager state is passed in.
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page on first collection and again on every change.
            // Swiping from page 0 to page 1 therefore sets selectedTab to 1, and the second chip
            // is highlighted without being tapped.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                selectedTab.intValue = page
            }
        }

        // SpaceBetween, together with the weighted pager, keeps the tab row at the top and the
        // create button at the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier
                    .background(Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) on both chips splits the row width evenly. The transparent colors and
                // the zero-width transparent border mean neither state draws a container or
                // outline.
                FilterChip(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    selected = selectedTab.intValue == 0,
                    onClick = {
                        selectedTab.intValue = 0
                        coroutineScope.launch {
                            // selectedTab was already set synchronously above, so the highlight
                            // moves at once. The check skips launching an animation when the pager
                            // is already on this page.
                            if (pagerState.currentPage!=0){
                                pagerState.animateScrollToPage(0)
                            }
                        }
                    },
                    label = { Text("直播间",textAlign = TextAlign.Center)},
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = Color.Transparent,
                        selectedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        disabledSelectedContainerColor = Color.Transparent,
                    ),
                    border = FilterChipDefaults.filterChipBorder(
                        true,
                        true,
                        borderWidth = 0.dp,
                        borderColor = Color.Transparent,
                    )
                )
                // A 1dp by 20dp vertical divider between the two chips.
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                        .width(1.dp)
                        .background(Color(0xFFE6E6E6))
                )
                // Mirrors the first chip for index 1. Its click path and guard work the same way.
                FilterChip(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    selected = selectedTab.intValue == 1,
                    onClick = {
                        selectedTab.intValue = 1
                        coroutineScope.launch {
                            if (pagerState.currentPage!=1){
                                pagerState.animateScrollToPage(1)
                            }
                        }
                    },
                    label = { Text("暂停中",textAlign = TextAlign.Center) },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = Color.Transparent,
                        selectedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        disabledSelectedContainerColor = Color.Transparent
                    ),
                    border = FilterChipDefaults.filterChipBorder(
                        true,
                        true,
                        borderWidth = 0.dp,
                        borderColor = Color.Transparent
                    )
                )
            }

            // weight(1f) gives the pager all the height left over after the tab row and the
            // button.
            HorizontalPager(state = pagerState, modifier = Modifier
                .weight(1f)
            ) { page ->
                // Page content
                when (page) {
                    // Page 0 shows the shop's live rooms (list "1"), page 1 the paused ones (list
                    // "2"), each with its own swipe state, so each page keeps its scroll and
                    // refresh state apart. Both pages share one result launcher.
                    0, 1 -> {
                        // Page 0 gives "1" and page 1 gives "2". The same key is used for every
                        // view model lookup in the call below, so the two pages never read each
                        // other's list.
                        val type = (page + 1).toString()
                        // The list state flow is collected here, so each emission for this type
                        // recomposes this page. refresh, loadMore and retry are passed as
                        // references bound to the view model, and each page receives its own swipe
                        // state.
                        LiveListContent(
                            type, page, pagerState.currentPage,
                            liveListViewModel.listState(type).stateFlow.collectAsState().value.state,
                            activityResultLauncher, snackbarHostState,
                            if (page == 0) mySwipeLazyColumnState else otherSwipeLazyColumnState,
                            false, liveListViewModel.listSingleState(type), liveListViewModel.hasNextPage(type),
                            liveListViewModel.dataList(type), liveListViewModel::refresh,
                            liveListViewModel::loadMore, liveListViewModel::retry
                        )
                    }
                }
            }

            // The outer padding works as a margin around the button. Clip comes before clickable
            // and background, so both the click area and the gradient are bounded by the rounded
            // corners. The inner vertical padding sets the button's height around its text.
            Box(
                modifier = Modifier
                    .padding(10.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(7.dp))
                    .clickable(onClick = {
                        isShowBottomBar.value = true
                    })
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Color(0xFF7ED785),
                                Color(0xFF64C367)
                            )
                        )
                    )
                    .padding(vertical = 10.dp, horizontal = 0.dp),
                contentAlignment = Alignment.Center
            ) {
                // The button label, drawn in white at 16sp on the gradient.
                InlineContentText(
                    "创建直播",
                    TextStyle(color = Color(0xFFFFFFFE), fontSize = 16.sp),
                    0,
                    textModifier = Modifier,
                )
            }
        }
        // Each of the sheet's three callbacks clears the flag, so the sheet disappears after any
        // choice, including cancel.
        if (isShowBottomBar.value) {
            // The first option launches the edit screen through the result launcher, so its result
            // comes back to that launcher's callback. The second starts the screen directly and
            // casts the context to LiveBroadcastManagerAct, so this content must be given that
            // activity as its context or the cast throws ClassCastException. Both options pass a
            // new, empty LiveStreamItem.
            CreateStreamBottomSheet(
                createStreamClick = {
                    ShopLiveInfoEditAct.launchEditShopLiveInfo(
                        activityResultLauncher,
                        context,
                        false,
                        LiveStreamItem()
                    )
                    isShowBottomBar.value = false
                },
                createTestStream = {
                    ShopLiveInfoEditAct.startCreateShopLiveInfo(
                        context as LiveBroadcastManagerAct, true, LiveStreamItem()
                    )
                    isShowBottomBar.value = false
                },
                cancelClick = {
                    isShowBottomBar.value = false
                }
            )
        }
    }
}
