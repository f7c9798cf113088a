/*
 * Checks the audit page's review text against the identity list store. For the identity id it is
 * given, status 0 shows the submitted text, 1 shows the passed text and -1 the failed one. The
 * stored list is replaced through MyIdentityListStore while the page stays open, and a status
 * change is also published on IdentityStatusFlow. Every test creates the androidx-startup provider
 * before touching a store. The last test also starts a StandInServer and saves a user, a verified
 * real-name user and a submission. It then checks that the passed text shows once
 * DigitalAuthenticationAct has loaded the identities.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.realNameCertificationUser
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.repository.saveUserMsg
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuditIdentityActTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Builds a one-user list under vsid v1 that holds identity 5, named 律师, with the given status.
     * Each replaceMyIdentityList call below passes the same vsid v1.
     */
    private fun identities(status: String) = listOf(
        MyIdentityList.UserAuthedIdentity.newBuilder().setVsid("v1").addAuthedIdentity(
            MyIdentityList.UserAuthedIdentity.AuthedIdentity.newBuilder()
                .setIdentityId("5").setName("律师").setUserStatus(status)
        ).build()
    )

    /**
     * The id extra selects which stored identity the page follows; name and authType are fixed for
     * every launch.
     */
    private fun launch(id: String) = ActivityScenario.launch<AuditIdentityAct>(
        Intent(context, AuditIdentityAct::class.java)
            .putExtra("id", id).putExtra("name", "律师").putExtra("authType", 1)
    )

    @Test
    fun reviewTurnsIntoPassedOrFailedAsTheIdentityListChanges() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        // Status 0 is stored before launch, so the first composition already shows the submitted
        // text.
        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("0")) }
        launch("5")
        rule.onNodeWithText("认证申请已提交").assertExists()

        // Replaces the list while the page is up; the next assertion needs no explicit wait,
        // because the compose rule waits for idle before it looks up nodes.
        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("1")) }
        rule.onNodeWithText("恭喜您通过认证").assertExists()
        rule.onNodeWithText("恭喜您通过认证，您已是律师").assertExists()

        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("-1")) }
        // Unlike the passed text, the failed text is polled for, for up to 60 s.
        rule.waitUntil(60_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("审核失败")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("请您修改后重新提交").assertExists()
    }

    @Test
    fun anIdentityWhoseStatusChangedIsPublishedOnceAsChanged() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("0")) }
        // Going from 0 to 1 for identity 5 is the change that gets published.
        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("1")) }
        val published = MyIdentityListStore.IdentityStatusFlow.value
        // The flow is process-wide, so it is reset right after the read; otherwise the value would
        // carry over into other tests.
        MyIdentityListStore.IdentityStatusFlow.value = null
        // The published value is the whole authed identity list of the changed user.
        assertEquals(identities("1")[0].authedIdentityList, published)
    }

    @Test
    fun aShopIdentityWaitsForTheMerchantReview() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        // No identity 9 is stored by this class, yet the page shows the shop's submitted-success
        // text.
        launch("9")
        rule.onNodeWithText("恭喜您，提交成功").assertExists()
    }

    @Test
    fun theAuditShowsTheServersReviewOnceTheIdentitiesAreLoaded() {
        val server = StandInServer.start()
        System.setProperty("app.host", server.url)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        // Sets the shared connection state to connected before any activity loads.
        netConnectState.value = true
        // Clears any status that another test left in the shared flow.
        MyIdentityListStore.IdentityStatusFlow.value = null
        runBlocking {
            UserInfoStore.save(context, id = "100001")
            // Starts from no verified users, so the one added next is the only one.
            RealNameCertificationUsersStore.clearVerifyUsers(context)
            RealNameCertificationUsersStore.addUser(context, realNameCertificationUser { vsid = "v4501"; name = "张三" })
            // Records a submission for sid 100001 and identity 1, tied to vsid v4501, which the
            // server's review below acts on.
            saveUserMsg(buildJsonObject {
                put("sid", "100001"); put("identityId", "1"); put("vsid", "v4501"); put("authInfo", "[{\"authInfoId\":\"11\",\"value\":\"1\"}]")
            })
        }
        launch("1")
        rule.onNodeWithText("认证申请已提交").assertExists()
        // The server marks the submission passed, with status 1, after the page has already shown
        // the submitted text.
        server.reviewIdentity("100001", "1", "1")
        // the digital-auth overview loads the user's identities from the server
        ActivityScenario.launch(DigitalAuthenticationAct::class.java)
        rule.waitUntil(60_000) {
            // Each poll advances the main looper 100 ms, so the DigitalAuthenticationAct's request
            // can finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.onAllNodes(androidx.compose.ui.test.hasText("恭喜您通过认证")).fetchSemanticsNodes().isNotEmpty()
        }
        // Clears the verified users, the host property and the server once the passed text has
        // appeared.
        runBlocking { RealNameCertificationUsersStore.clearVerifyUsers(context) }
        System.clearProperty("app.host")
        server.stop()
    }
}
