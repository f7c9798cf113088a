/*
 * Creates a live from the manager list under a logged-in shop, against a StandInServer reached
 * through app.host. setUp marks the network connected and saves a user whose shopId is later used
 * to read the lives back. The list opens the editor; its intent is relaunched as a second scenario
 * so the editor can be driven. The editor checks for a missing title, takes a title, time, picked
 * cover and goods, and saves. The test then reads the stored live through shopLives and hands
 * RESULT_OK back to the list, which must then show the new title.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.providence.repository.shopLives
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import java.io.File
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveBroadcastManagerActTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: StandInServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        // Marks the network as connected before any screen reads it.
        netConnectState.value = true
        // The shopId 3001 saved here is the one passed to shopLives below.
        runBlocking { UserInfoStore.save(context, id = "100001", shopId = "3001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /** The editor waits 400 ms before each request; the main looper's clock has to move for it. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Create a live from the list; a save without a title is refused and says so; the editor saves the live with its time, cover and goods, finishes, and the list shows it. */
    @Test
    fun createdLiveIsSavedAndListed() {
        ActivityScenario.launch(LiveBroadcastManagerAct::class.java).use { manager ->
            lateinit var list: LiveBroadcastManagerAct
            manager.onActivity { list = it }
            rule.onNodeWithText("创建直播").performClick()
            // The create button brings up the apply entry only after the looper has run.
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("申请创建直播")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("申请创建直播").performClick()
            // The list starts the editor itself; this captures the intent and checks it targets
            // ShopLiveInfoEditAct.
            val editIntent = shadowOf(list).nextStartedActivity
            assertEquals(ShopLiveInfoEditAct::class.java.name, editIntent.component?.className)

            ActivityScenario.launch<ShopLiveInfoEditAct>(editIntent).use { editor ->
                lateinit var edit: ShopLiveInfoEditAct
                editor.onActivity { edit = it }
                rule.onNodeWithText("保存").performScrollTo().performClick()
                // Saving with no title is refused with a toast asking for the live title; the wait
                // moves the looper so the delayed check can run.
                rule.waitUntil(60_000) { idle(); ShadowToast.getTextOfLatestToast() == "请填写直播标题" }
                rule.onNode(hasSetTextAction() and hasText("直播标题")).performTextInput("春季上新")
                rule.onNode(hasSetTextAction() and hasText("开播时间")).performTextInput("2026-12-20 20:00")
                // Granted read permissions let the cover click start the picker, whose request is
                // answered two lines below.
                shadowOf(edit.application).grantPermissions(*MediaActivity.permissionsRead)
                rule.onNodeWithText("选择封面").performScrollTo().performClick()
                val image = File(edit.filesDir, "cover.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
                val picked = Media(1).apply { name = image.name; path = image.path; fileUri = Uri.fromFile(image).toString() }
                // Answers the picker with one Media for the local cover file under select_result.
                shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, 1, Intent().putParcelableArrayListExtra("select_result", arrayListOf(picked)))
                // the goods as the goods sheet saves them; the editor lists them with their 删除 (BottomButtons)
                edit.couponSelectGoodsViewModel.saveSelectItems(mutableListOf(RelevanceGoodsDataBean(id = "501", title = "五常大米 5kg")))
                rule.waitUntil(60_000) { rule.onAllNodes(hasText("五常大米 5kg")).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText("删除").assertExists()
                rule.onNodeWithText("保存").performScrollTo().performClick()
                // Saving finishes the editor, and its result must be RESULT_OK.
                rule.waitUntil(60_000) { idle(); edit.isFinishing }
                assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
            }
            val live = runBlocking { shopLives("3001", "1") }.data?.list?.single()
            // beginTime is the entered text parsed without seconds, so the typed time must be in
            // the format DateTimeUtils expects.
            assertEquals(DateTimeUtils.stringToLong("2026-12-20 20:00", hasSecond = false), live?.beginTime)
            // The cover URL starts with the SEVEN prefix, so the picked file was uploaded rather
            // than stored as a local path.
            assertTrue(live?.coverImgUrl.orEmpty().startsWith(FeedBackActivity.SEVEN))
            assertEquals("501", live?.goods)

            // Delivers the editor's RESULT_OK to the list; the new title must appear afterwards.
            shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null)
            rule.waitUntil(60_000) { idle(); rule.onAllNodes(hasText("春季上新")).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
