/*
 * Side effect that snapshots the scope's current constraints as a RawConstraintSet built from a
 * clone of its container object. While either state is still null, both start and end receive that
 * same snapshot. Once both are set, later snapshots are offered to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class IconTitleSubTitleItemSideEffect(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states are seeded, later constraint sets go through the channel
        if (start.value != null && end.value != null) {
            // trySend does not suspend. If the channel cannot accept the set right away, the send
            // fails and the returned result is not checked.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // Assigning from start means both states hold the very same set, so the first layout
            // starts and ends at one constraint set.
            end.value = start.value
        }
    }
}
