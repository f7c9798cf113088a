/*
 * Checks under Robolectric that tapping the node with this text on PayDemoActivity starts WebAct
 * with the order-detail address in its "url" extra.
 */
package com.galdeza.webview

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayDemoActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<PayDemoActivity>()

    @Test
    fun opensTheOrderPageInWebAct() {
        rule.onNodeWithText("打开订单页").performClick()
        // Robolectric only records the intent and nothing launches. If the click starts nothing
        // this is null, and the next line fails on it.
        val next = shadowOf(rule.activity).nextStartedActivity
        assertEquals(WebAct::class.java.name, next.component?.className)
        assertEquals("https://shop.example/html/mall/kublai/#/pages/main/detail/detail?id=9526907", next.getStringExtra("url"))
    }
}
