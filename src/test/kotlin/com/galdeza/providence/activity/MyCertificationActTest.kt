/*
 * Checks the certification demo page with no server. Its static texts are present, and clicking
 * the badge on the user card brings up the "我的实名认证" tag.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyCertificationActTest {
    @get:Rule
    val rule = createAndroidComposeRule<MyCertificationAct>()

    @Test
    fun theDemoCardShowsTheFlowAndTheBadgeTogglesTheRealNameTag() {
        rule.onNodeWithText("认证流程").assertExists()
        rule.onNodeWithText("认证成功").assertExists()
        rule.onNodeWithText("未实名认证").assertExists()

        // the badge: the 72dp-wide button on the user card
        val badgeWidth = with(rule.density) { 72.dp.roundToPx() }
        val clickable = rule.onAllNodes(hasClickAction())
        val badge = clickable.fetchSemanticsNodes().indexOfFirst { it.size.width == badgeWidth }
        clickable[badge].performClick()
        rule.onNodeWithText("我的实名认证").assertExists()
    }
}
