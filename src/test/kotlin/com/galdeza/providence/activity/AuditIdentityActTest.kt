package com.galdeza.providence.activity

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuditIdentityActTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun identities(status: String) = listOf(
        MyIdentityList.UserAuthedIdentity.newBuilder().setVsid("v1").addAuthedIdentity(
            MyIdentityList.UserAuthedIdentity.AuthedIdentity.newBuilder()
                .setIdentityId("5").setName("律师").setUserStatus(status)
        ).build()
    )

    private fun launch(id: String) = ActivityScenario.launch<AuditIdentityAct>(
        Intent(context, AuditIdentityAct::class.java)
            .putExtra("id", id).putExtra("name", "律师").putExtra("authType", 1)
    )

    @Test
    fun reviewTurnsIntoPassedOrFailedAsTheIdentityListChanges() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("0")) }
        launch("5")
        rule.onNodeWithText("认证申请已提交").assertExists()

        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("1")) }
        rule.onNodeWithText("恭喜您通过认证").assertExists()
        rule.onNodeWithText("恭喜您通过认证，您已是律师").assertExists()

        runBlocking { MyIdentityListStore.replaceMyIdentityList(context, "v1", identities("-1")) }
        rule.waitUntil(60_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("审核失败")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("请您修改后重新提交").assertExists()
    }

    @Test
    fun aShopIdentityWaitsForTheMerchantReview() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galdeza.providence.androidx-startup")
        launch("9")
        rule.onNodeWithText("恭喜您，提交成功").assertExists()
    }
}
