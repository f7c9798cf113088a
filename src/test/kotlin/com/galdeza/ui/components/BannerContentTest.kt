/*
 * The tests render BlockContent by block type. A banner block with two items must show the first
 * item and pass exactly that item to the click callback. A school row and a poster sliding row
 * share one column, and the school card must still be displayed.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerContentTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun bannerBlockShowsTheCurrentItemAndReportsItsClick() {
        val items = listOf(ContentData(id = "a", title = "第一条"), ContentData(id = "b", title = "第二条"))
        val clicked = mutableListOf<ContentData>()
        rule.setContent {
            BlockContent(blockInfo = BlockInfo(type = BLOCK_TYPE_BANNER, contents = items)) { clicked += it }
        }
        rule.onNodeWithText("第一条").assertExists()
        // The first clickable node is taken as the current banner item. The callback must have
        // received items[0] exactly once.
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        assertEquals(listOf(items[0]), clicked)
    }

    /** Two sliding rows on one screen: the school row, whose cards report no height, keeps its own cap when the poster row's cards measure. */
    @Test
    fun eachSlidingRowKeepsItsOwnHeightCap() {
        rule.setContent {
            Column {
                // The school block comes first, so its cap is set before the poster row's cards
                // are measured.
                BlockContent(blockInfo = BlockInfo(type = BLOCK_TYPE_SCHOOL_LIST, contents = listOf(ContentData(id = "s", title = "学校", contentType = ContentType.School)))) {}
                BlockContent(blockInfo = BlockInfo(type = BLOCK_TYPE_HORIZONTAL_SLIDING, contents = listOf(ContentData(id = "p", title = "海报")))) {}
            }
        }
        // assertIsDisplayed fails if the school card ends up with no visible area.
        rule.onNodeWithText("学校").assertIsDisplayed()
    }
}
