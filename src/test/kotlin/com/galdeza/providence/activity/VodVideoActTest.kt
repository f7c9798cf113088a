/*
 * Drives VodVideoAct under Robolectric against StandInServer for the logged-in user "100001",
 * seeded in start after the host property is set and the app components have started. Every launch
 * intent comes from the activity's own startVodVideoAct through opened(). Outcomes are checked
 * both on screen and on the server, using repository calls (getCollectionList, getRecords,
 * loadUgcComments, insertComment) run blocking on the test thread. Robolectric only records the
 * pages the activity starts (PayAct, InputDialogActivity). The tests read the recorded intent,
 * launch or inspect it, and return results with receiveResult. Every wait polls for up to 60 s,
 * advancing the main looper 100 ms per round.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.PaymentInfo
import com.galdeza.providence.activity.VodVideoAct.Companion.startVodVideoAct
import com.galdeza.providence.repository.getCollectionList
import com.galdeza.providence.repository.getRecords
import com.galdeza.providence.repository.insertComment
import com.galdeza.providence.repository.loadUgcComments
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.viewmodel.VerticalListVideoViewModel
import com.galdeza.providence.viewmodel.VodVideoViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import java.time.Duration

/** Watch a series (episodes, collect, resume), like a film, buy or gift a paid film, comment on a video. */
@RunWith(RobolectricTestRunner::class)
class VodVideoActTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: StandInServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        runBlocking {
            AppInfoStore.save(context, login = true)
            UserInfoStore.save(context, id = "100001")
        }
    }

    @After
    fun stop() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Advances the main looper once per round before checking, so that coroutines and UI work
     * posted there can run between checks.
     */
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(60_000) { idle(); condition() }

    /**
     * Matches substrings, so for example "评论 " finds a label that starts with it.
     */
    private fun waitFor(text: String) = waitUntil { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** The intent that the app's own launcher builds, as its callers (home, search, history) call it. */
    private fun opened(contentId: String, contentType: String): Intent {
        // A throwaway activity gives startVodVideoAct a real activity to start from. The intent it
        // started is read back from the shadow, carrying exactly the extras the app builds.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        startVodVideoAct(from, contentId, contentType)
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun seriesShowsItsEpisodesAndIsCollected() {
        ActivityScenario.launch<VodVideoAct>(opened("a1", "album_video")).use {
            waitFor("山河故人 第1集")
            waitFor("山河故人 第2集")
            rule.onNodeWithText("收藏").performClick()
            // Success is read from the server's collection list for this user rather than from the
            // button text alone.
            waitUntil { runBlocking { getCollectionList("100001", "yszg", "20", "1") }.data?.list?.isNotEmpty() == true }
            waitFor("已收藏")
        }
    }

    @Test
    fun seriesReopensAtTheEpisodeLastWatchedAndTheServerRecordsIt() {
        ActivityScenario.launch<VodVideoAct>(opened("a1", "album_video")).use {
            waitFor("山河故人 第2集")
            // onFirst is used because the episode title can appear in more than one node.
            rule.onAllNodes(hasText("山河故人 第2集")).onFirst().performScrollTo().performClick()
            // the play history on the server now holds the second episode
            waitUntil { runBlocking { getRecords("100001", "yszg", "1", "20") }.data?.list?.firstOrNull()?.contentId == "e2" }
        }
        ActivityScenario.launch<VodVideoAct>(opened("a1", "album_video")).use { scenario ->
            var playing: String? = null
            waitUntil {
                // ViewModelProvider on the activity returns the instance the activity itself uses,
                // so this reads the episode the page has chosen to play.
                scenario.onActivity { playing = ViewModelProvider(it)[VodVideoViewModel::class.java].pageData.value?.playInfo?.contentId }
                playing == "e2"
            }
        }
    }

    @Test
    fun likeReachesTheServerAndShowsWhenTheFilmIsOpenedAgain() {
        ActivityScenario.launch<VodVideoAct>(opened("m1", "1")).use {
            waitFor("点赞 0")
            rule.onNodeWithText("点赞 0").performClick()
            waitFor("已赞 1")
        }
        // A fresh launch loads the count from the server, so "已赞 1" proves the like was stored
        // there.
        ActivityScenario.launch<VodVideoAct>(opened("m1", "1")).use {
            waitFor("已赞 1")
        }
    }

    /** The next activity [scenario]'s page starts (PayAct, through its result launcher). */
    private fun nextStarted(scenario: ActivityScenario<VodVideoAct>): Intent {
        var next: Intent? = null
        waitUntil {
            // Once an intent has been found it is kept. Later rounds do not replace it with null
            // after the start has been consumed.
            scenario.onActivity { next = next ?: shadowOf(it).nextStartedActivity }
            next != null
        }
        assertEquals(PayAct::class.java.name, next!!.component?.className)
        return next!!
    }

    @Test
    fun unboughtFilmStaysLockedBuyingAndGiftingAskForPayment() {
        ActivityScenario.launch<VodVideoAct>(opened("m2", "1")).use { scenario ->
            waitFor("购买后观看完整影片")
            // The trailing space in "购买 " narrows the match to the purchase button label; onFirst
            // takes the first match.
            rule.onAllNodes(hasText("购买 ", substring = true)).onFirst().performClick()
            // the server lets the user order a film not bought yet: payment opens for its price
            assertEquals(19.9, nextStarted(scenario).getParcelableExtra<PaymentInfo>("data")!!.price, 0.0)
            // the pay flow takes a new tap once it is back to idle
            waitUntil { var idle = false; scenario.onActivity { idle = ViewModelProvider(it)[VodVideoViewModel::class.java].payUiState.value.state == "0" }; idle }
            rule.onNodeWithText("赠送好友").performClick()
            rule.onNodeWithText("立即赠送").performScrollTo().performClick()
            // The gift path must also end in PayAct.
            nextStarted(scenario)
        }
        // nothing was paid: opened again, the film is still locked
        ActivityScenario.launch<VodVideoAct>(opened("m2", "1")).use {
            waitFor("购买后观看完整影片")
        }
    }

    @Test
    fun commentWrittenInTheInputScreenReachesTheServerShowsAndIsDeleted() {
        ActivityScenario.launch<VodVideoAct>(opened("m1", "1")).use { scenario ->
            waitFor("我来说几句")
            rule.onNodeWithText("我来说几句").performClick()
            lateinit var input: Intent
            // The comment tap is only recorded, so the input screen is launched by hand from that
            // recorded intent.
            scenario.onActivity { input = shadowOf(it).nextStartedActivity }
            val written = ActivityScenario.launchActivityForResult<InputDialogActivity>(input)
            // an empty comment can't be sent
            rule.onNodeWithText("发布").assertIsNotEnabled()
            rule.onNode(hasSetTextAction()).performTextInput("配乐很棒")
            rule.onNodeWithText("发布").performClick()
            // Reading result waits until the input screen has finished after the publish tap.
            val result = written.result
            written.close()
            // Handed back under the original intent, so VodVideoAct matches it to its own launch.
            scenario.onActivity { shadowOf(it).receiveResult(input, result.resultCode, result.resultData) }
            waitUntil {
                // The server's comments on "vod-m1" must be exactly the one just written, with
                // nothing duplicated or left over.
                runBlocking { loadUgcComments("vod-m1", "", "20") }.data?.comments?.map { it?.comment?.content } == listOf("配乐很棒")
            }
            waitUntil { ShadowToast.getTextOfLatestToast() == "评论成功" }
            rule.onAllNodes(hasText("评论 ", substring = true)).onFirst().performClick()
            waitFor("配乐很棒")
            // the writer deletes it again, once confirmed
            rule.onNodeWithText("×").performClick()
            rule.onNodeWithText("确定").performClick()
            waitUntil { runBlocking { loadUgcComments("vod-m1", "", "20") }.data?.comments?.isEmpty() == true }
            waitUntil { rule.onAllNodes(hasText("配乐很棒")).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun replyWrittenInTheCommentSheetReachesTheServerAndShowsUnderItsComment() {
        // The comment is put on the server before the launch, so the sheet has something to reply
        // to.
        runBlocking { insertComment("vod-m1", "配乐很棒") }
        ActivityScenario.launch<VodVideoAct>(opened("m1", "1")).use { scenario ->
            waitFor("评论 ")
            rule.onAllNodes(hasText("评论 ", substring = true)).onFirst().performClick()
            waitFor("配乐很棒")
            rule.onNodeWithText("→").performClick()
            lateinit var input: Intent
            scenario.onActivity { input = shadowOf(it).nextStartedActivity }
            val written = ActivityScenario.launchActivityForResult<InputDialogActivity>(input)
            // an empty reply can't be sent: the tap reaches no server
            rule.onNodeWithText("发布").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("同感")
            rule.onNodeWithText("发布").performClick()
            val result = written.result
            written.close()
            lateinit var sheet: VerticalListVideoViewModel
            // The view model is fetched before the result is delivered, so the polling below reads
            // the instance that receives the reply.
            scenario.onActivity { sheet = ViewModelProvider(it)[VerticalListVideoViewModel::class.java] }
            scenario.onActivity { shadowOf(it).receiveResult(input, result.resultCode, result.resultData) }
            // Under the test's unconfined dispatcher the sheet's coroutine goes on on the network's thread, where it puts
            // the reply in the list and scrolls to its comment (a measure): the main thread waits without measuring.
            val deadline = System.currentTimeMillis() + 60_000
            // The loop gives up silently at its deadline. The server wait below then decides
            // whether the test passes.
            while (sheet.currentCommentList.load()?.single()?.replyData?.replys?.size != 1 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            Thread.sleep(2_000)
            waitUntil {
                runBlocking { loadUgcComments("vod-m1", "", "20") }.data?.comments?.single()?.replyData?.replys?.map { it?.content } == listOf("同感")
            }
            waitFor("同感")
            // The reply count reported by the server must have gone to 1 along with the reply
            // itself.
            assertEquals(1, runBlocking { loadUgcComments("vod-m1", "", "20") }.data?.comments?.single()?.replyData?.replyCount)
        }
    }
}
