/*
 * On every call, captures a clone of the layout scope's container as a RawConstraintSet, then
 * either seeds the two state holders or hands the snapshot to a channel consumer.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetChannelAction(
  private val scope: ConstraintLayoutScope,
  private val start: MutableState<RawConstraintSet?>,
  private val end: MutableState<RawConstraintSet?>,
  private val channel: Channel<RawConstraintSet>
) : () -> Unit {
  override fun invoke() {
    RawConstraintSet(
      constraintSet = scope.containerObject.clone()
    ).let { rawConstraintSet ->
      // Once both states hold a set, later sets go through the channel instead
      when {
        // trySend does not suspend, and its result is ignored, so a set the channel cannot take is
        // dropped.
        start.value != null && end.value != null -> channel.trySend(rawConstraintSet)
        else -> {
          start.value = rawConstraintSet
          // End takes the value just stored in start, so both states hold the same first snapshot.
          end.value = start.value
        }
      }
    }
  }
}
