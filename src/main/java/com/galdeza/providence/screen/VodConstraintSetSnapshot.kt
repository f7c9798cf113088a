/*
 * SideEffect callback that copies the scope's container into a RawConstraintSet after each
 * composition.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * SideEffect 中保存约束快照：首次写入 start/end，之后发送到 channel。
 */
internal class VodConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        // Cloning detaches the snapshot from the scope's container, which is reset and rebuilt on
        // the next composition.
        val cs = RawConstraintSet(scope.containerObject.clone())
        // The first snapshot seeds start and end with the same set. Once both are non-null, later
        // snapshots go to the channel through trySend, which does not suspend.
        if (start.value != null && end.value != null) {
            channel.trySend(cs)
        } else {
            start.value = cs
            end.value = start.value
        }
    }
}
