/*
 * Consumes constraint sets from a channel and animates a two-ended transition toward each new one.
 * direction marks which end is current. When direction is 1, the new set goes into
 * endConstraintState and progress animates to 1; otherwise it goes into startConstraintState and
 * progress animates to 0. After each run direction flips, so the next set fills the opposite end.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 直播列表项布局约束切换动画
 */
suspend fun animateLiveOrderConstraints(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraintState: MutableState<ConstraintSet>,
    endConstraintState: MutableState<ConstraintSet>
) {
    // The loop ends only when the channel closes, and animateTo suspends, so sets sent during an
    // animation wait in the channel.
    for (set in channel) {
        var constraint = set
        // Prefer the newest pending constraint set
        val next = channel.tryReceive().getOrNull()
        // tryReceive takes at most one more queued set; with three pending, the first is dropped
        // and the third is handled next iteration.
        if (next != null) {
            constraint = next
        }
        // A set equal to the one at the current end causes no animation, no flip and no listener
        // call.
        if (constraint != if (direction.intValue == 1) {
                startConstraintState.value
            } else {
                endConstraintState.value
            }
        ) {
            if (direction.intValue == 1) {
                endConstraintState.value = constraint
            } else {
                startConstraintState.value = constraint
            }
            // Animate towards the current direction
            progress.animateTo(targetValue = direction.intValue.toFloat(), animationSpec)
            // change the direction
            direction.intValue = if (direction.intValue == 1) 0 else 1
            // The listener runs after the flip, so it already sees the new direction.
            finishedAnimationListener?.invoke()
        }
    }
}
