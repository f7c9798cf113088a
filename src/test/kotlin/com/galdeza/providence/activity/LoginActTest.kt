/*
 * Exercises LoginAct's SMS login, the absence of the carrier one-tap option, and a new-user login
 * through a proxied IWXAPI that ends by binding a phone. Every test runs against a fresh
 * StandInServer reached through app.host, which records issued SMS codes that the test reads back;
 * tearDown clears UserInfoStore so logins do not carry over. Two waits exist. waitUntil polls up
 * to 300 times with 20 ms sleeps and returns without failing, so callers assert afterwards.
 * waitFor uses the Compose rule's timeout, which throws, and moves the looper clock 50 ms per
 * poll.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.AppConfig
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer

/** SMS login, the carrier one-tap stand-in, WeChat login of a new user who then binds a phone. */
@RunWith(RobolectricTestRunner::class)
class LoginActTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
    }

    @After
    fun tearDown() = runBlocking {
        UserInfoStore.clearUserInfo(context)
        System.clearProperty("app.host")
        server.stop()
    }

    private fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun smsLoginRefusesAWrongCodeThenLogsInAndReturnsTheResult() {
        ActivityScenario.launchActivityForResult(LoginAct::class.java).use { scenario ->
            val fields = rule.onAllNodes(hasSetTextAction())
            fields[0].performTextReplacement("13800138000")
            rule.onNodeWithText("获取验证码").performClick()
            // The server records the code it issued for the number, so the test can read the right
            // one.
            waitUntil { server.smsCode("13800138000") != null }
            val code = server.smsCode("13800138000")!!
            // The single toggleable node must be ticked before logging in.
            rule.onNode(isToggleable()).performClick()
            // Chooses a code that is surely wrong: 222222 if the real code is 111111, otherwise
            // 111111.
            fields[1].performTextReplacement(if (code == "111111") "222222" else "111111")
            rule.onNodeWithText("登  录").performClick()
            waitUntil { shown("验证码错误") }
            assertTrue(shown("验证码错误"))

            fields[1].performTextReplacement(code)
            rule.onNodeWithText("登  录").performClick()
            // A successful login finishes the activity; waiting for DESTROYED makes the result
            // readable.
            waitUntil { scenario.state == Lifecycle.State.DESTROYED }
            assertEquals("13800138000", UserInfoStore.mobile)
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    @Test
    fun withoutTheCarrierServiceOnlySmsLoginIsOffered() {
        ActivityScenario.launch(LoginAct::class.java).use {
            rule.waitForIdle()
            assertTrue(shown("手机号登录"))
            // With no carrier service available, only the SMS option appears and the one-tap text
            // is absent.
            assertTrue(!shown("本机号码一键登录 > "))
        }
    }

    /**
     * WeChat itself is outside the app: the test stands in for it by marking it installed and by
     * answering TencentWeiXinActivity's request the way that activity does once the user agrees
     * (login_state 1 and WeChat's code). The bind form is taller than Robolectric's default 470dp
     * screen, so this runs on a phone-sized one.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun weChatLoginOfANewUserBindsAPhoneThenLogsIn() {
        // A dynamic proxy implements IWXAPI: every boolean method returns true, int methods return
        // 0, and everything else returns null, so no real SDK is needed.
        AppConfig.tencentWeiXin = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, _ ->
            when (method.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> 0; else -> null }
        } as IWXAPI
        // The finally block resets AppConfig.tencentWeiXin so later tests do not see the proxy.
        try {
            ActivityScenario.launchActivityForResult(LoginAct::class.java).use { scenario ->
                lateinit var activity: LoginAct
                scenario.onActivity { activity = it }
                rule.onNode(isToggleable()).performClick()
                rule.onNodeWithText("微信登录").performClick()
                rule.waitForIdle()
                scenario.onActivity {
                    // The login click starts WXEntryActivity for a result, and the test answers
                    // that request directly.
                    val request = shadowOf(it).nextStartedActivityForResult
                    assertEquals(WXEntryActivity::class.java.name, request.intent.component?.className)
                    shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                        .putExtra("login_type", 9).putExtra("login_state", 1).putExtra("response_code", "wx-code-1"))
                }
                waitFor(20_000) { shown("绑定您的手机号") }

                val fields = rule.onAllNodes(hasSetTextAction())
                // The bind form's fields follow the two login fields, so its phone and code fields
                // are indices 2 and 3, and its buttons are the second node of each text.
                fields[2].performTextReplacement("13900139000")
                rule.onAllNodesWithText("获取验证码")[1].performClick()
                waitFor(20_000) { server.smsCode("13900139000") != null }
                fields[3].performTextReplacement(server.smsCode("13900139000")!!)
                rule.onAllNodesWithText("登  录")[1].performClick()
                waitFor(20_000) { activity.isFinishing }

                assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
                assertEquals("13900139000", UserInfoStore.mobile)
                assertEquals("wx-union-1", UserInfoStore.weixin_id)
            }
        } finally {
            AppConfig.tencentWeiXin = null
        }
    }

    /**
     * Throws once timeoutMillis passes without the condition holding.
     */
    private fun waitFor(timeoutMillis: Long, condition: () -> Boolean) = rule.waitUntil(timeoutMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }
}
