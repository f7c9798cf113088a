/*
 * The test checks that AutoResizedText lays out with a style passed after its first composition.
 * The style lives in snapshot state and changes from 12 sp to 20 sp before the test waits for
 * idle. The font size actually used is then read back through the GetTextLayoutResult semantics
 * action.
 */
package com.galdeza.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoResizedTextTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun aNewStyleArgumentIsDrawnInPlaceOfTheFirst() {
        var style by mutableStateOf(TextStyle(fontSize = 12.sp))
        rule.setContent { AutoResizedText(text = "积分收益", style = style) }
        // Writing the state value triggers recomposition with the new style.
        style = TextStyle(fontSize = 20.sp)
        rule.waitForIdle()
        val layouts = mutableListOf<TextLayoutResult>()
        // The action appends the current layout. single() fails unless exactly one layout was
        // reported.
        rule.onNodeWithText("积分收益").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(20.sp, layouts.single().layoutInput.style.fontSize)
    }
}
