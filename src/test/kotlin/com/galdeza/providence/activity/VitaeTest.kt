/*
 * Exercises the résumé screens against StandInServer, whose résumé data belongs to the real-name
 * user "v2001" seeded in setUp. Most tests open activities through open(), which records each
 * scenario so tearDown can close it. One test instead builds AwardRecordViewModel directly. Tests
 * wait on the paused main looper and then assert on both the Compose tree and the server's stored
 * maps (vitaeOf, vitaeRecordsOf, vitaeCertificatesOf). Because Robolectric only records
 * starts-for-result, startedFrom reads the recorded request, and edit() launches that edit page,
 * fills and submits it, and hands its result back to the list page by hand. setUp's order matters:
 * the server comes up, its URL is set as "app.host", the components start, and only then is the
 * certification store reset.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import stubs.server.StandInServer

/** Curriculum vitae, with the real-name user v2001 whose résumé data.json holds. */
@RunWith(RobolectricTestRunner::class)
class VitaeTest {
    /**
     * The rule's own ComponentActivity stays empty. The tests query the Compose content of the
     * activities they open through ActivityScenario.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StandInServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        // Cleared before adding, so "v2001" is the only certified user whatever an earlier test
        // left behind.
        runBlocking {
            RealNameCertificationUsersStore.clearVerifyUsers(context)
            RealNameCertificationUsersStore.addUser(context, realNameCertificationUser { vsid = "v2001"; name = "张三" })
        }
    }

    /** Pages opened by a test; closed after it, so none keeps drawing into the next test. */
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /**
     * Every launch is added to scenarios, so tearDown closes it even when the test fails partway
     * through.
     */
    private fun <A : Activity> open(intent: Intent): ActivityScenario<A> = ActivityScenario.launch<A>(intent).also { scenarios += it }

    @After
    fun tearDown() {
        // Pages are closed first, then the store is reset, the host property removed and the
        // server stopped last.
        scenarios.forEach { it.close() }
        runBlocking { RealNameCertificationUsersStore.clearVerifyUsers(context) } // shared by every test in the JVM
        System.clearProperty("app.host")
        server.stop()
    }

    /**
     * Matches substrings, so text inside a longer label also counts, such as a place name within
     * "浙江省宁波市".
     */
    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theResumeShowsWhatTheServerHoldsAndAnEditIsSaved() {
        // The screen loads everything from the server; nothing about the résumé is seeded locally.
        open<DigitalResumeAct>(Intent(context, DigitalResumeAct::class.java))
        waitFor("高级工程师")
        rule.onNodeWithText("13800002001").assertExists()
        rule.onNodeWithText("星河科技 · 软件工程师").assertExists()
        rule.onNodeWithText("电工证").assertExists() // linked; 焊工证 is not
        rule.onAllNodesWithText("焊工证").fetchSemanticsNodes().let { assert(it.isEmpty()) }

        rule.onNodeWithText("编辑简历").performScrollTo().performClick()
        // The first editable field is the profession. The server wait below confirms this by
        // checking the "profession" key.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("首席工程师")
        rule.onNodeWithText("提交").performScrollTo().performClick()
        // Waits on the server's stored résumé rather than the UI, so the save is known to have
        // arrived before the card is checked.
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            server.vitaeOf("v2001")?.get("profession") == "首席工程师"
        }
        waitFor("编辑简历") // back to the card, which shows the saved value
        rule.onNodeWithText("首席工程师").assertExists()
        // The phone field was not touched, and it must survive the save unchanged.
        org.junit.Assert.assertEquals("13800002001", server.vitaeOf("v2001")?.get("phone"))
    }

    @Test
    fun aPickedAvatarIsUploadedAndSetOnTheResume() {
        val scenario = open<DigitalResumeAct>(Intent(context, DigitalResumeAct::class.java))
        waitFor("高级工程师")
        // Read permissions are granted before the tap, so that tapping the avatar goes on to start
        // the picker.
        scenario.onActivity { shadowOf(it.application).grantPermissions(*MediaActivity.permissionsRead) }
        rule.onNodeWithTag("vitae_avatar").performClick()
        // Runs the click's posted work so the picker start gets recorded on the shadow.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { act ->
            val picker = shadowOf(act).nextStartedActivityForResult
            // The picker is started with request code 100, and the result below is delivered
            // against that same intent.
            org.junit.Assert.assertEquals(100, picker.requestCode)
            val image = File(act.filesDir, "avatar.png")
            // A real 64×64 PNG is written into the app's files directory, so the upload has actual
            // bytes to send.
            image.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            val picked = Media(1).apply { name = image.name; path = image.path; fileUri = Uri.fromFile(image).toString() }
            // The picked item travels as a parcelable list under "select_result" with result code
            // 19901026, in the form the picker hands back.
            shadowOf(act).receiveResult(picker.intent, 19901026, Intent().putParcelableArrayListExtra("select_result", arrayListOf(picked)))
        }
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            !server.vitaeOf("v2001")?.get("icon").isNullOrEmpty()
        }
        // The server stores a key rather than a URL. The key must mention "vitae_avatar", and
        // fetching it under "/files/" must return a non-empty body.
        val key = server.vitaeOf("v2001")!!.getValue("icon")
        org.junit.Assert.assertTrue(key.contains("vitae_avatar"))
        org.junit.Assert.assertTrue(URL("${server.url}/files/$key").readBytes().isNotEmpty())
        org.junit.Assert.assertEquals("高级工程师", server.vitaeOf("v2001")?.get("profession")) // the rest stays
    }

    @Test
    fun theResumeOpensItsRecordListsAndLinksACertificate() {
        val resume = open<DigitalResumeAct>(Intent(context, DigitalResumeAct::class.java))
        waitFor("高级工程师")
        // The i-th "查看全部" link must open the i-th page of this list. Each recorded start must
        // carry vsid "v2001" and vitaeId "vitae1".
        for ((i, page) in listOf(WorkRecordAct::class.java, CertificateRecordAct::class.java, AwardRecordAct::class.java).withIndex()) {
            rule.onAllNodesWithText("查看全部")[i].performScrollTo().performClick()
            // startedFrom consumes the recorded start, so the next loop round sees only the start
            // made by the next link.
            val next = startedFrom(resume).intent
            assertEquals(listOf(page.name, "v2001", "vitae1"), listOf(next.component!!.className, next.getStringExtra("vsid"), next.getStringExtra("vitaeId")))
        }
        // Opens the certificate sheet, which lists both of the user's certificates. It then links
        // "焊工证", confirms, and waits until the sheet is closed and the résumé is back.
        rule.onNodeWithText("关联你的证书").performScrollTo().performClick()
        waitFor("技能证书 (2条)")
        rule.onNodeWithText("焊工证").performClick()
        rule.onNodeWithText("确定").performClick()
        waitFor("关联你的证书")
        // The scenario is removed from the list before closing, so tearDown does not close it a
        // second time.
        scenarios.remove(resume); resume.close()
        // A fresh page loads from the server again, so seeing "焊工证" proves the link was stored
        // there and not just in the old page's state.
        open<DigitalResumeAct>(Intent(context, DigitalResumeAct::class.java))
        waitFor("焊工证") // now linked on the server
        rule.onNodeWithText("电工证").assertExists()
    }

    /** Awards, the list side (AwardRecordAct itself waits for its edit screen): what the server holds, and a delete. */
    @Test
    fun theAwardListShowsTheServersAwardsAndADeleteRemovesOneThere() {
        // Built directly with only vsid in its saved state. It starts loading without any further
        // call, which is why the test simply waits for the list.
        val vm = AwardRecordViewModel(SavedStateHandle(mapOf("vsid" to "v2001")))
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            vm.state.value.list.isNotEmpty()
        }
        // single() fails if the server holds anything other than exactly one award.
        val item = vm.state.value.list.single()
        org.junit.Assert.assertEquals(listOf("年度优秀员工", "2019", "星河科技"), listOf(item.title, item.subTitle1, item.subTitle2))

        var toast = ""
        // The callback receives toast text. It stays "" unless the view model reports something.
        vm.deleteItem(5, 0, item.id) { toast = it }
        rule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            vm.state.value.list.isEmpty()
        }
        org.junit.Assert.assertEquals("", toast)
        // The delete must also remove the award from the server's "awards" records for "v2001".
        org.junit.Assert.assertEquals(emptyList<Map<String, String>>(), server.vitaeRecordsOf("v2001", "awards"))
    }

    /**
     * Advances the paused main looper by 100 ms so that posted work runs. The polling waits below
     * call this on every round.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The next activity [scenario]'s page starts for a result. */
    private fun startedFrom(scenario: ActivityScenario<out Activity>): ShadowActivity.IntentForResult {
        // Each round idles the looper, then asks the shadow for the next start-for-result. It
        // stays null until the click's work has actually made the start, and the start is consumed
        // once it is read.
        var next: ShadowActivity.IntentForResult? = null
        rule.waitUntil(60_000) {
            idle()
            scenario.onActivity { next = shadowOf(it).nextStartedActivityForResult }
            next != null
        }
        return next!!
    }

    /** A picked photo, as the picker hands it back under "select_result". */
    private fun picked(act: Activity): Intent {
        // The file is rewritten with the same name on every call, so a test can call this more
        // than once.
        val image = File(act.filesDir, "photo.png")
        image.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val media = Media(1).apply { name = image.name; path = image.path; fileUri = Uri.fromFile(image).toString() }
        return Intent().putParcelableArrayListExtra("select_result", arrayListOf(media))
    }

    /** A date row's sheet, confirmed as it opens (today). */
    private fun pickDate(label: String) {
        // Uses the OnClick semantics action, which runs the row's handler without needing a touch
        // position inside the window.
        rule.onNodeWithText(label).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // The sheet's title is "请选择" followed by the label; for example, pickDate("开始时间") waits
        // for "请选择开始时间". Confirming keeps the date as it opens, and the last wait ensures the
        // sheet is gone before the next field is used.
        waitFor("请选择$label")
        rule.onNodeWithText("确定").performClick()
        rule.waitUntil(60_000) { idle(); rule.onAllNodesWithText("请选择$label").fetchSemanticsNodes().isEmpty() }
    }

    /**
     * The edit page [request] opens, filled by [fill] and submitted; its answer goes back to the
     * list page [list] as the result API hands it.
     */
    private inline fun <reified E : Activity> edit(list: ActivityScenario<out Activity>, request: ShadowActivity.IntentForResult, fill: (E) -> Unit) {
        // Launched from the recorded request's own intent, so it gets exactly the extras the list
        // page built.
        val page = ActivityScenario.launchActivityForResult<E>(request.intent)
        var act: E? = null
        page.onActivity { act = it }
        // fill runs on the test thread and receives the activity. Its Compose queries reach this
        // page because it is open.
        fill(act!!)
        rule.onNodeWithText("确认提交").performClick()
        // The result is read only after the activity is finishing, i.e. once submitting has set
        // the result and closed the page.
        rule.waitUntil(60_000) { idle(); act!!.isFinishing }
        val result = page.result
        page.close()
        // The result goes back under the original request intent, so the list page matches it to
        // its own launch.
        list.onActivity { shadowOf(it).receiveResult(request.intent, result.resultCode, result.resultData) }
    }

    /** A certificate added from its photo is saved on the server and shown in the list. */
    @Test
    fun aCertificateAddedFromAPhotoIsSavedAndListed() {
        // openId is passed empty; only vsid picks the user.
        val list = open<CertificateRecordAct>(
            Intent(context, CertificateRecordAct::class.java).putExtra("vsid", "v2001").putExtra("openId", "")
        )
        // The existing certificate appearing means the list has loaded from the server.
        waitFor("电工证")
        rule.onNodeWithText("添加证书").performClick()
        list.onActivity { shadowOf(it.application).grantPermissions(*MediaActivity.permissionsRead) }
        rule.onNodeWithText("上传证书照片").performClick()
        val picker = startedFrom(list)
        assertEquals(100, picker.requestCode)
        // The picked photo comes back with result code 3. The list page then starts the edit page
        // for a result, and startedFrom picks that start up.
        list.onActivity { shadowOf(it).receiveResult(picker.intent, 3, picked(it)) }
        edit<CertificateRecordEditAct>(list, startedFrom(list)) {
            waitFor("证书信息")
            val fields = rule.onAllNodes(hasSetTextAction())
            // The four editable fields appear in order: name, number, level, issuing body. The
            // server asserts below check each of them.
            fields[0].performTextReplacement("电梯安全管理证")
            fields[1].performTextReplacement("DT2024003")
            fields[2].performTextReplacement("高级")
            fields[3].performTextReplacement("市场监管局")
        }
        waitFor("DT2024003")
        // The count goes from the two certificates already on the server to 3 once the new one is
        // saved.
        rule.onNodeWithText("共 3 条").assertExists()
        val saved = server.vitaeCertificatesOf("v2001").single { it["gzzNo"] == "DT2024003" }
        assertEquals(listOf("电梯安全管理证", "高级", "市场监管局"), listOf(saved["name"], saved["level"], saved["orgName"]))
        // The uploaded photo's key is stored in "imgs" and contains "vitae_photo".
        assertTrue(saved.getValue("imgs").contains("vitae_photo"))
    }

    /** An award is added (name, date, body, description, a photo) and then edited; both reach the server and the list. */
    @Test
    fun anAwardIsAddedAndEditedOnTheServerAndListed() {
        val list = open<AwardRecordAct>(
            Intent(context, AwardRecordAct::class.java).putExtra("vsid", "v2001").putExtra("vitaeId", "vitae1")
        )
        waitFor("年度优秀员工")
        rule.onNodeWithText("添加获奖记录").performClick()
        edit<AwardRecordEditAct>(list, startedFrom(list)) { act ->
            waitFor("新增获奖情况")
            val fields = rule.onAllNodes(hasSetTextAction())
            fields[0].performTextReplacement("技术创新奖")
            fields[1].performTextReplacement("星河科技")
            fields[2].performTextReplacement("主持固件重构")
            pickDate("获奖时间")
            // Delivers the photo straight to the edit page with request code 100 and result code
            // 3, before the fill block returns and the form is submitted.
            shadowOf(act).callOnActivityResult(100, 3, picked(act)) // the picker's answer
        }
        waitFor("技术创新奖")
        val added = server.vitaeRecordsOf("v2001", "awards").single { it["name"] == "技术创新奖" }
        // The list page's vitaeId "vitae1" must reach the saved award.
        assertEquals(listOf("星河科技", "主持固件重构", "vitae1"), listOf(added["company"], added["content"], added["vitaeId"]))
        assertTrue(added.getValue("imgs").contains("vitae_photo"))

        // Tapping the new row opens the edit page for that record, which is then edited through
        // the same edit() path.
        rule.onNodeWithText("技术创新奖").performSemanticsAction(SemanticsActions.OnClick)
        edit<AwardRecordEditAct>(list, startedFrom(list)) {
            waitFor("编辑获奖情况")
            rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("技术创新一等奖")
        }
        waitFor("技术创新一等奖")
        // The edited record is matched by the id from the add step, and the total stays 2: editing
        // updates the record rather than adding one.
        val edited = server.vitaeRecordsOf("v2001", "awards").single { it["id"] == added["id"] }
        assertEquals(listOf("技术创新一等奖", "星河科技"), listOf(edited["name"], edited["company"]))
        assertEquals(2, server.vitaeRecordsOf("v2001", "awards").size)
    }

    /** A work record with its industry, dates, place and a photo is added, then edited. */
    @Test
    fun aWorkRecordWithIndustryAndPlaceIsAddedAndEdited() {
        val list = open<WorkRecordAct>(
            Intent(context, WorkRecordAct::class.java).putExtra("vsid", "v2001").putExtra("vitaeId", "vitae1")
        )
        waitFor("软件工程师")
        rule.onNodeWithText("添加工作记录").performClick()
        edit<WorkRecordEditAct>(list, startedFrom(list)) { act ->
            waitFor("新增工作记录")
            // Opens the industry picker, chooses a sub-industry and submits, after which the
            // chosen value fills the row.
            rule.onNodeWithText("职业类型").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("律师事务") // the first industry's sub-industries
            rule.onNodeWithText("律师事务").performClick()
            rule.onNodeWithText("确定提交").performClick()
            waitFor("律师事务") // now the row's value
            val fields = rule.onAllNodes(hasSetTextAction())
            fields[0].performTextReplacement("法务主管")
            fields[1].performTextReplacement("合同审查")
            fields[2].performTextReplacement("明理律所")
            pickDate("开始时间")
            pickDate("结束时间")
            // The place sheet goes level by level. After each tap the test waits for the next
            // level's name before tapping it.
            rule.onNodeWithText("工作地点").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
            for (place in listOf("浙江省", "宁波市", "海曙区")) {
                waitFor(place)
                rule.onNodeWithText(place).performSemanticsAction(SemanticsActions.OnClick) // the sheet's rows lie below the test window
            }
            rule.onNodeWithText("确定").performSemanticsAction(SemanticsActions.OnClick)
            // The row shows province and city together. The same "浙江省宁波市" text is what the server
            // stores as "city" in the assertion below.
            waitFor("浙江省宁波市")
            shadowOf(act).callOnActivityResult(100, 3, picked(act)) // the picker's answer
        }
        waitFor("法务主管")
        val added = server.vitaeRecordsOf("v2001", "works").single { it["position"] == "法务主管" }
        assertEquals(
            listOf("律师事务", "明理律所", "浙江省宁波市", "合同审查"),
            listOf(added["profession"], added["companyName"], added["city"], added["jobDuties"])
        )

        // The industry text identifies the row of the added record, and tapping it opens that
        // record's edit page.
        rule.onNodeWithText("律师事务").performSemanticsAction(SemanticsActions.OnClick)
        edit<WorkRecordEditAct>(list, startedFrom(list)) {
            waitFor("编辑工作记录")
            rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("法务总监")
        }
        waitFor("法务总监")
        // Only the position was changed; industry and company must keep their values.
        val edited = server.vitaeRecordsOf("v2001", "works").single { it["id"] == added["id"] }
        assertEquals(listOf("法务总监", "律师事务", "明理律所"), listOf(edited["position"], edited["profession"], edited["companyName"]))
    }

    /** The test menu, started by its name, opens the three record lists with its ids and shows the industry picker. */
    @Test
    fun theTestMenuOpensTheRecordListsAndTheIndustryPicker() {
        // Started by class name, so this test needs no compile-time reference to that activity.
        val menu = open<Activity>(
            Intent().setClassName(context, "com.galdeza.providence.activity.CurriculumVitaeTestAct")
        )
        // Each menu button must start its record list with vsid "13" and vitaeId "8", the fixed
        // values this menu passes.
        for ((button, page) in listOf("证书荣誉" to CertificateRecordAct::class.java, "科技或学术奖励" to AwardRecordAct::class.java, "工作经历" to WorkRecordAct::class.java)) {
            rule.onNodeWithText(button, substring = true).performClick()
            menu.onActivity {
                val next = shadowOf(it).nextStartedActivity
                assertEquals(page.name, next.component!!.className)
                assertEquals(listOf("13", "8"), listOf(next.getStringExtra("vsid"), next.getStringExtra("vitaeId")))
            }
        }
        rule.onNodeWithText("所在行业").performClick()
        waitFor("律师事务")
        rule.onNodeWithText("律师事务").performClick()
        rule.onNodeWithText("确定提交").performClick()
        // The sheet counts as closed once its submit button has left the tree.
        rule.waitUntil(60_000) { idle(); rule.onAllNodesWithText("确定提交").fetchSemanticsNodes().isEmpty() }
    }
}
