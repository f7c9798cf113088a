package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.local.datastore.proto.VideoRecordListStore
import com.galdeza.providence.repository.getCollectionList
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

/** Job 18: watch a series: its episodes, switching episode, collecting it; the play record is kept. */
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
    }

    @After
    fun stop() = server.stop()

    private fun waitFor(text: String) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun seriesPlaysSwitchesEpisodeAndCollects() {
        runBlocking {
            AppInfoStore.save(context, login = true)
            UserInfoStore.save(context, id = "100001")
        }
        val intent = Intent(context, VodVideoAct::class.java)
            .putExtra("contentId", "a1").putExtra("contentType", "album_video")
        ActivityScenario.launch<VodVideoAct>(intent).use {
            waitFor("山河故人 第2集")
            // the episode row (the highlights row below lists the same videos)
            rule.onAllNodes(hasText("山河故人 第2集"))[0].performClick()
            waitFor("收藏")
            rule.onNodeWithText("收藏").performClick()
            waitFor("已收藏")
        }
        // the episode shown last is the album's record in the history
        val record = VideoRecordListStore.videoRecordList.first()
        assertEquals("e2" to "a1", record.contentId to record.albumId)
        val favourites = runBlocking { getCollectionList("100001", "yszg", "20", "1") }
        assertEquals(listOf("a1"), favourites.data?.list?.map { it.albumId })
    }
}
