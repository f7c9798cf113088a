package com.galdeza.providence.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.utils.ClipboardInfoUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The home tab's channels, feed and hot words, the clipboard gift, the share-gift button; the Mine tab's login button and rows. */
@RunWith(RobolectricTestRunner::class)
class MainActTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        startAppComponents()
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
    }

    @After
    fun stop() = server.stop()

    private fun waitForText(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private val feedList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

    private fun click(text: String) = rule.onAllNodes(hasText(text)).onFirst().performClick()

    private fun nextStarted(scenario: ActivityScenario<MainAct>): String? {
        var name: String? = null
        scenario.onActivity { name = shadowOf(it).nextStartedActivity?.component?.className }
        return name
    }

    /**
     * The feed is a lazy list: on Robolectric's small default screen (320x470) only the banner and
     * the gift row are laid out, so the later blocks are reached by scrolling, as a user would.
     * Its tag, block titles and items open the ranking list, "see all", the hot playlets and a video,
     * which gets its play address.
     */
    @Test
    fun theHomeFeedShowsTheChannelBlocksAndOpensAVideo() {
        var video: Intent? = null
        ActivityScenario.launch(MainAct::class.java).use { scenario ->
            waitForText("纪录片")
            waitForText("山河故人")
            val feed = rule.onAllNodes(feedList).onFirst()
            mapOf("排行榜" to RankingListAct::class, "热播剧集" to AllBlockContentAct::class, "长街少年" to VodVideoAct::class,
                "热门短剧" to PlayletHostListAct::class).forEach { (text, act) ->
                feed.performScrollToNode(hasText(text))
                click(text)
                var started: Intent? = null
                scenario.onActivity { started = shadowOf(it).nextStartedActivity }
                assertEquals(act.java.name, started?.component?.className)
                if (act == VodVideoAct::class) video = started
            }
        }
        // the video gets its play address, under the certificate pins that MainAct stored
        ActivityScenario.launch<VodVideoAct>(video).use { page ->
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                var uri: String? = null
                page.onActivity { uri = playerView(it.window.decorView)?.player?.currentMediaItem?.localConfiguration?.uri?.toString() }
                uri?.contains("/files/vod/") == true
            }
        }
    }

    /**
     * 电影's first film (哪吒之魔童闹海) is a big image card. Scrolled fully into view, it becomes the
     * playing item: its video layer holds the shared player, which gets the film's play address.
     */
    @Test
    fun aBigImageVideoCardPlaysOnceFullyInView() {
        ActivityScenario.launch(MainAct::class.java).use { scenario ->
            waitForText("山河故人")
            val feed = rule.onAllNodes(feedList).onFirst()
            val player = { var p: Player? = null; scenario.onActivity { p = playerView(it.window.decorView)?.player }; p }
            // small slow swipes, so that the card stops fully in view
            repeat(40) { if (player() == null) feed.performTouchInput { swipeUp(centerY + 20, centerY - 20, 1000) } }
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                player()?.currentMediaItem?.localConfiguration?.uri?.toString()?.contains("/files/vod/vod-m1") == true
            }
        }
    }

    private fun playerView(view: View): PlayerView? = view as? PlayerView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { playerView(it) }

    /** The search pill, above the feed, turns to the next hot word every 10 s: 山河故人 is one of the server's, not of the built-in ones. */
    @Test
    fun theSearchPillShowsTheServersHotWords() {
        ActivityScenario.launch(MainAct::class.java).use {
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                rule.onAllNodes(hasText("山河故人") and !hasAnyAncestor(feedList)).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun mineShowsTheLoginButtonWhenLoggedOut() {
        ActivityScenario.launch(MainAct::class.java).use {
            waitForText("我的")
            click("我的")
            waitForText("点击登录")
        }
    }

    @Test
    fun aGiftInTheClipboardAsksToLogInBeforeRedeeming() {
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ClipboardInfoUtil.encryptToBase64("{\"t\":\"1\",\"id\":\"G1001\"}")))
        ActivityScenario.launch(MainAct::class.java).use { scenario ->
            waitForText("您收到一份礼物")
            waitForText("礼物名称: 山河故人")
            click("立即使用")
            assertEquals(LoginAct::class.java.name, nextStarted(scenario))
        }
    }

    @Test
    fun theShareGiftButtonOpensTheShareSheet() {
        ActivityScenario.launch(MainAct::class.java).use { scenario ->
            waitForText("好看送好礼")
            click("好看送好礼")
            assertEquals(ShareDialogActivity::class.java.name, nextStarted(scenario))
        }
    }

    /** Mine's plain rows act by their itemType (MineItemClickAction): 我的收藏 opens the collection list for a logged-in user. */
    @Test
    fun mineCollectionRowOpensTheCollectionList() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        runBlocking { AppInfoStore.save(context, login = true) }
        try {
            ActivityScenario.launch(MainAct::class.java).use { scenario ->
                waitForText("我的")
                click("我的")
                // pages 1 and 2 both hold a MineScreen (the pager composes all three): click the row on screen
                val rows = rule.onAllNodes(hasText("我的收藏"))
                rule.waitUntil(60_000) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    (0 until rows.fetchSemanticsNodes().size).any { runCatching { rows[it].assertIsDisplayed() }.isSuccess }
                }
                (0 until rows.fetchSemanticsNodes().size).map { rows[it] }.first { runCatching { it.assertIsDisplayed() }.isSuccess }.performClick()
                assertEquals(CollectionListAct::class.java.name, nextStarted(scenario))
            }
        } finally {
            runBlocking { AppInfoStore.save(context, login = false) }
        }
    }
}
