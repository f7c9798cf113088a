/*
 * Hosts the main screen, where a bottom tab row drives a three-page pager that shows either the
 * home tab or the mine screen. A tab click writes currentTabIndex, and a LaunchedEffect keyed on
 * that index moves the pager, since swiping is turned off. The tab row reports its measured height
 * into tabHeightDp, which is passed to HomeTabScreen. The row's vertical offset is recomputed on
 * every composition from the pager's settled page.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.HomeTabViewModel
import com.galdeza.providence.viewmodel.HomeViewModel
import com.galdeza.providence.viewmodel.MineViewModel
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.MainBottomTab

private const val pageContentId = "pageContentId"
private const val tabRowId = "tabRowId"

@Composable
fun MainScreen(
    mineViewModel: MineViewModel,
    homeViewModel: HomeViewModel,
    homeTabViewModel: HomeTabViewModel
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Tab height in dp used until the tab row reports its measured size.
    val noTabPageHeight = 48f
    val pageCount = 3

    var currentTabIndex by remember {
        mutableIntStateOf(0)
    }

    // Downward shift of the tab row in dp, applied through offset(y = offset.dp).
    var offset by remember { mutableStateOf(0f) }
    var tabHeightDp by remember { mutableFloatStateOf(noTabPageHeight) }
    // Holds three pages, indices 0 to 2, the same count as pageCount.
    val pagerState = rememberPagerState { 3 }

    var tabBarBottomVisible by remember { mutableStateOf(true) }

    // 首页根据底栏是否可见调整底栏偏移，其他页恢复为0
    if (pagerState.settledPage == 0) {
        // Keyed on settledPage, so the offset changes only once a page switch has finished. For
        // example, on page 0 with the bar hidden, the value becomes 400 and the row moves 400dp
        // down.
        offset = if (tabBarBottomVisible) {
            0f
        } else {
            400f
        }
    } else {
        // Writes only when the value differs, so an already-zero offset is left untouched.
        if (offset != 0f) {
            offset = 0f
        }
    }

    // Re-runs each time the selected index changes. Because userScrollEnabled is false, this
    // scrollToPage call is how the pager changes page, and it jumps without animation.
    LaunchedEffect(currentTabIndex) {
        pagerState.scrollToPage(currentTabIndex)
    }

    // Uses currentPage, which can differ from settledPage while the pager is still moving.
    LightStatusBars(pagerState.currentPage == 0)
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        bottomBar = {
            TabRow(
                selectedTabIndex = currentTabIndex,
                modifier = Modifier
                    .layoutId(tabRowId)
                    .background(Color.White)
                    .offset(y = offset.dp)
                    .shadow(
                        elevation = 5.dp,
                        shape = RoundedCornerShape(
                            topStart = 24.dp,
                            topEnd = 24.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .onSizeChanged {
                        (density).run {
                            // Converts measured pixels to dp; for example, 168px at density 3
                            // gives 56.
                            tabHeightDp = it.height.toDp().value
                        }
                    },
                containerColor = Color.White,
                contentColor = Color.White,
                indicator = {},
                divider = {},
                tabs = {
                    MainBottomTab(
                        selected = currentTabIndex == 0,
                        selectedRes = R.mipmap.icon_tab_home_selected,
                        normalRes = R.mipmap.icon_tab_home_unselect,
                        text = "首页"
                    ) {
                        currentTabIndex = 0
                    }

                    MainBottomTab(
                        selected = currentTabIndex == 2,
                        selectedRes = R.mipmap.icon_tab_mine_selected,
                        normalRes = R.mipmap.icon_tab_mine_unselect,
                        text = "我的"
                    ) {
                        // This tab selects pager page 2, not page 1.
                        currentTabIndex = 2
                    }
                }
            )
        },
    ) {
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = pageCount,
            userScrollEnabled = false
        ) {
            when (it) {
                0 -> {
                    HomeTabScreen(homeTabViewModel, tabHeightDp, pagerState)
                }
                else -> {
                    MineScreen(mineViewModel)
                }
            }

        }
    }
}

@Composable
fun MainScreenPreview() {
}
