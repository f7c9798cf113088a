package com.galdeza.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwipeLazyColumnTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun reachingTheBottomLoadsTheNextPageAndTheFooterFollowsTheResult() {
        val state = SwipeLazyColumnState(LoadMoreState.HasMore)
        val rows = (1..20).map { "row $it" }.toMutableList()
        var loads = 0
        rule.setContent {
            SwipeLazyColumn(
                state = state,
                onLoadMore = { loads++ },
                // Five 60dp rows fill the list, so with row 15 at the top the last row ends at the bottom
                // edge and the footer is just out of view.
                modifier = Modifier.testTag("list").height(300.dp),
            ) {
                items(rows) { Text(it, Modifier.height(60.dp)) }
            }
        }
        rule.onNodeWithTag("list").performScrollToIndex(15)
        rule.waitForIdle()
        assertEquals(1, loads)
        assertEquals(LoadMoreState.Loading, state.loadMoreState)

        // A failed page offers a retry in the footer; tapping it loads again.
        state.finish(hasMore = true, refreshComplete = false)
        rule.onNodeWithTag("list").performScrollToIndex(rows.size)
        rule.onNodeWithText("载入失败 点击重试").performClick()
        rule.waitForIdle()
        assertEquals(2, loads)

        state.finish(hasMore = false, refreshComplete = true)
        rule.onNodeWithText("没有更多数据了..").assertExists()
    }
}
