/*
 * Posts its fixed constraint set to the channel without suspending. The trySend result is ignored,
 * so a rejected send is dropped.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ImageSlidingPointItemSend(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
