/*
 * Drives the play-history screen end to end under Robolectric against a local StandInServer. Setup
 * starts the server, publishes its URL as the "app.host" property and only then starts the app
 * components. The test seeds a logged-in user, one local video record and the matching server
 * record, launches VideoRecordListAct and checks that tapping the album starts VodVideoAct. It
 * then finds the clear button by its position, confirms the dialog, and asserts that both the
 * local store and the server's history for the same user end up empty.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.local.datastore.proto.VideoRecordListStore
import com.galdeza.providence.repository.end
import com.galdeza.providence.repository.getRecords
import kotlinx.coroutines.runBlocking
import com.galdeza.providence.startAppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoRecordListActTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: StandInServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
    }

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to 60 s. Each round advances the paused main looper by 100 ms so that posted UI
     * work runs, then compares "a node with exactly this text exists" against present; present =
     * false waits for the text to disappear.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == present
    }

    @Test
    fun historyResumesAnEpisodeAndClearingEmptiesItHereAndOnTheServer() {
        runBlocking {
            // Saved before the launch, so the screen starts logged in as "100001". This is the
            // same id that end and getRecords use below.
            AppInfoStore.save(context, login = true)
            UserInfoStore.save(context, id = "100001")
            // what the player leaves behind: a local record, and the one it reported to the server
            VideoRecordListStore.addVideoRecord(context, contentId = "e2", title = "山河故人 第2集", albumId = "a1",
                albumName = "山河故人", schedule = "600", modelId = "album_video")
            // Puts the same episode ("e2", schedule "600") into the server's history, so that
            // clearing has something to remove there too.
            end("e2", "100001", "yszg", "600", "1")
        }
        // use closes the scenario when the block ends, so the store and server asserts below run
        // after the page is gone.
        ActivityScenario.launch(VideoRecordListAct::class.java).use { scenario ->
            waitFor("山河故人")
            // Robolectric only records the started activity rather than showing it, so the history
            // list stays on screen for the clear step.
            rule.onNodeWithText("山河故人").performClick()
            scenario.onActivity {
                val next = shadowOf(it).nextStartedActivity
                assertEquals(VodVideoAct::class.java.name, next.component?.className)
            }
            // the clear button is the top bar's right-most button
            rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().let { nodes ->
                val top = nodes.minOf { it.boundsInRoot.top }
                val clear = nodes.indices.filter { nodes[it].boundsInRoot.top < top + 50f }.maxBy { nodes[it].boundsInRoot.left }
                // The index comes from the earlier fetch, so the same query must return the nodes
                // in the same order when it is run again here.
                rule.onAllNodes(hasClickAction())[clear].performClick()
            }
            waitFor("确定要清空播放记录吗？")
            // The confirm button is only tapped once the dialog text is visible; tapping earlier
            // would find no such node.
            rule.onNodeWithText("确定").performClick()
            waitFor("暂无内容")
        }
        // Checked after the page has closed. The in-memory list must have been emptied by the
        // clear action.
        assertTrue(VideoRecordListStore.videoRecordList.isEmpty())
        val remote = runBlocking { getRecords("100001", "yszg", "1", "20") }
        // A null list counts as empty, just like an empty one.
        assertTrue(remote.data?.list.isNullOrEmpty())
    }
}
