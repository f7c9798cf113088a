/*
 * Renders BlockContent for a banner block of two items in a Compose test rule, checks that the
 * first item's title is shown, and checks that clicking the first clickable node passes that item
 * to the click callback. The callback collects items into a list, so the final assertion also
 * shows it fired exactly once.
 */
package com.galdeza.ui.components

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
        // The first clickable node is the current item, so its click must report items[0].
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        assertEquals(listOf(items[0]), clicked)
    }
}
