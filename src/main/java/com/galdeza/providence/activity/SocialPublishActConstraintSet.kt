/*
 * Captures the layout scope's current constraints as a RawConstraintSet and hands it on. The first
 * capture fills both the start and end states. Every later capture is sent through the channel
 * while both states already hold a value.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

private class SocialPublishActConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet?>
) : Function0<Unit> {
    override fun invoke() {
        // Each call builds a new set from a clone of the scope's container object.
        RawConstraintSet(scope.containerObject.clone()).also {
            // The first set seeds both states; later sets go through the channel
            if (start.value == null || end.value == null) {
                start.value = it
                // Both states now refer to the same set instance.
                end.value = start.value
            } else {
                // trySend does not suspend, so this can run outside a coroutine.
                channel.trySend(it)
            }
        }
    }
}
