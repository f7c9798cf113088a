/*
 * Callback that queues its constraint set onto the channel without suspending; the send result is
 * not checked.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class SendConstraintSet(val channel:Channel<ConstraintSet>,val constraintSet: ConstraintSet):()->Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
