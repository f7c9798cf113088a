/*
 * A no-argument callback that offers its fixed constraint set to the channel with trySend, which
 * never suspends.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ImageContentConstraintLayout1(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {

    override operator fun invoke() {
        channel.trySend(constraintSet)
    }
}
