/*
 * Runs the order screens' view models against StandInServer with a saved shop user: the order list
 * by status and the refund tab, the order and refund detail page, a day's transaction records,
 * courier shipping and the picker of items to ship. setUp starts a fresh server, points app.host
 * at it, calls startAppComponents and saves user 100001 of shop 3001; tearDown clears the property
 * and stops the server. Suspending loads run inside runBlocking, while calls that launch their own
 * work are awaited with idleUntil, which keeps idling the main looper.
 */
package com.galdeza.providence.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.orderMoreExp
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** The order list, detail and records view models against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OrderViewModelsTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        // Set before startAppComponents and before any view model exists, so requests made during
        // the test go to this server's url.
        System.setProperty("app.host", server.url)
        startAppComponents()
        runBlocking { UserInfoStore.save(ApplicationProvider.getApplicationContext(), id = "100001", shopId = "3001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        // 250 rounds of 20 ms give about five seconds; on timeout it just returns, and the next
        // assertion reports the failure.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun orderTabsListTheirStatesAndTheRefundTabTheRefunds() {
        val vm = ShopOrderListViewModel(SavedStateHandle())
        // Read before any request is made, so it is the initial state that the final check
        // compares against.
        val shownBeforeTheAnswer = vm.shopOrderRefundListState.stateFlow.value
        runBlocking {
            vm.getShopOrderList("2", 1)
            vm.getShopOrderList("3", 1)
            vm.getShopOrderList("", 1)
            vm.getRefundList(1)
        }
        assertEquals(listOf("5001", "5003"), vm.dataList("2")!!.map { it.id })
        assertEquals(listOf("5002"), vm.dataList("3")!!.map { it.id })
        // With an empty status all three orders come back on a single page, so hasNextPage for ""
        // is false.
        assertEquals(3, vm.dataList("")!!.size)
        assertEquals(false, vm.hasNextPage("").value)
        assertEquals(listOf("202612020002"), vm.shopOrderRefundList!!.map { it.orderid })
        // A page that saw IDLE before the answer must see the loaded list's IDLE as new.
        assertNotEquals(shownBeforeTheAnswer, vm.shopOrderRefundListState.stateFlow.value)
    }

    @Test
    fun orderPageLoadsTheOrderAndRefundPageTheOrdersRefund() {
        // The pageType key picks what getPageData loads: "order" fills orderDetailBean for order
        // 5002.
        val order = OrderDesViewModel(SavedStateHandle(mapOf("pageType" to "order", "id" to "5002")))
        order.getPageData()
        idleUntil { order.orderDetailBean.value != null }
        assertEquals("SF1000000001", order.orderDetailBean.value!!.express_num)

        // With pageType "refund" the same order id fills refundOrderListBean instead, giving
        // refund 6001.
        val refund = OrderDesViewModel(SavedStateHandle(mapOf("pageType" to "refund", "id" to "5002", "type" to "2")))
        refund.getPageData()
        idleUntil { refund.refundOrderListBean.value != null }
        assertEquals("6001", refund.refundOrderListBean.value!!.id)
    }

    @Test
    fun recordsOfADayGiveIncomePaymentAndTheChosenType() {
        val vm = TransactionRecordsViewModel(SavedStateHandle())
        // Type 0 yields the day's totals and its single record, for order 5002.
        runBlocking { vm.getShopData("2025-12-02", 0) }
        assertEquals("59.00", vm.income.value)
        assertEquals("0.00", vm.payment.value)
        assertEquals(listOf("5002"), vm.recordsList!!.map { it.order_id })
        runBlocking { vm.getShopData("2025-12-02", 2) }
        // Choosing type 2 replaces the earlier list with null rather than keeping it.
        assertEquals(null, vm.recordsList)
    }

    @Test
    fun shippingByCourierMarksTheOrderShippedAndListsTheParcel() {
        val vm = com.galdeza.providence.activity.EditOrderExpressViewModel(
            SavedStateHandle(mapOf("order_id" to "5001", "goods_arr" to """[{"id":"8001","num":"2"}]"""))
        )
        var couriers = emptyList<String>()
        vm.loadExpressList(successCallback = { list -> couriers = list.map { it.com.orEmpty() } })
        // loadExpressList reports only through its callback, so the test waits for the list it
        // captures.
        idleUntil { couriers.isNotEmpty() }
        assertEquals(listOf("顺丰速运", "中通快递"), couriers)

        var shipped = false
        // The goods array and courier id come from the view model itself; success is seen only
        // through the callback.
        vm.updateInfo("5001", "1", "SF1000000009", "", vm.goodsArr, vm.expId, successCallback = { shipped = true })
        idleUntil { shipped }
        // Read back through the repository, order 5001 is now in state 3 and lists the new
        // tracking number as its only parcel.
        val order = runBlocking { com.galdeza.providence.repository.order("5001") }.data!!
        assertEquals("3", order.state)
        val parcels = runBlocking { "5001".orderMoreExp() }.data!!
        assertEquals(listOf("SF1000000009"), parcels.map { it.express_num })
    }

    @Test
    fun choosingItemsToShipGivesTheirGoodsAndCounts() {
        val vm = SelectShipmentViewModel(SavedStateHandle(mapOf("id" to "5001")))
        vm.getOrderDetail()
        idleUntil { !vm.orderDetailList.value.list.isNullOrEmpty() }
        val item = vm.orderDetailList.value.list!!.single()
        // Nothing is selected after loading, so select-all stays false until the single item is
        // marked.
        assertEquals(false, vm.checkSelectAll())
        item.isSelected = true
        item.select_num = 2
        assertEquals(true, vm.checkSelectAll())
        // Selected items become id and select_num pairs, the same JSON that
        // EditOrderExpressViewModel reads from goods_arr.
        assertEquals("""[{"id":"8001","num":"2"}]""", vm.getShipment(true))
    }
}
