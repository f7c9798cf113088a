/*
 * Launches InputDialogActivity for a result, with a reply target in its extras, and drives its
 * Compose input through createEmptyComposeRule, which attaches to whichever activity the scenario
 * starts. The publish button starts disabled. Once text is typed and published, the activity must
 * return RESULT_OK with extras that echo the type, the text and both targets.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galdeza.providence.startAppComponents
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The comment input refuses an empty comment and hands a written one back to the page. */
@RunWith(RobolectricTestRunner::class)
class InputDialogActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun start() = startAppComponents()

    @Test
    fun emptyCannotBeSentAndWrittenTextComesBackWithItsTarget() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(context, InputDialogActivity::class.java)
            .putExtra("type", "1").putExtra("to_first_id", "c1").putExtra("to_uid", "100002")
        // launchActivityForResult keeps the activity's result, so scenario.result can be read once
        // the activity finishes.
        val scenario = ActivityScenario.launchActivityForResult<InputDialogActivity>(intent)
        rule.onNodeWithText("发布").assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput("好看[微笑]")
        rule.onNodeWithText("发布").performClick()
        val data = scenario.result.resultData
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The type goes in as the string "1" but is read back with getIntExtra and default 0. Only
        // an Int input_action of 1 matches, so a missing or string-typed extra yields 0.
        assertEquals(listOf(1, "好看[微笑]", "c1", "100002"), listOf(data.getIntExtra("input_action", 0),
            data.getStringExtra("input_text"), data.getStringExtra("input_to_first_id"), data.getStringExtra("input_to_uid")))
    }
}
