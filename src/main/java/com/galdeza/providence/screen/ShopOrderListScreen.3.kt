/*
 * Draws the tab strip above an order list pager, turning each title into a tab whose selection
 * comes from tabIndex and whose clicks report their index through onTabClick. Inside one Box, the
 * TabRow, an overlay Row of dividers and an optional count badge are stacked, so the dividers and
 * badge paint over the tabs. The badge reads the shared orderReturnNum value when drawn.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Badge
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.viewmodel.orderReturnNum
import com.galdeza.ui.components.PagerIndicator

/**
 * Shows one tab label in normal weight at 14sp, tinted teal when selected and dark grey otherwise.
 */
@Composable
fun OrderTabItem(
    selected: Boolean,
    text: String,
    onClick: () -> Unit
) {
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Text(
                text = text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        },
        selectedContentColor = Color(0xFF28C1C6),
        unselectedContentColor = Color(0xFF282828)
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OrderListTabRow(tabIndex: Int, tabList: List<String>, pagerState: PagerState, onTabClick: (Int) -> Unit) {
    Box(contentAlignment = Alignment.CenterEnd) {
        androidx.compose.material3.TabRow(
            selectedTabIndex = tabIndex,
            containerColor = Color.White,
            indicator = { tabPositions ->
                if (tabPositions.isNotEmpty()) {
                    // The indicator is drawn only when TabRow has supplied tab positions, and is
                    // given pagerState and those positions.
                    com.galdeza.ui.components.PagerIndicator(
                        pagerState = pagerState,
                        color = Color(0xFF28C1C6),
                        tabPositions = tabPositions,
                        height = 3.dp
                    )
                }

            }
        ) {
            // Tab order matches tabList order, so the index passed to onTabClick is the title's
            // position in the list.
            tabList.forEachIndexed { index, title ->
                OrderTabItem(
                    selected = tabIndex == index,
                    text = title,
                    onClick = { onTabClick(index) }
                )
            }
        }
        // Thin vertical dividers drawn between the tabs
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Every title gets an equal weighted gap and every title but the last is followed by a
            // 1dp divider, so three titles give gap, divider, gap, divider, gap.
            tabList.forEachIndexed { index, title ->
                Spacer(modifier = Modifier.weight(1f))
                if (index < tabList.size - 1) {
                    Spacer(modifier = Modifier
                        .height(14.dp)
                        .width(1.dp)
                        .background(Color(0xFFE5E5E5)))
                }
            }
        }
        // A count of 0 or less hides the badge, and a count of 3 shows "3".
        if (orderReturnNum.value > 0) {
            // The Box aligns this badge to the vertical centre of the right edge, and the end and
            // bottom padding move it left and up from there.
            Badge(
                modifier = Modifier.padding(0.dp, 0.dp, 10.dp, 15.dp),
                containerColor = Color(0xFFFF3355),
                contentColor = Color.White
            ) {
                Text(text = orderReturnNum.value.toString())
            }
        }
    }
}
