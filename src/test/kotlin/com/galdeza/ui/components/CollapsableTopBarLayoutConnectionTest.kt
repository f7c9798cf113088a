package com.galdeza.ui.components

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollapsableTopBarLayoutConnectionTest {
    @Test
    fun barCollapsesFirstAndExpandsOnlyOnceTheContentIsBackAtItsTop() {
        val canScrollBack = mutableStateOf(false)
        val connection = CollapsableTopBarLayoutConnection(canScrollBack, measuredHeight = 200f, collapseDistancePx = 100f)
        // Scrolling up 150px: the bar takes 100, the rest goes to the content.
        assertEquals(Offset(0f, -100f), connection.onPreScroll(Offset(0f, -150f), NestedScrollSource.UserInput))
        assertEquals(1f, connection.progress)
        // While the content can still scroll back, scrolling down moves the content, not the bar.
        canScrollBack.value = true
        assertEquals(Offset.Zero, connection.onPreScroll(Offset(0f, 40f), NestedScrollSource.UserInput))
        canScrollBack.value = false
        assertEquals(Offset(0f, 40f), connection.onPreScroll(Offset(0f, 40f), NestedScrollSource.UserInput))
        assertEquals(0.6f, connection.progress, 0.001f)
    }
}
