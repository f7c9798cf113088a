/*
 * Drives the add-identity flow through Robolectric and Compose. The list activity gets its data
 * from a StandInServer, whose URL reaches the app through the app.host system property. It opens
 * the edit form, and submitting the form starts the audit page. setUp gives each test a fresh
 * server and the stored user id 100001. tearDown clears the property and stops the server, so one
 * test's host is not seen by the next. The first test passes each started Intent on to the next
 * ActivityScenario and checks the server's recorded submission on the way.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AddIdentityTest {
    /**
     * An empty compose rule owns no activity, so every test launches its own activities with
     * ActivityScenario, and the rule only finds and drives their Compose nodes.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: StandInServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // The server has to be running before its URL can be written into app.host, and the
        // property has to be set before any activity launches.
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        // Creates the androidx-startup InitializationProvider under this authority, so its
        // initializers run before the stores are touched.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        // The server files submissions under this id, so it must match the 100001 that the
        // assertions look up.
        runBlocking { UserInfoStore.save(context, id = "100001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    /** Waits for a text while the main looper's clock moves on (the view model waits 400 ms before it asks). */
    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        // Each poll moves the main looper's clock by 100 ms, which lets the posted delay run. The
        // wait ends as soon as one node carries the text.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aPersonalIdentityIsFilledInSubmittedAndThenUnderReview() {
        // the identities to add, from the server; one opens its kinds of identity
        val list = ActivityScenario.launch(AddIDAct::class.java)
        // 律师 appears only once the server's list has been answered and shown.
        waitFor("律师")
        // The first 去认证 belongs to the first entry; the form's title 添加律师身份 below confirms that it
        // is 律师.
        rule.onAllNodes(hasText("去认证"))[0].performClick()
        waitFor("个人认证")
        rule.onNodeWithText("个人认证").performClick()
        var edit: Intent? = null
        // nextStartedActivity hands over the recorded start and consumes it, so it is read once,
        // inside onActivity.
        list.onActivity { edit = shadowOf(it).nextStartedActivity }
        assertEquals(EditIdentityAct::class.java.name, edit!!.component!!.className)
        list.close()

        // its form: a required field left empty is refused, a filled one goes to the server
        val form = ActivityScenario.launch<EditIdentityAct>(edit)
        rule.onNodeWithText("添加律师身份").assertExists()
        // The field order is relied on: index 0 takes the number, and index 1 takes the agency
        // that the error 请填写执业机构 asks for.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("13101201810001234")
        rule.onNodeWithText("添加身份").performClick()
        rule.onNodeWithText("请填写执业机构").assertExists()
        // A null from the server shows that the refused form sent nothing for user 100001 and
        // identity 1.
        assertEquals(null, server.submittedIdentity("100001", "1"))

        // the message has gone before the button is pressed again
        rule.mainClock.advanceTimeBy(6_000)
        fields[1].performTextReplacement("示例律师事务所")
        rule.onNodeWithText("添加身份").performClick()
        var audit: Intent? = null
        // The audit start is recorded on the application's shadow, not the form's. It follows the
        // server's answer, so it is polled while the looper advances.
        rule.waitUntil(60_000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            audit = shadowOf(context as android.app.Application).nextStartedActivity
            audit != null
        }
        assertEquals(AuditIdentityAct::class.java.name, audit!!.component!!.className)
        // The audit page gets the identity id as a string extra, the same 1 that the server
        // stored.
        assertEquals("1", audit!!.getStringExtra("id"))
        // Status 0 is the value that the audit page shows as 认证申请已提交, as checked in
        // AuditIdentityActTest.
        assertEquals("0", server.submittedIdentity("100001", "1")!!["userStatus"])
        form.close()

        // the audit page shows the review
        ActivityScenario.launch<AuditIdentityAct>(audit)
        rule.onNodeWithText("认证申请已提交").assertExists()
    }

    @Test
    fun theShopIdentityOffersAShopItemBesideTheAgencyOne() {
        ActivityScenario.launch(AddIDAct::class.java)
        waitFor("商家")
        // Index 2 of 去认证 is the 商家 entry; its choices are checked once 机构认证 has shown.
        rule.onAllNodes(hasText("去认证"))[2].performClick()
        waitFor("机构认证")
        rule.onNodeWithText("店铺认证").assertExists()
        // Exactly one 机构认证 next to 店铺认证 means the shop item is added beside the agency one, not in
        // its place or twice.
        rule.onAllNodes(hasText("机构认证")).assertCountEquals(1)
    }

    @Test
    fun anAuditResultIsClearedWhenTheListCloses() {
        val list = ActivityScenario.launch(AddIDAct::class.java)
        waitFor("律师")
        // Publishes status 1 for identity 1 into the process-wide flow while the list is showing.
        MyIdentityListStore.IdentityStatusFlow.value = listOf(
            MyIdentityList.UserAuthedIdentity.AuthedIdentity.newBuilder()
                .setIdentityId("1").setName("律师").setUserStatus("1").build()
        )
        // Lets the list collect the new value before it closes.
        rule.waitForIdle()
        list.close()
        // nothing is left for the list to show again when it reopens
        assertEquals(null, MyIdentityListStore.IdentityStatusFlow.value)
    }
}
