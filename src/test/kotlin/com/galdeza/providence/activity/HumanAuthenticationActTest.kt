package com.galdeza.providence.activity

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp")
class HumanAuthenticationActTest {
    @get:Rule
    val rule = createAndroidComposeRule<HumanAuthenticationAct>()

    private fun fill(name: String, idNo: String) {
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement(name)
        fields[1].performTextReplacement(idNo)
        rule.onNodeWithText("确定").performClick()
    }

    @Test
    fun onlyAChineseNameAndAValidIdNumberReachTheCamera() {
        rule.onNodeWithText("人脸识别").performClick()
        rule.onNodeWithText("同意并继续").performClick()
        rule.onAllNodes(androidx.compose.ui.test.isToggleable())[0].performClick()

        fill("Zhang San", "11010519491231002X")
        rule.onNodeWithText("完善真实信息").assertExists()
        fill("张三", "110105194912310021")
        rule.onNodeWithText("完善真实信息").assertExists()

        fill("张三", "11010519491231002X")
        rule.onNodeWithText("眨眨眼，人脸识别中...").assertExists()
    }
}
