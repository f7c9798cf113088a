/*
 * Draws a two-tab header bound to a pager state. The row highlights the pager's current page, a
 * custom indicator is drawn from the pager state and tab positions, and tapping a tab moves the
 * pager to that page. The page count comes from the tab list, so adding a title adds a page.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galdeza.ui.components.PagerIndicator
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ShopHomeScreen(
    landingPageNav: (nav: String, mediaId: String?, fromTab: String?, resourceType: String?) -> Unit,
    entryType: String,
    navToBack: () -> Unit,
) {
    val tabs = listOf("首页", "全部商品")
    // The page count lambda reads tabs.size, here 2, so pages 0 and 1 line up with the tab
    // indices.
    val pagerState = rememberPagerState { tabs.size }
    val coroutineScope = rememberCoroutineScope()

    TabRow(
        selectedTabIndex = pagerState.currentPage,
        divider = {},
        // 顶部tab指示器
        indicator = @Composable { positions ->
            if (positions.isNotEmpty()) {
                // The empty check above skips drawing until TabRow has measured its tabs and
                // supplied their positions.
                PagerIndicator(
                    pagerState = pagerState,
                    color = Color(0xFFFEE62C),
                    tabPositions = positions,
                    widthFraction = 0.1f,
                    padding = 3.dp,
                )
            }
        },
        containerColor = Color.Transparent,
    ) {
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {
                    coroutineScope.launch {
                        // scrollToPage jumps without animation and is suspend, hence the launch;
                        // currentPage then changes and the row recomposes with the new selection.
                        pagerState.scrollToPage(index)
                    }
                },
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(vertical = 8.dp),
                )
            }
        }
    }
}
