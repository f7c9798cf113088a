/*
 * Robolectric tests of BaseActivity's back handling and of its start helpers. They run on a small
 * subclass whose onBackEvent counts its calls and returns a flag the test can switch.
 */
package com.galdeza.core.activity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

class BackTestActivity : BaseActivity() {
    var intercept = true
    var backEvents = 0
    override fun onBackEvent(): Boolean {
        backEvents++
        return intercept
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    @Test
    fun backIsKeptWhileOnBackEventInterceptsItThenFinishes() {
        val activity = Robolectric.buildActivity(BackTestActivity::class.java).setup().get()
        // While intercept is true, goBack treats the back press as consumed and the activity stays
        // open.
        activity.goBack()
        assertFalse(activity.isFinishing)
        activity.intercept = false
        // With intercept false, the second press is not consumed and the activity finishes; the
        // count of 2 shows onBackEvent ran both times.
        activity.goBack()
        assertEquals(2, activity.backEvents)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startCarriesTheExtrasAndADestroyedActivityStartsNothing() {
        val controller = Robolectric.buildActivity(BackTestActivity::class.java).setup()
        val activity = controller.get()
        start(activity, BackTestActivity::class.java) { it.putExtra("id", 7) }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BackTestActivity::class.java.name, started.component?.className)
        assertEquals(7, started.getIntExtra("id", 0))

        // After destroy, the receiver-style KClass overload of start launches nothing, so no
        // started intent is recorded.
        controller.pause().stop().destroy()
        BackTestActivity::class.start(activity) { putExtra("id", 8) }
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
