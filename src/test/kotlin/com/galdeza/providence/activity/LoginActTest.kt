package com.galdeza.providence.activity

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.galdeza.data.net.bean.WeiXinUserInfo
import com.galdeza.providence.viewmodel.LoginViewModel
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.startAppComponents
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
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/** Jobs 5-7: SMS login, the carrier one-tap stand-in, WeChat login on a device without WeChat. */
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
            waitUntil { server.smsCode("13800138000") != null }
            val code = server.smsCode("13800138000")!!
            rule.onNode(isToggleable()).performClick()
            fields[1].performTextReplacement(if (code == "111111") "222222" else "111111")
            rule.onNodeWithText("登  录").performClick()
            waitUntil { shown("验证码错误") }
            assertTrue(shown("验证码错误"))

            fields[1].performTextReplacement(code)
            rule.onNodeWithText("登  录").performClick()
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
            assertTrue(!shown("本机号码一键登录 > "))
        }
    }
}
