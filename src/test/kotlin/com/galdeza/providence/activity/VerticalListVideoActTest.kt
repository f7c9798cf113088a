/*
 * Tests VerticalListVideoAct, opened with an album id as its only extra, against a StandInServer
 * that holds album a1's episodes, their files, likes, comments and collections. The rule creates a
 * ComponentActivity of its own, but each test launches the video activity through ActivityScenario
 * and finds nodes in its Compose content. playAddresses looks below Compose into the view tree, at
 * each PlayerView's current media item, to see which file a player was given. setUp saves user
 * 100001 as logged in, and collect and like are then checked on the server through myAlbum and
 * insert.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.insert
import com.galdeza.providence.repository.insertComment
import com.galdeza.providence.repository.myAlbum
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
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

/** An album's short videos, opened by id as the web bridge opens them; like and collect. */
@RunWith(RobolectricTestRunner::class)
class VerticalListVideoActTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StandInServer
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        runBlocking {
            UserInfoStore.save(context, id = "100001")
            AppInfoStore.save(context, login = true)
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /**
     * 100 ms of looper time per round, within a 60 s real-time limit.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private fun playAddresses(scenario: ActivityScenario<VerticalListVideoAct>): List<String> {
        // Walks the tree depth first: a view counts itself if it is a PlayerView, then adds the
        // players of each child, so players nested at any depth are found.
        fun players(view: View): List<PlayerView> = listOfNotNull(view as? PlayerView) + ((view as? ViewGroup)?.children?.flatMap { players(it) }?.toList() ?: emptyList())
        var uris = emptyList<String>()
        // Read on the main thread through onActivity; a player with no current item or no local
        // configuration adds nothing.
        scenario.onActivity { act -> uris = players(act.window.decorView).mapNotNull { it.player?.currentMediaItem?.localConfiguration?.uri?.toString() } }
        return uris
    }

    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theFirstVideoShowsAndLikeAndCollectReachTheServer() {
        // as VerticalListVideoAct.startUgcVideoList (AppWebJump.jumpUGCAlbum) starts it
        runBlocking { insertComment("vod-e1", "好看") }
        val intent = Intent(context, VerticalListVideoAct::class.java).putExtra("aid", "a1")
        ActivityScenario.launch<VerticalListVideoAct>(intent).use {
            waitFor { shown("山河故人 第1集") }

            rule.onNodeWithText("收藏").performClick()
            // Collect is checked on the server: page 1 of user 100001's album list must hold a1.
            waitFor { runBlocking { myAlbum("100001", "1").data.orEmpty() }.any { it.albumId == "a1" } }

            // a free video: no buy prompt and its player gets its play address; its counts come from the server and a like moves them
            assertEquals(false, shown("积分购买"))
            // endsWith matches the file path whatever host and port the server took.
            waitFor { playAddresses(it).any { uri -> uri.endsWith("/files/vod/vod-e1.mp4") } }
            waitFor { shown("评论 1") }
            // The label shows a count of 0 before the click; afterwards it changes to the liked
            // label with a count of 1.
            rule.onNodeWithText("点赞 0").performClick()
            waitFor { shown("已赞 1") }
            // the server keeps the like: liking the same video again is refused
            val again = runBlocking { insert("vod-e1", "山河故人 第1集", "", true) }.state
            assertEquals("已点过赞", (again as RepositoryState.FAILURE).message)
        }
    }

    @Test
    fun theAlbumPageListsTheAlbumsVideosAndPlaysTheOneTapped() {
        val intent = Intent(context, VerticalListVideoAct::class.java).putExtra("aid", "a1")
        ActivityScenario.launch<VerticalListVideoAct>(intent).use {
            waitFor { shown("合集 · 山河故人") }
            rule.onNodeWithText("合集 · 山河故人").performClick()
            waitFor { shown("收藏合集") && shown("山河故人 第2集") }

            rule.onNodeWithText("山河故人 第2集").performClick()
            // The album sheet has closed and only episode 2's title remains, so the pager moved to
            // the tapped episode.
            waitFor { !shown("收藏合集") && shown("山河故人 第2集") && !shown("山河故人 第1集") }

            // a paid episode the user has not bought stays locked: a buy prompt, and no player asks for its address
            rule.onNodeWithText("合集 · 山河故人").performClick()
            waitFor { shown("收藏合集") && shown("山河故人 第3集") }
            rule.onNodeWithText("山河故人 第3集").performClick()
            waitFor { !shown("收藏合集") && shown("积分购买") }
            // Checked once the buy prompt shows, so it covers the players as they stand while the
            // episode is locked.
            assertEquals(false, playAddresses(it).any { uri -> uri.contains("vod-e4") })
        }
    }
}
