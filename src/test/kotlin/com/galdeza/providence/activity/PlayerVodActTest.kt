package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.commentLoad
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.viewmodel.PlayerVodViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

/** The older player page, which nothing in the app starts: it is launched by its name. */
@RunWith(RobolectricTestRunner::class)
class PlayerVodActTest {
    /**
     * An empty rule, because each test launches the page itself with its own intent.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun launchedByNameShowsTheVideosDetail() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The class is named by string, and the empty title means any title on screen must come
        // from the server.
        val intent = Intent().setClassName(context, "com.galdeza.providence.activity.PlayerVodAct")
            .putExtra("contentId", "m1").putExtra("videoId", "vod-m1").putExtra("title", "")
            .putExtra("shareUrl", "").putExtra("poster", "")
        ActivityScenario.launch<PlayerVodAct>(intent).use {
            // the title comes only with the play info from the server
            waitFor { shown("哪吒之魔童闹海") }
        }
    }

    @Test
    fun thePlayAddressIsFetchedByTheVideoAndACommentWrittenShows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A logged-in user is stored before launch; the comment written below is then read back
        // from the server.
        runBlocking {
            UserInfoStore.save(context, id = "100001")
            AppInfoStore.save(context, login = true)
        }
        val intent = Intent().setClassName(context, "com.galdeza.providence.activity.PlayerVodAct")
            .putExtra("contentId", "m1").putExtra("videoId", "vod-m1").putExtra("title", "哪吒之魔童闹海")
            .putExtra("shareUrl", "").putExtra("poster", "")
        ActivityScenario.launch<PlayerVodAct>(intent).use { scenario ->
            lateinit var activity: PlayerVodAct
            scenario.onActivity { activity = it }
            // ViewModelProvider on the activity returns the instance held in that activity's
            // ViewModelStore, the one the page itself uses.
            val viewModel = ViewModelProvider(activity)[PlayerVodViewModel::class.java]
            // The play address is fetched by video id, so its path ends in that id's file.
            waitFor { viewModel.videoUrl.value.endsWith("/files/vod/vod-m1.mp4") }

            waitFor { shown("写评论...") }
            rule.onNodeWithText("写评论...").performClick()
            // Clicking "写评论..." starts InputDialogActivity for a result, which the test answers as
            // the dialog would.
            val input = shadowOf(activity).nextStartedActivityForResult
            assertEquals(InputDialogActivity::class.java.name, input.intent.component?.className)
            shadowOf(activity).receiveResult(
                input.intent, Activity.RESULT_OK,
                Intent().putExtra("input_action", 1).putExtra("input_text", "特效真好")
            )
            waitFor { shown("特效真好") }
            // Reads the video's comments back from the server; exactly the one written comment
            // must be there.
            val stored = runBlocking { commentLoad("vod-m1", "") }.data?.comments.orEmpty()
            assertEquals(listOf("特效真好"), stored.map { it?.content })
        }
    }

    /**
     * Polls with 100 ms of main-looper time per check, for up to 60 seconds.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
}
