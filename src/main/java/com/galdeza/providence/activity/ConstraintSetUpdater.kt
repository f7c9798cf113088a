/*
 * Turns the layout scope's current constraints into a snapshot and routes it: the first snapshot
 * fills both start and end states, and later snapshots go to the channel.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val ret = RawConstraintSet(scope.containerObject.clone())
        // If either state is unset, both are set to this one snapshot, so start and end begin
        // identical.
        if (start.value == null || end.value == null) {
            start.value = ret
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot take the value, the failed result is
            // ignored and this snapshot is lost.
            channel.trySend(ret)
        }
    }
}
