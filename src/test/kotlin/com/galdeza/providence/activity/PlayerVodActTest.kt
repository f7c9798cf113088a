package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.providence.startAppComponents
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

/** Job 22: the older player page, which nothing in the app starts: it is launched by its name. */
@RunWith(RobolectricTestRunner::class)
class PlayerVodActTest {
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
        val intent = Intent().setClassName(context, "com.galdeza.providence.activity.PlayerVodAct")
            .putExtra("contentId", "m1").putExtra("videoId", "vod-m1").putExtra("title", "哪吒之魔童闹海")
            .putExtra("shareUrl", "").putExtra("poster", "")
        ActivityScenario.launch<PlayerVodAct>(intent).use {
            // the subtitle comes only with the play info from the server
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                rule.onAllNodes(hasText("动画电影")).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
