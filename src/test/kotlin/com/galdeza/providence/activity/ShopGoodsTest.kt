package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.app.Activity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.repository.ShopCouponList
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.viewmodel.UserGoodsDetailViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ShopGoodsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        netConnectState.value = true
        runBlocking { UserInfoStore.save(context, id = "100001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /** Job 57: the buyer goods detail page loads the goods named by the "goodsId" extra. */
    @Test
    fun userGoodsDetailLoadsTheGoodsOfItsExtra() {
        val intent = Intent(context, UserGoodsDetailAct::class.java).putExtra("goodsId", "502")
        ActivityScenario.launch<UserGoodsDetailAct>(intent).use { scenario ->
            lateinit var vm: UserGoodsDetailViewModel
            scenario.onActivity { vm = ViewModelProvider(it)[UserGoodsDetailViewModel::class.java] }
            rule.waitUntil(5000) { vm.goodsDetailStateFlow.value != null }
            assertEquals("长白山蜂蜜", vm.goodsDetailStateFlow.value?.title)
            assertEquals("39.00", vm.goodsDetailStateFlow.value?.price)
        }
    }

    /** Job 59: the coupon list shows the shop's coupons. */
    @Test
    fun manageCouponsListsTheShopsCoupons() {
        ActivityScenario.launch(ManageCouponsAct::class.java).use {
            rule.waitUntil(5000) { rule.onAllNodes(hasText("新客立减")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("大米专享").assertExists()
            rule.onNodeWithText("ID:(802)").assertExists()
        }
    }
}
