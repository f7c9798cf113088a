/*
 * Tests the discovery screens against StandInServer: search with its hot words, the ranking list
 * for a page, a block's see-all list, an unknown block's error and the hot playlets. Each screen
 * is launched from the intent its own companion launcher builds, captured by launched, so the
 * extras those launchers set are part of the test. A tap on a title is checked through the class
 * name of the next started activity. Startup components run before the server starts here.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.activity.RankingListAct.Companion.launchRankingList
import com.galdeza.providence.activity.SearchAct.Companion.launchSearch
import com.galdeza.providence.startAppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

/** Search, the ranking list, a block's "see all" list and the hot playlets. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTest {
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

    /**
     * substring defaults to true; each poll moves the looper's clock 100 ms.
     */
    private fun waitForText(text: String, substring: Boolean = true) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

    /** A row showing [title] itself (not inside another text), tapped. */
    private fun tapTitle(title: String) {
        // An exact match, so a title that is only part of a longer text does not satisfy the wait.
        // The first matching node is then tapped.
        waitForText(title, substring = false)
        rule.onAllNodes(hasText(title)).onFirst().performClick()
    }

    /** The intent that the app's own launcher builds, from a plain activity. */
    private fun launched(launch: Activity.() -> Unit): Intent {
        // A plain activity is built and resumed. The launcher runs on it, and the intent it
        // started is returned, or null if it started none.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        from.launch()
        return shadowOf(from).nextStartedActivity
    }

    private fun <A : Activity> nextStarted(scenario: ActivityScenario<A>): String? {
        var name: String? = null
        // Read on the main thread through onActivity. Null when nothing was started, and the
        // intent is taken off the queue.
        scenario.onActivity { name = shadowOf(it).nextStartedActivity?.component?.className }
        return name
    }

    @Test
    fun searchShowsHotWordsAndItsResultsOpenAVideo() {
        ActivityScenario.launch<SearchAct>(launched { launchSearch(this, "") }).use { scenario ->
            waitForText("热点榜")
            // The last node with that text is tapped, since the title can show more than once.
            rule.onAllNodes(hasText("山河故人")).onLast().performClick()
            waitForText("全12集")
            rule.onAllNodes(hasText("全12集")).onFirst().performClick()
            assertEquals(VodVideoAct::class.java.name, nextStarted(scenario))
            // a new query searched over the shown results
            rule.onNode(hasSetTextAction()).performTextReplacement("长街少年")
            rule.onNode(hasSetTextAction()).performImeAction()
            waitForText("全8集")
        }
    }

    @Test
    fun rankingListShowsThePagesBlocksAsTabs() {
        ActivityScenario.launch<RankingListAct>(launched { launchRankingList(this, "10344", "排行榜") }).use { scenario ->
            waitForText("排行榜")
            waitForText("热播剧集")
            tapTitle("山河故人")
            assertEquals(VodVideoAct::class.java.name, nextStarted(scenario))
        }
    }

    @Test
    fun seeAllListsTheBlocksContents() {
        ActivityScenario.launch<AllBlockContentAct>(launched {
            // The activity is passed as both of the first two arguments, with block b2.
            AllBlockContentAct.launchAllBlockContentList(this, this, "b2", "热播剧集", "5")
        }).use { scenario ->
            waitForText("热播剧集")
            tapTitle("蛟龙行动")
            assertEquals(VodVideoAct::class.java.name, nextStarted(scenario))
        }
    }

    @Test
    fun seeAllOfAnUnknownBlockShowsTheServersMessage() {
        ActivityScenario.launch<AllBlockContentAct>(launched {
            // b0 is a block the server does not have; the server's message is shown as it comes.
            AllBlockContentAct.launchAllBlockContentList(this, this, "b0", "热播剧集", "5")
        }).use {
            waitForText("区块不存在")
        }
    }

    @Test
    fun hotPlayletsListTheBlocksPlaylets() {
        ActivityScenario.launch<PlayletHostListAct>(launched {
            // The banner image is served from the server's files path, with an empty ListData.
            PlayletHostListAct.startPlayletHotListAct(this, "b6", "${server.url}/files/banner.png", ListData())
        }).use {
            waitForText("长街少年")
        }
    }
}
