/*
 * Casts a web page's video from WebDLNAAct to a MediaRendererStandIn TV on the shared Lan object
 * and checks the TV's transport state. start initializes MMKV through AppInitializer before each
 * launch. tearDown closes the activity and takes the TV off the Lan, so no later test finds it.
 * The test launches first and joins the TV afterwards, so the page must discover a renderer that
 * appears while it is open. It then taps "连接状态" to start playback and pauses from the page.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import com.galdeza.data.local.mmkv.MMKVInitializer
import org.fourthline.cling.standin.Lan
import org.fourthline.cling.standin.MediaRendererStandIn
import org.fourthline.cling.support.model.TransportState
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A web page's video is cast to a TV picked on the cast page, and paused from there. */
@RunWith(RobolectricTestRunner::class)
class WebDLNAActTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * The first argument is the name the cast page shows in "正在投屏：卧室的电视".
     */
    private val tv = MediaRendererStandIn("卧室的电视", "tv2.local", 49152, 600)
    /**
     * Left null until launch, so tearDown only closes a page that was actually opened.
     */
    private var scenario: ActivityScenario<WebDLNAAct>? = null

    @Before
    fun start() {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(MMKVInitializer::class.java)
    }

    @After
    fun tearDown() {
        scenario?.close()
        Lan.leave(tv.device)
    }

    /**
     * Polls for up to 60 s, advancing the main looper 100 ms per round before checking the
     * condition, which may read either the TV or the Compose tree.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    @Test
    fun thePageVideoPlaysOnTheTvPickedAndPauses() {
        val url = "http://video.example/page/clip.mp4"
        // as AppWebJump.jumpDLNA starts it for a page's video
        val intent = Intent(RuntimeEnvironment.getApplication(), WebDLNAAct::class.java)
            .putExtra("videoUrl", url)
            .putExtra("videoTitle", "网页视频")
        // The extras are the video URL and title the page casts; the URL is what the TV must end
        // up playing.
        scenario = ActivityScenario.launch(intent)
        Lan.join(tv.device)
        // The "连接状态" control appearing is taken as the TV having been found.
        waitFor { rule.onAllNodes(hasContentDescription("连接状态")).fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithContentDescription("连接状态").performClick()
        // Both must hold: the TV received this page's URL and its state is PLAYING.
        waitFor { tv.uri == url && tv.state == TransportState.PLAYING }
        waitFor { rule.onAllNodes(hasText("正在投屏：卧室的电视")).fetchSemanticsNodes().isNotEmpty() }

        waitFor { rule.onAllNodes(hasText("暂停")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("暂停").performClick()
        // The pause tap must reach the TV as PAUSED_PLAYBACK, not just change the page's own
        // button.
        waitFor { tv.state == TransportState.PAUSED_PLAYBACK }
    }
}
