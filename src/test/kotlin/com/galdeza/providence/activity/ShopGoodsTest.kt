/*
 * Tests the seller's goods, coupon and category screens and the buyer's goods detail against a
 * StandInServer, with user "100001" owning shop "3001". Some tests launch activities and poll the
 * Compose tree; others call view models directly, then read the server through getGoodsInfo or
 * getCateList to prove that a save arrived. Several view models wait 400 ms on the main looper
 * before a request, so the polling loops advance the Robolectric main looper clock, not just wall
 * time. setUp and tearDown pair the "app.host" property with a new server for each test.
 */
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
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getGoodsInfo
import com.galdeza.providence.viewmodel.EditShopViewModel
import com.galdeza.providence.viewmodel.ManageGoodsViewModel
import com.galdeza.providence.repository.getCateList
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import com.galdeza.providence.viewmodel.ShopClassifyViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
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
        // The shop id "3001" is the one whose category list the last test reads.
        runBlocking { UserInfoStore.save(context, id = "100001", shopId = "3001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /** The buyer goods detail page loads the goods named by the "goodsId" extra. */
    @Test
    fun userGoodsDetailLoadsTheGoodsOfItsExtra() {
        val intent = Intent(context, UserGoodsDetailAct::class.java).putExtra("goodsId", "502")
        ActivityScenario.launch<UserGoodsDetailAct>(intent).use { scenario ->
            lateinit var vm: UserGoodsDetailViewModel
            // ViewModelProvider with the activity returns the instance already in the activity's
            // ViewModelStore, the one the screen uses.
            scenario.onActivity { vm = ViewModelProvider(it)[UserGoodsDetailViewModel::class.java] }
            // The test waits for the view model's data first, then for the screen to draw it.
            rule.waitUntil(60_000) { vm.goodsDetailStateFlow.value != null }
            assertEquals("长白山蜂蜜", vm.goodsDetailStateFlow.value?.title)
            assertEquals("39.00", vm.goodsDetailStateFlow.value?.price)
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("长白山蜂蜜")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("39.00").assertExists()
        }
    }

    /** The coupon list shows the shop's coupons. */
    @Test
    fun manageCouponsListsTheShopsCoupons() {
        ActivityScenario.launch(ManageCouponsAct::class.java).use {
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("新客立减")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("大米专享").assertExists()
            // The coupon's id is shown in the "ID:(802)" form.
            rule.onNodeWithText("ID:(802)").assertExists()
        }
    }

    /** The goods search (ManageGoodsAct, pageType "search") shows the match. */
    @Test
    fun goodsSearchShowsTheMatch() {
        val intent = Intent(context, ManageGoodsAct::class.java).putExtra("pageType", "search").putExtra("searchType", "manage")
        ActivityScenario.launch<ManageGoodsAct>(intent).use {
            rule.onNode(hasSetTextAction()).performTextInput("大米")
            // The IME action on the search field starts the search; typing alone does not.
            rule.onNode(hasSetTextAction()).performImeAction()
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("五常大米 5kg")).fetchSemanticsNodes().isNotEmpty() }
            // The other goods must not show, so the list holds only matches.
            rule.onNodeWithText("长白山蜂蜜").assertDoesNotExist()
        }
    }

    /** New goods saved by the editor's view model reach the server and show in the goods list. */
    @Test
    fun createdGoodsAreOnTheServerAndInTheList() {
        // No activity is launched: the view model is built with an empty SavedStateHandle and
        // updateGoodsInfo drives the save alone.
        val vm = EditShopViewModel(SavedStateHandle())
        var saved = false
        // Both image lists point at the server's own file, and the single "others" entry is the
        // 品名/小米 pair checked below.
        vm.updateGoodsInfo(
            state = "1", title = "黑龙江小米", ads = "新米", price = "19.90", prices = "29.00", kg = "50", yunfei = "0.0",
            unit = "袋", min_buy_num = "", bannerItems = listOf(UpdateEditImageItem("${server.url}/files/img.png", "0")),
            infoImages = listOf(UpdateEditImageItem("${server.url}/files/img.png", "0")),
            others = listOf(UpdateEditOtherItem("品名", "小米")), category_id = "702", is_refund = "0", groupid3 = "",
            successCallback = { saved = true }
        )
        // waitFor advances the looper until the success callback has set saved.
        waitFor { saved }
        // orEmpty makes a missing id fail the next assertion instead of throwing.
        val id = vm.goodsDetail.id.orEmpty()
        assertTrue(id.isNotEmpty())
        val onServer = runBlocking { getGoodsInfo(id) }
        assertEquals(RepositoryState.SUCCESS, onServer.state)
        assertEquals("19.90", onServer.data?.price)
        // The "others" pair is stored in storage_arr, whose first value must be "小米".
        assertEquals("小米", onServer.data?.storage_arr?.firstOrNull()?.v)

        ActivityScenario.launch(ManageGoodsAct::class.java).use { scenario ->
            lateinit var list: ManageGoodsViewModel
            scenario.onActivity { list = ViewModelProvider(it)[ManageGoodsViewModel::class.java] }
            // goodsList may be null before loading; "== true" treats null as not yet done.
            rule.waitUntil(60_000) { list.goodsList?.any { it.id == id && it.title == "黑龙江小米" } == true }
        }
    }

    /** Through the editor: a changed price and a detail image picked on the device (uploaded) of existing goods are saved on the server and the editor closes with "needRefresh". */
    @Test
    fun editedGoodsAreSavedFromTheEditor() {
        // Goods "501" come from the server, so the editor opens with the server's own data.
        val goods = runBlocking { getGoodsInfo("501") }.data!!
        val intent = Intent(context, EditShopAct::class.java).putExtra("goodsDetail", goods)
        ActivityScenario.launchActivityForResult<EditShopAct>(intent).use { scenario ->
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("59.90")).fetchSemanticsNodes().isNotEmpty() }
            // Matching both the text and the set-text action picks the editable price field, not
            // other text that reads "59.90".
            rule.onNode(hasText("59.90") and hasSetTextAction()).performTextReplacement("49.90")
            // the picked image as onActivityResult hands it on (the detail picker's result code 3)
            val image = java.io.File(context.filesDir, "detail.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
            scenario.onActivity { it.viewModel.setSelectImage("3", listOf(image.path)) }
            // the click goes to the button's action: the form's snackbar host may lie over the bottom of the screen
            rule.onNodeWithText("保存").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            // The server, not the screen, decides when the save has landed; the looper is idled
            // each round so the editor's work proceeds.
            rule.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { getGoodsInfo("501") }.data?.price == "49.90" }
            // The uploaded detail image's simg begins with FeedBackActivity.SEVEN.
            assertTrue(runBlocking { getGoodsInfo("501") }.data?.detail_img.orEmpty().any { it.simg.orEmpty().startsWith(FeedBackActivity.SEVEN) })
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idle()
                var finishing = true
                // onActivity throws once the activity is destroyed; runCatching keeps finishing
                // true then, so the poll ends.
                runCatching { scenario.onActivity { finishing = it.isFinishing } }
                finishing
            }
            // The editor closes with RESULT_OK and "needRefresh" set to true.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertEquals(true, scenario.result.resultData.getBooleanExtra("needRefresh", false))
        }
    }

    /** A freight of only a decimal point is asked for again, and the editor stays open. */
    @Test
    fun aFreightOfOnlyADecimalPointIsAskedForAgain() {
        val goods = runBlocking { getGoodsInfo("501") }.data!!
        val intent = Intent(context, EditShopAct::class.java).putExtra("goodsDetail", goods)
        ActivityScenario.launchActivityForResult<EditShopAct>(intent).use { scenario ->
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("0.0")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasText("0.0") and hasSetTextAction()).performTextReplacement(".")
            rule.onNodeWithText("保存").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            // The looper is idled so the validation message can be posted and drawn.
            rule.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); rule.onAllNodes(hasText("请输入运费")).fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { assertFalse(it.isFinishing) }
        }
    }

    /** The goods preview shows the goods of its extra, and its share button opens ShareDialogActivity. */
    @Test
    fun goodsDetailShowsAndShareOpensTheShareDialog() {
        val goods = runBlocking { getGoodsInfo("501") }.data!!
        val intent = Intent(context, GoodsDetailActivity::class.java).putExtra("goodsDetail", goods)
        ActivityScenario.launch<GoodsDetailActivity>(intent).use { scenario ->
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("五常大米 5kg")).fetchSemanticsNodes().isNotEmpty() }
            // the share button is the right-most button of the top bar
            val share = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .filter { it.boundsInRoot.top < 300f }.maxBy { it.boundsInRoot.left }
            // The matcher picks the node by its semantics id, so exactly the node chosen above is
            // clicked.
            rule.onNode(androidx.compose.ui.test.SemanticsMatcher("share") { it.id == share.id }).performClick()
            lateinit var started: Intent
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idle()
                var next: Intent? = null
                scenario.onActivity { next = shadowOf(it).nextStartedActivity }
                // let stores the intent in started, and the poll ends once one is found.
                next?.let { started = it } != null
            }
            assertEquals(ShareDialogActivity::class.java.name, started.component?.className)
        }
    }

    /** Through ShopClassifyAct opened in create mode as the workbench opens it: the new category is saved on the server and listed. */
    @Test
    fun addedCategoryIsSavedAndListed() {
        // pageState 2 opens the page in create mode.
        val intent = Intent(context, ShopClassifyAct::class.java).putExtra("pageState", 2)
        ActivityScenario.launch<ShopClassifyAct>(intent).use { scenario ->
            lateinit var vm: ShopClassifyViewModel
            scenario.onActivity { vm = it.viewModel }
            rule.onNode(hasSetTextAction()).performTextInput("杂粮")
            rule.onNodeWithText("保存").performClick()
            rule.waitUntil(60_000) {
                // the view model waits 400 ms before the list request: let the main looper's clock move on
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                vm.classifyData.value?.list?.any { it.title == "杂粮" } == true
            }
            // the new category comes last in the list: scroll it into view
            rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("杂粮"))
            rule.onNodeWithText("杂粮").assertExists()
        }
        val onServer = runBlocking { getCateList("3001") }
        // The saved category must have a pid that is blank or "0".
        assertEquals(true, onServer.data?.list?.any { it.title == "杂粮" && (it.pid.isNullOrBlank() || it.pid == "0") })
    }

    private fun waitFor(condition: () -> Boolean) {
        // A 5000 ms wall-clock deadline.
        val end = System.currentTimeMillis() + 5000
        // The condition is tested before each step, so the loop ends as soon as it holds.
        while (!condition() && System.currentTimeMillis() < end) {
            // the view models wait 400 ms before some requests: let the main looper's clock move on
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // The condition is checked once more, so a timeout fails the test here.
        assertTrue(condition())
    }
}
