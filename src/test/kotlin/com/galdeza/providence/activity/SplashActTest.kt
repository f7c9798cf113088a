/*
 * Checks the splash screen's ad countdown and its privacy-consent dialog under Robolectric, with
 * the StandInServer serving the ad image. The consent flag is written through AppInfoStore before
 * each launch, and it decides which path the splash takes. Two clocks matter here. The main
 * looper's clock is moved with idleFor to run the splash's timed steps, while the ad download runs
 * in real time, so waitForAdDownload spins real time until the image is recorded before the looper
 * is pushed on.
 */
package com.galdeza.providence.activity

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.startAppComponents
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var server: StandInServer

    @Before
    fun start() {
        startAppComponents()
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
    }

    @After
    fun stop() = server.stop()

    private fun saveConsent(agreed: Boolean) = runBlocking {
        AppInfoStore.save(ApplicationProvider.getApplicationContext(), privacyAgreement = agreed)
    }

    private fun waitForText(text: String) {
        rule.waitUntil(60_000) {
            // 100 ms of looper time per round; onAllNodesWithTextCount matches by substring, so a
            // node whose text merely contains the given text still counts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.onAllNodesWithTextCount(text) > 0
        }
    }

    /** The ad image downloads in real time; the splash's 2 s wait runs on the paused main clock. */
    private fun waitForAdDownload() {
        // The loop ends once a non-empty string is stored under this key, which combines the adId_
        // prefix with the ad image's url on this server.
        val key = "adId_${server.url}/files/ad.png"
        // Gives up after 10 s of real time without failing; if the ad never arrived, the following
        // waitForText is what fails.
        val end = System.currentTimeMillis() + 10_000
        while (MMKV.defaultMMKV().getString(key, "").isNullOrEmpty() && System.currentTimeMillis() < end) {
            // Runs queued main-thread work without moving the clock, then sleeps 20 ms of real
            // time so the download can progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().size

    @Test
    fun launchShowsTheAdCountdownThenOpensMain() {
        saveConsent(true)
        ActivityScenario.launch(SplashAct::class.java).use { scenario ->
            waitForAdDownload()
            waitForText("跳过")
            scenario.onActivity { activity ->
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
                assertEquals(MainAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
                assertTrue(activity.isFinishing)
            }
        }
    }

    @Test
    fun firstLaunchAsksForConsentAndAgreeingIsRemembered() {
        saveConsent(false)
        ActivityScenario.launch(SplashAct::class.java).use { scenario ->
            waitForAdDownload()
            waitForText("个人隐私保护政策")
            // Refusing once leads to a second step that offers to leave the app or to look again;
            // looking again brings the policy back.
            rule.onNodeWithText("不同意").performClick()
            waitForText("退出应用")
            rule.onNodeWithText("再次查看").performClick()
            waitForText("个人隐私保护政策")
            rule.onNodeWithText("同意").performClick()
            waitForText("跳过")
            assertTrue(AppInfoStore.privacy_agreement)
        }
    }

    @Test
    fun disagreeingAndLeavingClosesTheApp() {
        saveConsent(false)
        ActivityScenario.launch(SplashAct::class.java).use { scenario ->
            waitForText("不同意")
            rule.onNodeWithText("不同意").performClick()
            waitForText("退出应用")
            rule.onNodeWithText("退出应用").performClick()
            // Leaving finishes the splash activity itself.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
