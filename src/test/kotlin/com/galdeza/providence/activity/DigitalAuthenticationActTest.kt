/*
 * Tests DigitalAuthenticationAct, the overview of the user's real-name users, identities and
 * certificates, built from StandInServer and the stores. setUp seeds user 100001 and one real-name
 * user v2001. tearDown clears the real-name and identity stores, drops app.host and stops the
 * server. The first test checks the overview's lines and where its tiles lead. The second opens
 * the real-name page for an ID number whose date cannot exist. The rule hosts a plain
 * ComponentActivity, and the screen under test is launched separately with ActivityScenario.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.realNameCertificationUser
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.providence.repository.saveUserMsg
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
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
class DigitalAuthenticationActTest {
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
            UserInfoStore.save(context, id = "100001")
            RealNameCertificationUsersStore.clearVerifyUsers(context)
            RealNameCertificationUsersStore.addUser(context, realNameCertificationUser { vsid = "v2001"; name = "张三" })
        }
    }

    @After
    fun tearDown() {
        runBlocking { RealNameCertificationUsersStore.clearVerifyUsers(context); MyIdentityListStore.clearIdentity(context) } // shared by every test in the JVM
        System.clearProperty("app.host")
        server.stop()
    }

    /**
     * Matches substrings, so a text inside a longer line also counts.
     */
    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun theOverviewShowsTheUsersIdentitiesAndCertificatesAndOpensTheCertificateList() {
        // the user has submitted an identity for the real-name user v2001
        runBlocking {
            saveUserMsg(buildJsonObject {
                put("sid", "100001"); put("identityId", "1"); put("vsid", "v2001"); put("authInfo", "[{\"authInfoId\":\"11\",\"value\":\"1\"}]")
            })
        }
        val scenario = ActivityScenario.launch(DigitalAuthenticationAct::class.java)
        waitFor("元码数字认证")
        // v2001 has two certificates on the server
        waitFor("总关联证书数量：2")
        rule.onNodeWithText("张三").assertExists() // the user line names the real-name user
        waitFor("律师") // the identity under review, with its badge
        rule.onNodeWithText("审核中").assertExists()
        rule.onNode(hasText("") and hasClickAction()).performClick() // the "+" tile
        // Reading nextStartedActivity removes it from the queue, so the later check sees only the
        // certificate list's intent.
        scenario.onActivity { assertEquals(PersonalAuthAct::class.java.name, shadowOf(it).nextStartedActivity.component!!.className) }

        rule.onNodeWithText("管理证书").performClick()
        // Idling runs the tap's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity {
            val next = shadowOf(it).nextStartedActivity
            assertEquals(CertificateWebViewAct::class.java.name, next.component!!.className)
            assertEquals("https://h5.example/h5/index.html#/certificateList", next.getStringExtra("uri"))
            // The vsid of the stored real-name user is passed on to the certificate page.
            assertEquals("v2001", next.getStringExtra("vsid"))
        }
        scenario.close()
    }

    @Test
    fun myRealNamePageListsTheUsersAndShowsOneWithAnImpossibleBirthDate() {
        runBlocking {
            // Cleared again so that the user from setUp is replaced by one that carries an ID
            // number.
            RealNameCertificationUsersStore.clearVerifyUsers(context)
            // 1990-02-30, with a valid check digit
            RealNameCertificationUsersStore.addUser(context, realNameCertificationUser { vsid = "v2001"; name = "张三"; idNo = "110101199002301236" })
        }
        val scenario = ActivityScenario.launch(DigitalAuthenticationAct::class.java)
        waitFor("元码数字认证")
        rule.onNodeWithText("我的实名认证").performClick()
        waitFor("张三")
        // The clickable node described as "Icon" opens the user's details.
        rule.onNode(hasContentDescription("Icon") and hasClickAction()).performClick()
        waitFor("110101199002301236")
        // A node reading exactly 岁 exists, so the page still lays out the age line for the
        // impossible date.
        rule.onNodeWithText("岁").assertExists()
        scenario.close()
    }
}
