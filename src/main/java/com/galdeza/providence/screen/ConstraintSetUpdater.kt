/*
 * Captures the layout's current constraints as a RawConstraintSet on each call, seeding the shared
 * start and end states the first time and queuing the set on the channel afterwards.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {
    override fun invoke() {
        val container = scope.containerObject
        val constraintSet = RawConstraintSet(container.clone())
        // The first snapshot seeds both start and end; later ones go through the channel
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            // end receives the very same object as start, so the two states begin equal.
            end.value = start.value
        } else {
            channel.trySend(constraintSet)
        }
    }
}
