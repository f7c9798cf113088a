package com.galdeza.ui.components

import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.unit.dp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// Native graphics, so text is measured with real fonts and long text really overflows.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpandableTextTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun longTextCollapsesToTwoLinesAndExpandsOnTap() {
        val text = "这是一段很长的简介文字，".repeat(20)
        rule.setContent { ExpandableText(text = text, modifier = Modifier.width(200.dp)) }
        rule.waitForIdle()
        val collapsed = rule.onNodeWithText("... 展开", substring = true)
        collapsed.assertExists()
        collapsed.performClick()
        rule.onNodeWithText(text, substring = true).assertTextEquals(text + " 收起")
    }

    @Test
    fun shortTextStaysWhole() {
        rule.setContent { ExpandableText(text = "简介", modifier = Modifier.width(200.dp)) }
        rule.onNodeWithText("简介").assertTextEquals("简介")
    }
}
