/*
 * Two Robolectric Compose tests drive MyCertificationAct. The first checks the flow texts on the
 * demo card. It then finds the badge by its exact pixel width among the clickable nodes and clicks
 * it to bring up the real-name screen text. The second polls the unmerged tree until the
 * badge-sized node exposes a drawable. It advances the main looper on each poll so that posted
 * image work can run.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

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
        // Widths are compared in whole pixels after rounding. At density 1.0 the badge must be
        // exactly 72 px wide. If no clickable node matches, indexOfFirst gives -1 and the lookup
        // on the next line fails the test.
        val badge = clickable.fetchSemanticsNodes().indexOfFirst { it.size.width == badgeWidth }
        clickable[badge].performClick()
        rule.onNodeWithText("我的实名认证").assertExists()
    }

    @Test
    fun theBadgeShowsItsImage() {
        // Glide reports the drawable an image shows under the semantics key "DisplayedDrawable"
        val badgeWidth = with(rule.density) { 72.dp.roundToPx() }
        val drawn = SemanticsMatcher("shows a drawable") { node ->
            node.size.width == badgeWidth && node.config.any { (key, value) ->
                key.name == "DisplayedDrawable" && (value as () -> Any?)() != null
            }
        }
        // waitUntil polls for up to 20 s. Each poll moves the main looper clock by 100 ms so that
        // queued callbacks can deliver the image.
        rule.waitUntil(20_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            rule.onAllNodes(drawn, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
