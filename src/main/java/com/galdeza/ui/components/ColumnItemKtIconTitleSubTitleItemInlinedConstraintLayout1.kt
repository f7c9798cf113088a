/*
 * Invoked callback that offers its ConstraintSet through trySend, which never suspends and
 * discards the set if the channel refuses it.
 */
package com.galdeza.ui.components

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ColumnItemKtIconTitleSubTitleItemInlinedConstraintLayout1(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: ConstraintSet,
) : Function0<Unit> {
    override fun invoke() {
        channel.trySend(constraintSet)
    }
}
