/*
 * No-argument callback that offers its captured ConstraintSet to the channel without suspending,
 * dropping it if the send fails.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ColumnItemKt1(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : Function0<Unit> {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
