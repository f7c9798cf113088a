/*
 * Makes a callback that pushes one fixed ConstraintSet into a channel without suspending.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

@Suppress("FunctionName")
fun IDInfoConstraintSetSender(
    channel: Channel<ConstraintSet>,
    constraintSet: ConstraintSet,
): () -> Unit {
    return {
        // When the channel is full or closed, the set is dropped and nothing is reported.
        channel.trySend(constraintSet)
    }
}
