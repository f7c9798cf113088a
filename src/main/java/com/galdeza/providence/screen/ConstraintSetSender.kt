/*
 * Wraps a non-suspending send of one fixed ConstraintSet to a channel as a callback.
 */
package com.galdeza.providence.screen

import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

fun constraintSetSender(
	constraintSetChannel: Channel<ConstraintSet>,
	constraintSet: ConstraintSet
): () -> Unit = { constraintSetChannel.trySend(constraintSet) }
