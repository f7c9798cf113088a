package com.galdeza.providence.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performImeAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.ExpressItem
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.express
import com.galdeza.providence.repository.notifyOrder
import com.galdeza.providence.repository.order
import com.galdeza.providence.repository.refundById
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** Merchant orders, each page launched by name with the extras its callers pass. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    /**
     * The rule's own ComponentActivity is only a host. The pages under test are started by launch,
     * and the rule's node queries find their contents as well.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        // the merchant, owner of the shop the orders belong to
        runBlocking { UserInfoStore.save(ApplicationProvider.getApplicationContext(), id = "100001", shopId = "3001") }
    }

    @After
    fun tearDown() {
        // A page left open (say one that finished behind its loading dialog) would keep drawing
        // into the next test.
        scenarios.forEach { it.close() }
        System.clearProperty("app.host")
        server.stop()
    }

    /**
     * reified makes A::class.java usable inside the function. String values go in as string extras
     * and ArrayList values as a parcelable ExpressItem list; values of any other type are dropped
     * silently. launchActivityForResult lets scenario.result be read once the page has finished.
     */
    private inline fun <reified A : Activity> launch(vararg extras: Pair<String, Any>): ActivityScenario<A> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), A::class.java)
        extras.forEach { (k, v) ->
            when (v) {
                is String -> intent.putExtra(k, v)
                is ArrayList<*> -> intent.putParcelableArrayListExtra(k, @Suppress("UNCHECKED_CAST") (v as ArrayList<ExpressItem>))
            }
        }
        return ActivityScenario.launchActivityForResult<A>(intent).also { scenarios += it }
    }

    /**
     * Although it is declared after launch, this is a field, so it is initialised when the test
     * instance is built, before any test calls launch.
     */
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /**
     * isFinishing is read on the main thread through onActivity, and idle() runs the pending
     * main-looper tasks before each check.
     */
    private fun waitFinishing(scenario: ActivityScenario<*>) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        var finishing = false
        scenario.onActivity { finishing = it.isFinishing }
        finishing
    }

    /**
     * Matches substrings, so for example waitFor("订单编号5001") also finds a label with text before
     * or after the number.
     */
    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun editAddressSavesTheNewAddressOnTheOrder() {
        val scenario = launch<EditOrderAddressAct>("id" to "5001", "name" to "张三", "phone" to "13800000011", "address" to "北京市朝阳区一号路1号")
        // The page shows three editable fields pre-filled from the extras; index 2 is the address
        // field.
        rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("北京市海淀区三号路3号")
        rule.onNodeWithText("确定").performClick()
        waitFinishing(scenario)
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The order is read back from the server to show the new address was saved there, not just
        // returned.
        val saved = runBlocking { order("5001") }
        assertEquals(RepositoryState.SUCCESS, saved.state)
        assertEquals("北京市海淀区三号路3号", saved.data!!.address_address)
    }

    @Test
    fun pickupProgressListsTheStepsUnderTheStateLabel() {
        // The order is notified first, so the server's progress for order 5003 includes the step
        // waited for below.
        runBlocking { notifyOrder("5003", "100001") }
        launch<ExpressProgressAct>("order_id" to "5003", "state" to "备货完毕")
        waitFor("商家已备货完毕")
        rule.onNodeWithText("备货完毕").assertExists()
        rule.onNodeWithText("订单已支付").assertExists()
    }

    @Test
    fun selectingACourierReturnsIt() {
        val couriers = arrayListOf(ExpressItem("1", "顺丰速运", ""), ExpressItem("2", "中通快递", ""))
        // The courier list goes in as the parcelable-list extra; the second entry is the one
        // clicked.
        val scenario = launch<EditOrderSelectExpressAct>("expressList" to couriers)
        rule.onNodeWithText("中通快递").performClick()
        val result = scenario.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The default of 0 makes a missing "state" extra fail the check.
        assertEquals(1, result.resultData.getIntExtra("state", 0))
        assertEquals("2", result.resultData.getParcelableExtra<ExpressItem>("select")!!.id)
    }

    @Test
    fun orderListShowsTheServersOrdersAndTheRefundTabItsRefunds() {
        launch<ShopOrderListActivity>()
        waitFor("订单编号5001")
        rule.onNodeWithText("订单编号5002", substring = true).assertExists()
        // The refund tab lists refunds, so the test waits for the refund-amount label that only
        // they show.
        rule.onNodeWithText("售后退款").performClick()
        waitFor("退款金额")
    }

    @Test
    fun refundIsAgreedThenRefusedWithAReason() {
        launch<OrderDesAct>("pageType" to "refund", "id" to "6001", "type" to "1")
        waitFor("快递公司: 顺丰速运")
        rule.onNodeWithText("同意等待买家寄回").performClick()
        rule.onNodeWithText("确定").performClick()
        waitFor("已同意申请")
        // The snackbar that tells of it covers the buttons until it goes.
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.onAllNodesWithText("已同意退货，等待买家寄回").fetchSemanticsNodes().isEmpty()
        }
        rule.onNodeWithText("拒绝退款").performClick()
        // Refusing asks for a reason in the only text field on screen.
        rule.onNode(hasSetTextAction()).performTextInput("未收到退货")
        rule.onNodeWithText("确定").performClick()
        waitFor("原因: 未收到退货")
        rule.onNodeWithText("已拒绝").assertExists()
        assertEquals("3", runBlocking { refundById("6001") }.data!!.state)
    }

    @Test
    fun searchFindsTheOrderByItsNumber() {
        launch<OrderSearchAct>()
        rule.onNode(hasSetTextAction()).performTextInput("202612020002")
        // Submits the search the way the keyboard's action key would.
        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor("订单编号5002")
        // The other order's number must not match, so the list holds only the searched order.
        assertEquals(0, rule.onAllNodesWithText("订单编号5001", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun pickupOrderDetailNotifiesTheBuyer() {
        launch<OrderDesAct>("pageType" to "order", "id" to "5003")
        waitFor("卖家备货中")
        rule.onNodeWithText("+ ¥ 0.00").assertExists()
        rule.onNodeWithText("通知自提").performClick()
        waitFor("备货完毕")
        // Once the buyer has been notified, the notify button is gone.
        assertEquals(0, rule.onAllNodesWithText("通知自提").fetchSemanticsNodes().size)
        assertEquals("3", runBlocking { order("5003") }.data!!.state)
    }

    @Test
    fun shippingSavesTheChosenCourierAndNumber() {
        // one of the two cups, then the other
        val scenario = launch<EditOrderExpressAct>("order_id" to "5001", "order_state" to "2", "goods_arr" to """[{"id":"8001","num":"1"}]""")
        // The click starts the courier picker. The wait uses peekNextStartedActivity, which leaves
        // the intent in place for nextStartedActivity to take below.
        rule.onNodeWithText("请选择快递公司").performClick()
        lateinit var picker: Intent
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            var next: Intent? = null
            scenario.onActivity { next = shadowOf(it).peekNextStartedActivity() }
            next?.also { picker = it } != null
        }
        assertEquals(EditOrderSelectExpressAct::class.java.name, picker.component!!.className)
        // Shaped like the picker's own result in selectingACourierReturnsIt: state 1, and the
        // chosen courier under "select".
        val chosen = Intent().putExtra("state", 1).putExtra("select", ExpressItem("2", "中通快递", ""))
        // nextStartedActivity removes the picker intent, and receiveResult answers it as the
        // picker would.
        scenario.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivity, Activity.RESULT_OK, chosen) }
        waitFor("中通快递")
        rule.onNode(hasSetTextAction()).performTextInput("ZT2000000001")
        rule.onNodeWithText("确定").performClick()
        waitFinishing(scenario)
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val shipped = runBlocking { order("5001") }.data!!
        assertEquals("2", shipped.express_id)
        assertEquals("ZT2000000001", shipped.express_num)
        launch<OrderDesAct>("pageType" to "order", "id" to "5001")
        // Only one of the order's two items has been shipped, so the detail page reports a partial
        // shipment.
        waitFor("1/2已发货")
        rule.onNodeWithText("卖家部分已发货").assertExists()
        // Ships the other item straight through the repository with a second tracking number; a
        // freshly opened detail page then reports everything shipped.
        runBlocking { express("5001", "2", "ZT2000000002", "", "100001", "") }
        launch<OrderDesAct>("pageType" to "order", "id" to "5001")
        waitFor("全部已发货")
        rule.onNodeWithText("卖家已发货").assertExists()
    }

    @Test
    fun parcelListShowsTheParcelAndOpensItsTracking() {
        val scenario = launch<ExpressListAct>("order_id" to "5002", "state" to "3")
        waitFor("1个包裹")
        rule.onNodeWithText("快件已签收", substring = true).assertExists().performClick()
        var next: Intent? = null
        // Holds the intent started by clicking the parcel, which carries the tracking number and
        // courier id to the tracking page.
        scenario.onActivity { next = shadowOf(it).nextStartedActivity }
        assertEquals(ExpressDetailsAct::class.java.name, next!!.component!!.className)
        assertEquals("SF1000000001", next!!.getStringExtra("express_number"))
        assertEquals("1", next!!.getStringExtra("exp_id"))
    }

    @Test
    fun parcelTrackingListsTheTrace() {
        // Passes the same extras the parcel list puts on its intent.
        launch<ExpressDetailsAct>("order_id" to "5002", "order_type" to "1", "express_number" to "SF1000000001", "order_state" to "3", "exp_id" to "1")
        waitFor("快件已从上海转运中心发出")
        rule.onNodeWithText("顺丰速运", substring = true).assertExists()
    }

    @Test
    fun transactionRecordsListTheDaysRecordsAndTotals() {
        // The orders of data.json paid today, the day the page opens on.
        val today = java.time.LocalDate.now().atTime(10, 0).atZone(java.time.ZoneOffset.ofHours(8)).toEpochSecond()
        // The relative path depends on the working directory, so the module directory is tried
        // first and then the project root.
        val data = File("../stubs/server/data.json").takeIf { it.isFile } ?: File("stubs/server/data.json")
        // Replaces two fixed buytime values with today and a minute later. The search strings must
        // match data.json's formatting exactly, or the replace changes nothing.
        val text = data.readText().replace("\"buytime\": \"1764554460\"", "\"buytime\": \"$today\"").replace("\"buytime\": \"1764640860\"", "\"buytime\": \"${today + 60}\"")
        val dated = File.createTempFile("orders-data", ".json").apply { writeText(text); deleteOnExit() }
        // The server is restarted on the dated copy. Its url can differ, so app.host is published
        // again before the page is launched.
        server.stop()
        server = StandInServer.start(dataFile = dated)
        System.setProperty("app.host", server.url)
        launch<TransactionRecordsActivity>()
        waitFor("李四")
        rule.onNodeWithText("张三").assertExists()
        // The income total covers both orders that were moved to today.
        rule.onNodeWithText("收入 ¥158.00").assertExists()
    }
}
