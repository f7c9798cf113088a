/*
 * Checks that flowWithLifecycle collects its source only while the owner is at least in the given
 * state. A hand-made LifecycleRegistry is driven on the Robolectric main looper.
 */
package com.galdeza.core.coroutines

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowWithLifecycleTest {

    @Test
    fun deliversOnlyWhileTheLifecycleIsStarted() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        // With no replay, a value emitted while collection is stopped is lost; the extra buffer
        // lets tryEmit succeed while a collector runs.
        val source = MutableSharedFlow<Int>(extraBufferCapacity = 8)
        val received = mutableListOf<Int>()
        val job = CoroutineScope(Dispatchers.Main.immediate).launch {
            flowWithLifecycle(source, owner.lifecycle, Lifecycle.State.STARTED).collect { received += it }
        }
        fun step(state: Lifecycle.State, value: Int) {
            // Idling after the state change lets the collector start or stop before the value is
            // emitted.
            owner.lifecycle.currentState = state
            shadowOf(Looper.getMainLooper()).idle()
            source.tryEmit(value)
            shadowOf(Looper.getMainLooper()).idle()
        }
        step(Lifecycle.State.CREATED, 1)
        step(Lifecycle.State.RESUMED, 2)
        step(Lifecycle.State.CREATED, 3)
        step(Lifecycle.State.STARTED, 4)
        job.cancel()
        // Trace: 1 at CREATED and 3 after dropping back are lost, while 2 at RESUMED and 4 at
        // STARTED arrive.
        assertEquals(listOf(2, 4), received)
    }
}
