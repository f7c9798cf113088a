package com.galdeza.providence.activity

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.util.netConnectState
import com.galdeza.providence.startAppComponents
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PersonalAuthActTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var server: StandInServer
    /**
     * A getter, so each use fetches the application context again rather than keeping one from
     * construction.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInServer.start()
        System.setProperty("app.host", server.url)
        startAppComponents()
        // The connectivity state is set directly instead of being taken from the Robolectric
        // environment.
        netConnectState.value = true
        runBlocking { UserInfoStore.save(context, id = "100001") }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.stop()
    }

    private fun waitFor(text: String) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Pick an identity of the first industry, promise, fill its form and save: the server holds it. */
    @Test
    fun chosenIdentityIsFilledInAndSaved() {
        ActivityScenario.launch(PersonalAuthAct::class.java).use { scenario ->
            lateinit var act: PersonalAuthAct
            scenario.onActivity { act = it }
            waitFor("律师事务")
            // Picks the clickable node that has a sibling whose whole text is "律师". That is the
            // identity tile, not the "律师事务" industry heading.
            rule.onNode(hasClickAction() and hasAnySibling(hasText("律师"))).performClick()
            // the screen opens with an (empty) snackbar over the bottom bar; it goes after its time
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                // Any node with LiveRegion semantics is taken for the snackbar. Polls in 500 ms
                // steps until there are none left.
                rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.LiveRegion)).fetchSemanticsNodes().isEmpty()
            }
            rule.onNodeWithText("下一步").performClick()
            waitFor("确认承诺")
            rule.onNodeWithText("确认承诺").performClick()
            waitFor("执业证号")
            // hasText on a text field also matches its label, so each field is picked out by its
            // label.
            rule.onNode(hasSetTextAction() and hasText("执业证号")).performTextInput("A2026001")
            rule.onNode(hasSetTextAction() and hasText("执业机构")).performTextInput("明德律所")
            rule.onNodeWithText("保存").performClick()
            rule.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // Saving finishes the page, so the check below reads the server only after the
                // save has been sent.
                act.isFinishing
            }
            // The server's record for this user under identity "1". Its printed form is the
            // assertion message and must contain the number entered above.
            val saved = server.submittedIdentity("100001", "1")
            assertTrue(saved.toString(), saved.toString().contains("A2026001"))
            assertEquals("0", saved?.get("userStatus"))
        }
    }
}
