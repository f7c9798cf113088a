package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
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

@RunWith(RobolectricTestRunner::class)
class LiveBroadcastManagerActTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        netConnectState.value = true
        runBlocking { UserInfoStore.save(context, id = "100001", shopId = "301") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /** The editor waits 400 ms before each request; the main looper's clock has to move for it. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Job 70: create a live from the list; the editor saves it, finishes, and the list shows it. */
    @Test
    fun createdLiveIsSavedAndListed() {
        ActivityScenario.launch(LiveBroadcastManagerAct::class.java).use { manager ->
            lateinit var list: LiveBroadcastManagerAct
            manager.onActivity { list = it }
            rule.onNodeWithText("创建直播").performClick()
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("申请创建直播")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("申请创建直播").performClick()
            val editIntent = shadowOf(list).nextStartedActivity
            assertEquals(ShopLiveInfoEditAct::class.java.name, editIntent.component?.className)

            ActivityScenario.launch<ShopLiveInfoEditAct>(editIntent).use { editor ->
                lateinit var edit: ShopLiveInfoEditAct
                editor.onActivity { edit = it }
                rule.onNode(hasSetTextAction() and hasText("直播标题")).performTextInput("春季上新")
                rule.onNodeWithText("保存").performClick()
                rule.waitUntil(60_000) { idle(); edit.isFinishing }
                assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
            }

            shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null)
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("春季上新")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
