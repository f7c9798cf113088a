/*
 * Callback run after composition that snapshots the scope's constraints. While start or end is
 * null, the snapshot becomes both of them; after that, each new snapshot is offered to the
 * channel.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class InlinedConstraintLayoutSend(
  val scope: ConstraintLayoutScope,
  val start: MutableState<RawConstraintSet?>,
  val end: MutableState<RawConstraintSet?>,
  val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {
  override operator fun invoke() {
    // The clone keeps the snapshot distinct from the container object the scope continues to hold.
    val constraintSet = RawConstraintSet(scope.containerObject.clone())
    if (start.value == null || end.value == null) {
      start.value = constraintSet
      end.value = start.value
    } else {
      // trySend returns at once without suspending, and its result is not checked.
      channel.trySend(constraintSet)
    }
  }
}
