/*
 * Drives the face-based real-name check of HumanAuthenticationAct. The intro leads to an agreement
 * form, and the name and id number entered there are validated. The camera permission is then
 * requested and a captured frame is confirmed. After that the verified user is stored, and the
 * activity finishes with a result. setUp starts a StandInServer behind app.host and the app
 * components. tearDown clears the verified users, which RealNameCertificationUsersStore keeps for
 * the whole JVM. Other tests cover a cancelled frame, back on the form and how the unticked box
 * looks.
 */
package com.galdeza.providence.activity

import android.Manifest
import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.providence.Screens
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The qualifiers fix the window at 360x900 dp, so the screenshot test samples pixels in a known
 * layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class HumanAuthenticationActTest {
    @get:Rule
    val rule = createAndroidComposeRule<HumanAuthenticationAct>()

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
    }

    @After
    fun tearDown() {
        runBlocking { RealNameCertificationUsersStore.clearVerifyUsers(rule.activity) } // shared by every test in the JVM
        System.clearProperty("app.host")
        server.stop()
    }

    /**
     * With present false the wait is reversed: it ends once no node has the text. Each round
     * advances the main looper 100 ms.
     */
    private fun waitFor(text: String, present: Boolean = true) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun openTheForm() {
        rule.onNodeWithText("人脸识别").performClick()
        // After 人脸识别 and then 同意并继续, the form is open with the agreement box still unticked.
        rule.onNodeWithText("同意并继续").performClick()
    }

    private fun tickTheAgreement() {
        openTheForm()
        // The first toggleable node is taken to be the agreement box.
        rule.onAllNodes(isToggleable())[0].performClick()
    }

    private fun fill(name: String, idNo: String) {
        val fields = rule.onAllNodes(hasSetTextAction())
        // Field 0 takes the name and field 1 the id number; 确定 then submits them.
        fields[0].performTextReplacement(name)
        fields[1].performTextReplacement(idNo)
        rule.onNodeWithText("确定").performClick()
    }

    @Test
    fun aChineseNameAndAValidIdNumberAreCheckedAfterTheFaceAndReturnTheVerifiedUser() {
        tickTheAgreement()

        // A name in Latin letters is refused, and the form's title stays.
        fill("Zhang San", "11010519491231002X")
        rule.onNodeWithText("完善真实信息").assertExists()
        // This number differs from the accepted one only in its last character, and it is refused
        // too.
        fill("张三", "110105194912310021")
        rule.onNodeWithText("完善真实信息").assertExists()

        fill("张三", "11010519491231002X")
        rule.onNodeWithText("眨眨眼，人脸识别中...").assertExists()
        // Only the accepted pair moves on to the face step, which asks for exactly one permission,
        // the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.single())
        // the camera's frame is taken; confirming sends the name and number to the real-name check
        waitFor("人脸采集完成，是否提交认证？")
        // The first 确定 confirms the captured frame.
        rule.onNodeWithText("确定").performClick()
        // The second 确定 is pressed only once no 取消 is left on screen, so it cannot hit the capture
        // dialog again.
        waitFor("取消", present = false)
        rule.onNodeWithText("确定").performClick()
        // The stored current user carries the submitted name.
        assertEquals("张三", RealNameCertificationUsersStore.getCurrentUser()?.name)
        assertTrue(rule.activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(rule.activity).resultCode)
        // The result is RESULT_OK with verifySuccess set to true.
        assertTrue(shadowOf(rule.activity).resultIntent.getBooleanExtra("verifySuccess", false))
    }

    @Test
    fun aCancelledFaceIsNotOfferedAgainWhenTheScreenComesBack() {
        tickTheAgreement()
        fill("张三", "11010519491231002X")
        waitFor("人脸采集完成，是否提交认证？")
        // Cancels the capture dialog and waits until it has gone.
        rule.onNodeWithText("取消").performClick()
        waitFor("人脸采集完成，是否提交认证？", present = false)
        // the stand-in camera hands the analysis another frame when the activity starts again
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        // One second of looper time lets any new frame be analysed, and the capture dialog must
        // still stay away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        rule.onNodeWithText("人脸采集完成，是否提交认证？").assertDoesNotExist()
    }

    @Test
    fun backOnTheTickedFormReturnsToTheIntroInsteadOfClosing() {
        tickTheAgreement()
        rule.waitForIdle()
        // Back is dispatched on the UI thread, where the dispatcher runs its callbacks.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The activity stays open and the form's title goes away, so back led to the intro.
        assertFalse(rule.activity.isFinishing)
        waitFor("完善真实信息", present = false)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUntickedAgreementBoxStandsOutOnTheWhiteForm() {
        openTheForm()
        val box = rule.onAllNodes(isToggleable())[0].fetchSemanticsNode().boundsInWindow
        val shot = Screens.capture(rule.activity, File("target/screenshots/HumanAuthenticationActTest.png"))
        // the box's border is drawn a little beyond the 15dp node; the agreement text starts further right
        val edge = 3 * rule.activity.resources.displayMetrics.density
        val xs = (box.left - edge).toInt()..(box.right + edge).toInt()
        val ys = (box.top - edge).toInt()..(box.bottom + edge).toInt()
        // Masking with 0xFF keeps the blue channel. White 0xFFFFFFFF gives 0xFF and fails, while a
        // grey pixel with blue 0x99 passes, so one dark border pixel is enough.
        assertTrue(xs.any { x -> ys.any { y -> (shot.getPixel(x, y) and 0xFF) < 0xE0 } })
    }
}
