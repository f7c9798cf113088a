/*
 * No-argument callback that offers one fixed constraint set to a channel.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * ConstraintLayout1类用于把新的约束集发送到通道。
 */
internal class BannerContentConstraintLayout1(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : () -> Unit {
    /**
     * 尝试将约束集发送到通道。
     */
    override fun invoke() {
        // trySend never suspends; if the channel cannot take the set right now, the set is dropped
        // and the result is ignored.
        channel.trySend(constraintSet)
    }
}
