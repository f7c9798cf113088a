/*
 * Captures a snapshot of the scope's current constraints on each call. The first call, made while
 * either state is null, seeds start and end with one set, and later calls emit to channel.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class SocialDetailActConstraintLayoutUpdate(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val set = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = set
            end.value = start.value
        } else {
            // trySend does not suspend, so a set is dropped if the channel is full or closed.
            channel.trySend(set)
        }
    }
}
