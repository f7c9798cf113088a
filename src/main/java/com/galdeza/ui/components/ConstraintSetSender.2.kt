package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * A () -> Unit that queues its ConstraintSet on the channel when invoked.
 */
class ConstraintSetSender(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
): () -> Unit {
    override fun invoke() {
        // trySend does not suspend; if the channel cannot accept, the set is dropped.
        channel.trySend(constraintSet)
    }
}
