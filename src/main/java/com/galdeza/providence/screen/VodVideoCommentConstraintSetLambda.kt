/*
 * Takes a snapshot of the layout scope's current constraints each time it runs. The first snapshot
 * becomes both the start and end state, and later snapshots are streamed through a channel.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class VodVideoCommentConstraintSetLambda(private val scope:ConstraintLayoutScope,private val start:MutableState<RawConstraintSet?>,private val end:MutableState<RawConstraintSet?>,private val channel: Channel<RawConstraintSet>): Function0<Unit> {
    override fun invoke() {
        val constraintSet = RawConstraintSet (scope.containerObject.clone())
        // The first set seeds both start and end; later sets are sent to the channel
        if (start.value != null && end.value != null) {
            // trySend returns without suspending, so invoke stays a plain synchronous call.
            channel.trySend(constraintSet)
            return
        }
        start.value = constraintSet
        // End is given the same instance as start, so the two begin identical.
        end.value = start.value
    }
}
