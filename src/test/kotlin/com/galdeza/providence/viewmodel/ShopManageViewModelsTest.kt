/*
 * Tests the shop's goods and coupon view models through the repository against StandInServer, with
 * user 100001 of shop 3001 saved and the network flag forced on. Suspending loads run in
 * runBlocking; calls that launch their own work are awaited with waitFor, which idles the main
 * looper every 20 ms until the condition holds or five seconds pass, then returns either way so
 * the assertion after it reports a timeout. setUp and tearDown give each test its own server and
 * clear the host property afterwards.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** The merchant goods and coupon lists, through their view models, the repository and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ShopManageViewModelsTest {
    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        // Marked connected before any view model is created.
        netConnectState.value = true
        runBlocking { UserInfoStore.save(context, id = "100001", shopId = "3001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The condition is checked first, so a result already in place returns without idling.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The goods on sale, one taken off the shelf, and the search keeps its keyword in the history. */
    @Test
    fun goodsListTakesGoodsOffTheShelfAndSearchesWithHistory() {
        val vm = ManageGoodsViewModel(SavedStateHandle())
        runBlocking { vm.getGoodsList(context, keyword = "") }
        assertEquals(listOf("501", "502"), vm.goodsList?.map { it.id })
        // Sending state "1" for goods 502 leaves it with state "2" in the shown list and sets
        // needRefresh.
        vm.changeGoodsState("502", "1")
        waitFor { vm.goodsList?.get(1)?.state == "2" }
        assertEquals("2", vm.goodsList?.get(1)?.state)
        assertEquals(true, vm.needRefresh.value)

        // listen runs before refresh, and the keyword searched after it appears in
        // searchHistoryListData.
        vm.listen(context)
        vm.refresh(context, "大米")
        waitFor { vm.searchHistoryListData.value.list?.isNotEmpty() == true }
        // The keyword narrows the goods to 501 alone.
        assertEquals(listOf("501"), vm.goodsList?.map { it.id })
        assertEquals(listOf("大米"), vm.searchHistoryListData.value.list?.map { it.history })
    }

    /** The shop's coupons, one shown or hidden, two deleted. */
    @Test
    fun couponsAreListedToggledAndDeleted() {
        val vm = ManageCouponsViewModel(SavedStateHandle())
        runBlocking { vm.getCouponList() }
        assertEquals(listOf("801", "802"), vm.couponList?.map { it.id })
        runBlocking { vm.getCouponList(page = 2) } // an empty later page keeps the shown coupons
        assertEquals(listOf("801", "802"), vm.couponList?.map { it.id })
        // After one editCouponAttr on 802, its is_show reads 1.
        runBlocking { vm.editCouponAttr("802") }
        assertEquals(1, vm.couponList?.get(1)?.is_show)

        // Both ids go in one comma-separated string, and the list is empty once the deletion
        // lands.
        vm.delCoupons("801, 802")
        waitFor { vm.couponList?.isEmpty() == true }
        assertEquals(emptyList<String>(), vm.couponList?.map { it.id })
    }

    /** The coupon goods picker: the goods a coupon can be limited to, searched by keyword, one chosen. */
    @Test
    fun couponGoodsPickerSearchesAndKeepsTheChosenGoods() {
        val vm = CouponSelectGoodsViewModel(SavedStateHandle())
        // The keyword is set before getGoodsList, which takes no argument; only goods 502 matches
        // it.
        vm.keyword.value = "蜂蜜"
        runBlocking { vm.getGoodsList() }
        assertEquals(listOf("502"), vm.goodsList?.map { it.id })
        // The chosen item is kept in selectItem together with its title.
        vm.saveSelectItem(vm.goodsList?.first())
        assertEquals("长白山蜂蜜", vm.selectItem.value?.title)
    }
}
