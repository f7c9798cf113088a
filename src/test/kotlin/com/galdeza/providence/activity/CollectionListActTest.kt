/*
 * Checks the favourites screen against StandInServer. A favourite that the repository's collection
 * call adds for user 100001 shows by its title and opens VodVideoAct. User 100002, who collected
 * nothing, sees the empty text. The server is started and app.host set before the startup
 * components run, and the server is stopped after each test.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.collection
import kotlinx.coroutines.runBlocking
import com.galdeza.providence.startAppComponents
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

@RunWith(RobolectricTestRunner::class)
class CollectionListActTest {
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
     * Polls up to 60 s, moving the main looper's clock 100 ms on each poll so scheduled work
     * becomes due.
     */
    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun favouritesListWhatTheUserCollectedAndOpenIt() {
        runBlocking {
            UserInfoStore.save(context, id = "100001")
            // The title checked below is not passed here; it comes back from the list the screen
            // loads.
            collection(1, "album_video", "a1", "a1", "yszg", "100001")
        }
        ActivityScenario.launch(CollectionListAct::class.java).use { scenario ->
            waitFor("山河故人")
            rule.onNodeWithText("山河故人").performClick()
            scenario.onActivity {
                // The started intent is read inside onActivity, on the main thread. use closes the
                // scenario afterwards.
                val next = shadowOf(it).nextStartedActivity
                assertEquals(VodVideoAct::class.java.name, next.component?.className)
            }
        }
    }

    @Test
    fun anEmptyFavouritesListSaysSo() {
        // A different user id, so the list comes back empty.
        runBlocking { UserInfoStore.save(context, id = "100002") }
        ActivityScenario.launch(CollectionListAct::class.java).use { waitFor("暂无内容") }
    }
}
