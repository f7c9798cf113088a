/*
 * Checks that PullUpAct, once Robolectric has created, started and resumed it, starts SplashAct
 * and is already finishing.
 */
package com.galdeza.providence.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PullUpActTest {
    @Test
    fun openedByAnotherAppItBringsUpTheSplashAndCloses() {
        val activity = Robolectric.buildActivity(PullUpAct::class.java).setup().get()
        assertEquals(SplashAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
