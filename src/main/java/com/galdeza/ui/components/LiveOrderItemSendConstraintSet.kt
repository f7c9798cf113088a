/*
 * Captures a channel and one constraint set as a no-argument callback. Each call offers the set
 * with trySend, which never suspends and whose result is ignored.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 将约束集发送到通道
 */
class LiveOrderItemSendConstraintSet(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet
) : () -> Unit {

    override fun invoke() {
        sendConstraintSet()
    }

    private fun sendConstraintSet() {
        channel.trySend(constraintSet)
    }
}
