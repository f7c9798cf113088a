/*
 * Snapshots the current layout state as a RawConstraintSet on each call. The first call seeds both
 * the start and end states with that snapshot. Later calls push the snapshot into the channel for
 * its reader.
 */
package com.galdeza.providence.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // 起止约束集未设置时先初始化，否则把新约束集发送到通道
        val nextSet = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are reset together to the same snapshot.
        if (start.value == null || end.value == null) {
            start.value = nextSet
            end.value = start.value
        } else {
            // trySend does not suspend, so if the channel cannot accept the element, this snapshot
            // is dropped.
            channel.trySend(nextSet)
        }
    }
}
