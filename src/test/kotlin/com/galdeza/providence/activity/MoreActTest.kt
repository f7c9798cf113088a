package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.AppConfig
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.loginIn3rdForMetaCode
import com.galdeza.providence.repository.logOutForMetaCode
import com.galdeza.providence.repository.requestLoginInMetaCode
import com.galdeza.providence.repository.requestSendVerifyCode
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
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
import stubs.server.StandInServer
import java.lang.reflect.Proxy
import java.time.Duration

/** The settings page (更多设置): log out, bind and unbind WeChat, change the phone number. */
@RunWith(RobolectricTestRunner::class)
class MoreActTest {
    /**
     * An empty compose rule launches no activity of its own. It queries whatever the
     * ActivityScenario calls start, so one test can open MainAct and then MoreAct on top of it.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StandInServer
    /**
     * uid, name and token are filled in setUp from the logged-in user. The token is kept so the
     * logout test can show the server now refuses it.
     */
    private lateinit var uid: String
    private lateinit var name: String
    private lateinit var token: String

    @Before
    fun setUp() = runBlocking {
        server = StandInServer.start()
        // Set before startAppComponents runs, and cleared in tearDown so a later test class does
        // not inherit this server's url.
        System.setProperty("app.host", server.url)
        startAppComponents()
        requestSendVerifyCode("13800138000", "86")
        // The `!!` marks make setUp fail at once if the server recorded no code for the number, or
        // if the login returned no data.
        val user = requestLoginInMetaCode("13800138000", server.smsCode("13800138000")!!, "86").data!!
        uid = user.uid!!; name = user.nickName!!; token = user.token!!
        UserInfoStore.save(context, id = uid, name = name, mobile = user.mobile, token = token)
        AppInfoStore.save(context, login = true)
        // A trailing Unit gives the runBlocking expression, and so setUp, a Unit result, which
        // compiles to the void method JUnit requires of a @Before method.
        Unit
    }

    @After
    fun tearDown() = runBlocking {
        // The WeChat test replaces this with a proxy; clearing it here keeps the proxy from
        // reaching the next test.
        AppConfig.tencentWeiXin = null
        UserInfoStore.clearUserInfo(context)
        AppInfoStore.save(context, login = false)
        System.clearProperty("app.host")
        server.stop()
    }

    /**
     * waitUntil re-evaluates the block until it is true or 60 seconds pass. Each poll advances the
     * paused Robolectric main looper by 50 ms, so posted work and delayed UI updates run; without
     * that, the condition could never change.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /**
     * Fetches nodes without asserting, so an absent text gives false instead of throwing; that is
     * what lets waits like `!shown(name)` work.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Clicks the first match, so a text that appears on more than one node does not make the click
     * fail.
     */
    private fun click(text: String) = rule.onAllNodesWithText(text).onFirst().performClick()

    @Test
    fun logOutEndsTheSessionAndMineShowsTheLoggedOutState() {
        // MainAct stays open underneath MoreAct. Its "我的" tab shows the user's name now, and must
        // stop showing it once the logout has run.
        ActivityScenario.launch(MainAct::class.java).use {
            waitFor { shown("我的") }
            click("我的")
            waitFor { shown(name) }

            ActivityScenario.launch(MoreAct::class.java).use { more ->
                lateinit var activity: MoreAct
                // The activity is kept so that waitFor can poll isFinishing outside onActivity.
                more.onActivity { activity = it }
                waitFor { shown("退出登录") }
                click("退出登录")
                waitFor { shown("确定退出当前账号吗？") }
                click("确定")
                // clearLogin ends with finish()
                waitFor { activity.isFinishing }
            }
            // The logout has emptied the token and cleared the login flag in the local stores.
            waitFor { UserInfoStore.token == "" && !AppInfoStore.login }
            // the server ended the session: the old token is refused
            assertTrue(runBlocking { logOutForMetaCode(token, uid) }.state is RepositoryState.FAILURE)
            // Back in the outer MainAct, the name disappears from the "我的" tab.
            waitFor { !shown(name) }
        }
    }

    /** WeChat is outside the app: the test marks it installed and answers as TencentWeiXinActivity does when the user agrees. */
    @Test
    fun weChatIsBoundThenUnbound() {
        // The dynamic proxy implements every IWXAPI method in one handler: methods returning a
        // primitive boolean answer true, those returning a primitive int answer 0, and all others
        // answer null.
        AppConfig.tencentWeiXin = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, _ ->
            when (method.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> 0; else -> null }
        } as IWXAPI
        ActivityScenario.launch(MoreAct::class.java).use { scenario ->
            waitFor { shown("账号绑定") }
            click("账号绑定")
            waitFor { shown("未绑定") }
            click("微信")
            // Lets the click finish its work, so the started activity has been recorded before the
            // shadow is read.
            rule.waitForIdle()
            scenario.onActivity {
                // Takes the pending start-for-result request from the shadow activity, so the test
                // can answer that same request below.
                val request = shadowOf(it).nextStartedActivityForResult
                assertEquals(WXEntryActivity::class.java.name, request.intent.component?.className)
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                    .putExtra("login_type", 9).putExtra("login_state", 1).putExtra("response_code", "wx-code-1"))
            }
            waitFor { shown("已绑定，点击解绑") }
            // the page shows the new state first, then stores it
            waitFor { UserInfoStore.weixin_id == "wx-union-1" }
            // Logging in through the third-party call with the new union id now returns this
            // account, which shows the binding is held on the server and not only locally.
            assertEquals(uid, runBlocking { loginIn3rdForMetaCode(3, "wx-union-1", AppConfig.channelId) }.data?.uid)

            // A second click on "微信" while it is bound unbinds it.
            click("微信")
            waitFor { shown("未绑定") }
            waitFor { UserInfoStore.weixin_id == "" }
            // After unbinding, the same third-party login no longer finds an account.
            assertTrue(runBlocking { loginIn3rdForMetaCode(3, "wx-union-1", AppConfig.channelId) }.state is RepositoryState.FAILURE)
        }
    }

    @Test
    fun thePhoneNumberIsChangedWithACodeSentToTheNewNumber() {
        ActivityScenario.launch(MoreAct::class.java).use {
            waitFor { shown("更换手机号") }
            click("更换手机号")
            // The page shows the number saved in setUp.
            waitFor { shown("当前手机号：13800138000") }
            // The text fields come in screen order: the first takes the new number and the second
            // takes the code. The indexes below depend on that order.
            val fields = rule.onAllNodes(hasSetTextAction())
            fields[0].performTextReplacement("13700137000")
            click("获取验证码")
            // Waits until the server has recorded a code sent to the new number.
            waitFor { server.smsCode("13700137000") != null }
            fields[1].performTextReplacement(server.smsCode("13700137000")!!)
            click("确认修改")
            // A successful change writes the new number into the local store.
            waitFor { UserInfoStore.mobile == "13700137000" }

            // the server moved the account to the new number: logging in with it finds the same user
            runBlocking {
                requestSendVerifyCode("13700137000", "86")
                assertEquals(uid, requestLoginInMetaCode("13700137000", server.smsCode("13700137000")!!, "86").data?.uid)
            }
        }
    }
}
