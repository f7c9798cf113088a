/*
 * Robolectric tests cover the social post screens against a StandInServer. They publish a text
 * post, refuse an empty post, comment on and hide and show a post, open a post through the detail
 * helper, and list a shop's posts through ShopHomeViewModel. setUp follows the same order as the
 * other screen tests and also grants both location permissions. Results are checked both on screen
 * and on the server, through shopPosts (maps of string fields) and postComments. Most waits call
 * idle() so that work posted to the paused main looper actually runs.
 */
package com.galdeza.providence.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.repository.addDynamic
import com.galdeza.providence.repository.shopUserDynamicList
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.viewmodel.ShopHomeViewModel
import com.galdeza.providence.viewmodel.UiState
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class SocialTest {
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
        // the publish screen asks for the location first; granted, it goes straight to locating
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /** A text post is published to the shop, public by default, and the screen closes with RESULT_OK. */
    @Test
    fun publishTextPostReachesTheServer() {
        // launchActivityForResult is used so that scenario.result holds the result code and data
        // once the activity finishes.
        val scenario = ActivityScenario.launchActivityForResult(SocialPublishAct::class.java)
        lateinit var act: Activity
        // The activity is kept outside onActivity so that the wait below can read isFinishing on
        // each poll.
        scenario.onActivity { act = it }
        rule.onNode(hasSetTextAction()).performTextInput("新米上市，欢迎选购")
        rule.onNodeWithText("发布").performClick()
        rule.waitUntil(60_000) { server.shopPosts("3001").isNotEmpty() }
        val post = server.shopPosts("3001").single()
        assertEquals("新米上市，欢迎选购", post["title"])
        // Server fields are compared as strings. "1" is the state the screen sends when the author
        // changes nothing.
        assertEquals("1", post["state"])
        // Draining the main looper on each poll lets the posted finish happen.
        rule.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idle(); act.isFinishing }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // getIntExtra falls back to 0, so a missing "state" extra fails this check.
        assertEquals(1, scenario.result.resultData.getIntExtra("state", 0))
    }

    /** With neither text nor media nothing is sent. */
    @Test
    fun publishWithoutContentSendsNothing() {
        ActivityScenario.launch(SocialPublishAct::class.java).use {
            rule.onNodeWithText("发布").performClick()
            // The looper is drained once before the wait, so that the click's handling runs first.
            shadowOf(Looper.getMainLooper()).idle()
            // The Kotlin "\\" is a single backslash in the expected message.
            rule.waitUntil(60_000) { rule.onAllNodes(hasText("请填写发布内容或选择视频\\图片")).fetchSemanticsNodes().isNotEmpty() }
            // No post may reach the server for the shop.
            assertEquals(0, server.shopPosts("3001").size)
        }
    }

    /** The detail shows the post; a comment is sent to the server and listed; hide and show switch the post's state. */
    @Test
    fun detailCommentsAndHideShow() {
        // The post is created through the repository and then read back from the shop list, so it
        // carries the server's id for the intent.
        val post = runBlocking {
            addDynamic("3001", "今日上新：长白山蜂蜜", "", "", "", "", "", "", "1")
            shopUserDynamicList("3001", "100001", "1", "all").data!!.list!!.single()
        }
        val intent = Intent(context, SocialDetailAct::class.java).putExtra("data", post)
        ActivityScenario.launch<SocialDetailAct>(intent).use {
            rule.onNodeWithText("今日上新：长白山蜂蜜").assertExists()
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("暂无评论～")).fetchSemanticsNodes().isNotEmpty() }

            rule.onNode(hasSetTextAction()).performTextInput("蜂蜜很好吃")
            rule.onNodeWithText("发送").performClick()
            // The server's comment list for the post must be exactly the one sent comment.
            rule.waitUntil(60_000) { idle(); server.postComments(post.id!!) == listOf("蜂蜜很好吃") }
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("蜂蜜很好吃")).fetchSemanticsNodes().isNotEmpty() }

            rule.onNodeWithText("隐藏动态").performClick()
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("显示动态")).fetchSemanticsNodes().isNotEmpty() }
            // Hiding sets the server state to "0", and showing sets it back to "1".
            assertEquals("0", server.shopPosts("3001").single()["state"])
            rule.onNodeWithText("显示动态").performClick()
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("隐藏动态")).fetchSemanticsNodes().isNotEmpty() }
            assertEquals("1", server.shopPosts("3001").single()["state"])
        }
    }

    /** The activity helper opens the post it is given, not an empty screen that closes at once. */
    @Test
    fun detailHelperOpensThePost() {
        val post = runBlocking {
            addDynamic("3001", "春茶到店", "", "", "", "", "", "", "1")
            shopUserDynamicList("3001", "100001", "1", "all").data!!.list!!.single()
        }
        // A bare Activity stands as the caller, and Robolectric builds it up to the resumed state.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // startSocialPublish is called through with(SocialDetailAct), which puts it in scope as an
        // extension on the caller.
        with(SocialDetailAct) { from.startSocialPublish(post) }
        // The intent the helper started is taken from the caller's shadow and launched for real,
        // so the title check proves the post travelled in it.
        ActivityScenario.launch<SocialDetailAct>(shadowOf(from).nextStartedActivity).use {
            rule.onNodeWithText("春茶到店").assertExists()
        }
    }

    /** Through the view model (ShopHomeAct's screen is not in yet): the shop's own list holds its posts, hidden ones too, newest first. */
    @Test
    fun shopHomeViewModelListsTheShopsPosts() {
        runBlocking {
            addDynamic("3001", "第一条", "", "", "", "", "", "", "1")
            addDynamic("3001", "只给自己看", "", "", "", "", "", "", "0")
        }
        // The view model is built without any screen. It reads the shop from the stored user info.
        val vm = ShopHomeViewModel(SavedStateHandle())
        vm.refreshDynamic()
        // The wait needs both an IDLE list state and a non-null list. IDLE alone can hold before
        // the first page arrives.
        rule.waitUntil(60_000) { idle(); vm.dynamicListState.stateFlow.value.state is UiState.IDLE && vm.dynamicList != null }
        // The order is newest first, so the hidden post added last comes first.
        assertEquals(listOf("只给自己看", "第一条"), vm.dynamicList?.map { it.title })
        // After page 1 the next page is 2. Two posts do not fill a page, so no further page is
        // expected.
        assertEquals(2, vm.dynamicNextPage.value)
        assertEquals(false, vm.dynamicHasNextPage.value)
    }

    /**
     * idle() runs every task already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
