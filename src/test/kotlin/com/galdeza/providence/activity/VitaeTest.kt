package com.galdeza.providence.activity

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.realNameCertificationUser
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity
import com.galdeza.providence.startAppComponents
import com.galdeza.providence.viewmodel.AwardRecordViewModel
import androidx.lifecycle.SavedStateHandle
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** Curriculum vitae (jobs 49-53), with the real-name user v2001 whose résumé data.json holds. */
@RunWith(RobolectricTestRunner::class)
class VitaeTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StandInServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        runBlocking {
            RealNameCertificationUsersStore.clearVerifyUsers(context)
            RealNameCertificationUsersStore.addUser(context, realNameCertificationUser { vsid = "v2001"; name = "张三" })
        }
    }

    @After
    fun tearDown() {
        runBlocking { RealNameCertificationUsersStore.clearVerifyUsers(context) } // shared by every test in the JVM
        System.clearProperty("app.host")
        server.stop()
    }

    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theResumeShowsWhatTheServerHoldsAndAnEditIsSaved() {
        ActivityScenario.launch<DigitalResumeAct>(Intent(context, DigitalResumeAct::class.java))
        waitFor("高级工程师")
        rule.onNodeWithText("13800002001").assertExists()
        rule.onNodeWithText("星河科技 · 软件工程师").assertExists()
        rule.onNodeWithText("电工证").assertExists() // linked; 焊工证 is not
        rule.onAllNodesWithText("焊工证").fetchSemanticsNodes().let { assert(it.isEmpty()) }

        rule.onNodeWithText("编辑简历").performScrollTo().performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("首席工程师")
        rule.onNodeWithText("提交").performScrollTo().performClick()
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            server.vitaeOf("v2001")?.get("profession") == "首席工程师"
        }
        waitFor("编辑简历") // back to the card, which shows the saved value
        rule.onNodeWithText("首席工程师").assertExists()
        org.junit.Assert.assertEquals("13800002001", server.vitaeOf("v2001")?.get("phone"))
    }

    @Test
    fun aPickedAvatarIsUploadedAndSetOnTheResume() {
        val scenario = ActivityScenario.launch<DigitalResumeAct>(Intent(context, DigitalResumeAct::class.java))
        waitFor("高级工程师")
        scenario.onActivity { shadowOf(it.application).grantPermissions(*MediaActivity.permissionsRead) }
        rule.onNodeWithTag("vitae_avatar").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { act ->
            val picker = shadowOf(act).nextStartedActivityForResult
            org.junit.Assert.assertEquals(100, picker.requestCode)
            val image = File(act.filesDir, "avatar.png")
            image.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            val picked = Media(1).apply { name = image.name; path = image.path; fileUri = Uri.fromFile(image).toString() }
            shadowOf(act).receiveResult(picker.intent, 19901026, Intent().putParcelableArrayListExtra("select_result", arrayListOf(picked)))
        }
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            !server.vitaeOf("v2001")?.get("icon").isNullOrEmpty()
        }
        val key = server.vitaeOf("v2001")!!.getValue("icon")
        org.junit.Assert.assertTrue(key.contains("vitae_avatar"))
        org.junit.Assert.assertTrue(URL("${server.url}/files/$key").readBytes().isNotEmpty())
        org.junit.Assert.assertEquals("高级工程师", server.vitaeOf("v2001")?.get("profession")) // the rest stays
    }

    /** Job 51, the list side (AwardRecordAct itself waits for its edit screen): what the server holds, and a delete. */
    @Test
    fun theAwardListShowsTheServersAwardsAndADeleteRemovesOneThere() {
        val vm = AwardRecordViewModel(SavedStateHandle(mapOf("vsid" to "v2001")))
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            vm.state.value.list.isNotEmpty()
        }
        val item = vm.state.value.list.single()
        org.junit.Assert.assertEquals(listOf("年度优秀员工", "2019", "星河科技"), listOf(item.title, item.subTitle1, item.subTitle2))

        var toast = ""
        vm.deleteItem(5, 0, item.id) { toast = it }
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            vm.state.value.list.isEmpty()
        }
        org.junit.Assert.assertEquals("", toast)
        org.junit.Assert.assertEquals(emptyList<Map<String, String>>(), server.vitaeRecordsOf("v2001", "awards"))
    }
}
