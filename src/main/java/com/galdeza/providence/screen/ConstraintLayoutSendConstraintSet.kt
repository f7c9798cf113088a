/*
 * Callback that offers one fixed constraint set to the channel without suspending, for the
 * animation loop to receive. The result of trySend is not checked.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutSendConstraintSet(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {

    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
