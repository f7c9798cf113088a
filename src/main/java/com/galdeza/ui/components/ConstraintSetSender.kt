/*
 * Callable that offers its fixed constraint set to the channel without suspending. The result of
 * trySend is not checked.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetSender(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {
    override fun invoke(): Unit = run {
        channel.trySend(constraintSet)
    }
}
