package com.galdeza.ui.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomDialogWithTwoBtnTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun twoButtonDialogShowsItsTextsAndCallsEachButtonsCallback() {
        val calls = mutableListOf<String>()
        rule.setContent {
            CustomDialogWithTwoBtn(
                title = "提示",
                content = "确认是否要删除此评论?",
                onCancel = { calls += "cancel" },
                onConfirm = { calls += "confirm" },
            )
        }
        rule.onNodeWithText("提示").assertExists()
        rule.onNodeWithText("确认是否要删除此评论?").assertExists()
        rule.onNodeWithText("取消").performClick()
        rule.onNodeWithText("确定").performClick()
        assertEquals(listOf("cancel", "confirm"), calls)
    }

    @Test
    fun textFieldDialogHandsTheTypedTextToConfirm() {
        var confirmed: String? = null
        rule.setContent {
            CustomDialogWithTextFieldTwoBtn(title = "拒绝原因", onConfirm = { confirmed = it })
        }
        rule.onNodeWithText("拒绝原因").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("缺货")
        rule.onNodeWithText("确定").performClick()
        assertEquals("缺货", confirmed)
    }
}
