/*
 * Robolectric tests cover the earnings, points exchange, task centre and message centre screens
 * against a StandInServer started for each test. setUp first starts the server and publishes its
 * url under "app.host". It then runs the androidx-startup initializers, marks the network as
 * connected and stores user "100001". tearDown clears the property and stops the server. Most
 * tests launch an activity with ActivityScenario and poll the Compose tree through
 * onAllNodesWithTextCount. Each poll has a 60 s limit. One test exercises TaskCenterViewModel
 * directly through a SavedStateHandle.
 */
package com.galdeza.providence.activity

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.TaskBean
import com.galdeza.data.net.bean.TaskData
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.checkIn
import com.galdeza.providence.viewmodel.MsgCenterState
import com.galdeza.providence.viewmodel.TaskCenterViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class PointsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        // Creating InitializationProvider under the app's startup authority runs the
        // androidx-startup initializers, as at app launch.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        // netConnectState is a shared value that each test sets to true before any screen starts.
        netConnectState.value = true
        // The stored id is the same "100001" that the tests pass to checkIn.
        runBlocking { UserInfoStore.save(ApplicationProvider.getApplicationContext<Context>(), id = "100001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    @Test
    fun earningsListsThePointsRecordsAndOnlyTheWalletBalanceRecords() {
        // Checking in before the screen opens gives the earnings list one points record. That
        // record shows as "+10 积分".
        assertEquals(RepositoryState.SUCCESS, runBlocking { checkIn("100001") }.state)
        ActivityScenario.launch(EarningsAct::class.java).use {
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("每日签到") > 0 }
            rule.onNodeWithText("+10 积分").assertExists()
            // After switching to the wallet balance tab, an exchange record must appear and no
            // recharge record may be listed.
            rule.onNodeWithText("元码余额记录").performClick()
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("积分兑换") > 0 }
            assertEquals(0, rule.onAllNodesWithTextCount("支付宝充值"))
        }
    }

    @Test
    fun exchangeRefusesAWrongAmountAndSendsAValidOne() {
        // With a stored balance of 2500, the test can try 3000 (above the balance), 50 (below the
        // 100 minimum) and 2000 (within range).
        runBlocking { UserInfoStore.save(ApplicationProvider.getApplicationContext<Context>(), integralBalance = 2500L) }
        ActivityScenario.launch(ExchangeAct::class.java).use {
            // 全部兑换 fills in the balance once it has been read
            rule.waitUntil(60_000) { rule.onNodeWithText("全部兑换").performClick(); rule.onAllNodesWithTextCount("2500") > 0 }
            rule.onNodeWithText("3000").performClick()
            rule.onNodeWithText("立即兑换").performClick()
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("超过已拥有积分数") > 0 }
            rule.onNode(hasSetTextAction()).performTextReplacement("50")
            rule.onNodeWithText("立即兑换").performClick()
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("至少兑换100积分") > 0 }
            rule.onNodeWithText("2000").performClick()
            // Entering 2000 points shows 0.2. That matches a rate of 10000 points to one unit.
            rule.onNodeWithText("0.2").assertExists()
            rule.onNodeWithText("立即兑换").performClick()
            // Only the in-progress text is awaited, not the end of the exchange.
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("正在兑换") > 0 }
        }
    }

    @Test
    fun taskCenterChecksInOnceADayAndShowsThePoints() {
        ActivityScenario.launch(TaskCenterAct::class.java).use {
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("去完成") > 0 }
            rule.onNodeWithText("去完成").performClick()
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("已完成") > 0 }
            // The points earned by the check-in, 10, must show on the screen after the task flips
            // to done.
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("10") > 0 }
        }
        // This runs after the scenario has closed. A second check-in on the same day returns a
        // state whose message refuses it.
        val again = runBlocking { checkIn("100001") }.state
        assertEquals("今日已签到，明天再来吧", again.message)
    }

    @Test
    fun taskCenterKeepsTheCheckInTaskAcrossARecreationFromSavedState() {
        val saved = SavedStateHandle()
        // Two daily tasks are set on one view model, but after restore only "check_in" is expected
        // to survive.
        TaskCenterViewModel(saved).setTaskList(TaskData(dailyTask = listOf(TaskBean(taskId = "check_in"), TaskBean(taskId = "share"))))
        // A fresh handle seeded with just the "taskList" entry stands for recreation from saved
        // state.
        val restored = TaskCenterViewModel(SavedStateHandle(mapOf("taskList" to saved.get<Any>("taskList"))))
        assertEquals(listOf("check_in"), restored.taskList?.map { it.taskId })
    }

    @Test
    fun messageCentreOpensAMessageMarksItReadAndSavesTheNotificationSetting() {
        ActivityScenario.launch(MsgCenterAct::class.java).use { scenario ->
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("欢迎使用元码") > 0 }
            rule.onNodeWithText("欢迎使用元码").performClick()
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("感谢您的使用。") > 0 }
            // onActivity runs on the main thread. There the view model's list can be read, and n1
            // must be read while n2 stays unread.
            scenario.onActivity { act ->
                assertEquals(true, act.mViewModel.listData.value.list!!.first { it.id == "n1" }.readState)
                assertEquals(false, act.mViewModel.listData.value.list!!.first { it.id == "n2" }.readState)
                // The back press leaves the opened message before the view model is switched to
                // the settings state.
                act.onBackPressedDispatcher.onBackPressed()
                act.mViewModel.setState(MsgCenterState.SETTING)
            }
            rule.waitUntil(60_000) { rule.onAllNodesWithTextCount("允许通知") > 0 }
            // The unmerged tree is searched because the switch can be merged into its row's node.
            rule.onNode(isToggleable(), useUnmergedTree = true).performClick()
            rule.waitForIdle()
            // The wait ends only once AppInfoStore holds the notification setting as true.
            rule.waitUntil(60_000) { AppInfoStore.enable_message_notification }
        }
    }

    /**
     * This returns a count rather than asserting, so it gives 0 instead of throwing and can be
     * polled inside waitUntil.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
