/*
 * Tests nickname editing on UserInfoAct against a StandInServer. setUp logs in through the real
 * requests: it asks the server to send a code to a phone number, reads that code back with
 * server.smsCode, logs in with it, and saves the returned uid, nickname and token. The screen
 * therefore starts with the server's own user, and tearDown clears that user before stopping the
 * server. The test checks that an empty name is refused and that a save updates both the store and
 * the screen.
 */
package com.galdeza.providence.activity

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.requestLoginInMetaCode
import com.galdeza.providence.repository.requestSendVerifyCode
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** The profile's nickname is edited, saved to the server and shown again. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun setUp() = runBlocking {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        requestSendVerifyCode("13800138000", "86")
        // The !! operators fail setup at once if no code was recorded or the login returned no
        // data.
        val user = requestLoginInMetaCode("13800138000", server.smsCode("13800138000")!!, "86").data!!
        UserInfoStore.save(context, id = user.uid, name = user.nickName, token = user.token)
        Unit
    }

    @After
    fun tearDown() = runBlocking {
        UserInfoStore.clearUserInfo(context)
        System.clearProperty("app.host")
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        // At most 300 rounds of 20 ms, about 6 s; on timeout it returns quietly, so the assertion
        // after it is what fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun anEmptyNicknameIsRefusedAndANewOneIsSavedAndShown() {
        ActivityScenario.launch(UserInfoAct::class.java).use {
            rule.onNodeWithText("用户8000").assertExists()
            rule.onNodeWithText("昵称").performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("")
            rule.onNodeWithText("保存").performClick()
            // Checked straight after the click, with no wait.
            rule.onNodeWithText("昵称不能为空").assertExists()

            rule.onNode(hasSetTextAction()).performTextReplacement("小明")
            rule.onNodeWithText("保存").performClick()
            // The store takes the new name after the save; the two waits below then check the
            // screen's message and the name shown.
            waitFor { UserInfoStore.name == "小明" }
            assertEquals("小明", UserInfoStore.name)
            rule.waitUntil(60_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("修改成功")).fetchSemanticsNodes().isNotEmpty() }
            rule.waitUntil(60_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("小明")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
