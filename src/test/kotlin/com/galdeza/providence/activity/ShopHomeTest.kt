package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity
import java.io.File
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.repository.addDynamic
import com.galdeza.providence.repository.getCateList
import com.galdeza.providence.repository.shopUserDynamicList
import com.galdeza.data.net.bean.GoodsDetail
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ShopHomeTest {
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
        runBlocking { UserInfoStore.save(context, id = "100001", shopId = "3001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /** The shop home, opened by name with no extras as the workbench opens it: the shop's goods, its own posts and its fans. */
    @Test
    fun shopHomeShowsGoodsPostsAndFans() {
        runBlocking {
            // a full first page of posts (20), so more pages may remain
            repeat(19) { addDynamic("3001", "旧帖$it", "", "", "", "", "", "", "1") }
            addDynamic("3001", "新米到货，欢迎品尝", "", "", "", "", "", "", "1")
        }
        val intent = Intent().setClassName(context, "com.galdeza.providence.activity.ShopHomeAct")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            waitForText("五常大米 5kg")
            // a goods opens its preview with the goods fetched from the server
            rule.onNodeWithText("五常大米 5kg").performClick()
            assertEquals("501", nextStarted(scenario).getParcelableExtra("goodsDetail", GoodsDetail::class.java)?.id)
            rule.onNodeWithText("动态").performClick()
            waitForText("新米到货，欢迎品尝")
            // the posts loaded fine: no snackbar
            rule.waitForIdle()
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.LiveRegion)).assertCountEquals(0)
            rule.onNodeWithText("粉丝").performClick()
            waitForText("爱吃米的小王")
        }
    }

    /** The category page, opened by name as the workbench opens it to manage the categories: the switch of a category changes its visibility on the server. */
    @Test
    fun categorySwitchedOnThePageIsSwitchedOnTheServer() {
        val intent = Intent().setClassName(context, "com.galdeza.providence.activity.ShopClassifyAct")
        ActivityScenario.launch<Activity>(intent).use {
            waitForText("粮油米面 ▼")
            rule.onAllNodes(isToggleable())[0].assertIsOff().performClick()
            rule.waitUntil(60_000) {
                // the toggle waits 400 ms before its request: let the main looper's clock move on
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                rule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty()
            }
        }
        val onServer = runBlocking { getCateList("3001") }.data?.list?.single { it.id == "701" }
        assertEquals(2, onServer?.state)
    }

    /** A first-level category is edited (a new name, an icon picked and uploaded), then deleted with its second level. */
    @Test
    fun categoryIsEditedWithAnIconAndDeleted() {
        val intent = Intent().setClassName(context, "com.galdeza.providence.activity.ShopClassifyAct")
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            waitForText("粮油米面 ▼")
            rule.onNodeWithText("编辑").performClick()
            waitForText("编辑店铺分类")
            rule.onNode(hasSetTextAction()).performTextReplacement("粮油")
            scenario.onActivity { shadowOf(it.application).grantPermissions(*MediaActivity.permissionsRead) }
            rule.onNodeWithText("选择分类图标").performClick()
            scenario.onActivity { act ->
                val image = File(act.filesDir, "icon.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
                val picked = Media(1).apply { name = image.name; path = image.path; fileUri = Uri.fromFile(image).toString() }
                shadowOf(act).receiveResult(shadowOf(act).nextStartedActivityForResult.intent, 1, Intent().putParcelableArrayListExtra("select_result", arrayListOf(picked)))
            }
            waitForText("更换分类图标")
            rule.onNodeWithText("保存").performClick()
            waitForText("粮油 ▼")
            val edited = runBlocking { getCateList("3001") }.data?.list?.single { it.id == "701" }
            assertEquals("粮油", edited?.title)
            assertTrue(edited?.simg.orEmpty().startsWith(FeedBackActivity.SEVEN))

            rule.onNodeWithText("编辑").performClick()
            waitForText("删除")
            rule.onNodeWithText("删除").performClick()
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                runBlocking { getCateList("3001") }.data?.list?.isEmpty() == true
            }
        }
    }

    /** The post's related goods open the goods detail with the goods fetched from the server. */
    @Test
    fun relatedGoodsOfAPostOpenTheGoodsDetail() {
        val post = runBlocking {
            addDynamic("3001", "新米配好锅", "", "", "", "", "", "501", "1")
            shopUserDynamicList("3001", "100001", "1", "all").data!!.list!!.single()
        }
        val intent = Intent(context, SocialDetailAct::class.java).putExtra("data", post)
        ActivityScenario.launch<SocialDetailAct>(intent).use { scenario ->
            rule.onNodeWithText("五常大米 5kg").performClick()
            val next = nextStarted(scenario) // the view model waits 400 ms before the goods request
            assertEquals(GoodsDetailActivity::class.java.name, next.component?.className)
            assertEquals("501", next.getParcelableExtra("goodsDetail", GoodsDetail::class.java)?.id)
        }
    }

    private fun waitForText(text: String) = rule.waitUntil(60_000) {
        // some view models wait 400 ms before their requests: let the main looper's clock move on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /** The activity that [scenario]'s page starts next, once it has started one. */
    private fun <A : Activity> nextStarted(scenario: ActivityScenario<A>): Intent {
        var next: Intent? = null
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            scenario.onActivity { next = next ?: shadowOf(it).nextStartedActivity }
            next != null
        }
        return next!!
    }
}
