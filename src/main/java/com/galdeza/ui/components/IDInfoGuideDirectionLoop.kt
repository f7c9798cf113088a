/*
 * Reads ConstraintSets from a channel and moves between them by animating progress, swapping
 * direction each time. While direction is 1, the new set goes into the finish slot and progress
 * runs to 1. Direction then flips to 0, so the next set goes into the start slot and progress runs
 * back to 0. The loop ends when the channel closes.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

suspend fun IDInfoGuideDirectionLoop(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    customStartEndConstraint: MutableState<ConstraintSet>,
    customFinishConstraint: MutableState<ConstraintSet>,
) {
    for (receivedConstraint in channel) {
        // 如果通道里已有更新的约束，则优先使用最新的约束
        val tryReceiveConstraint = channel.tryReceive().getOrNull()
        // Only one queued element is skipped each time: with A, B and C queued, A is taken, B
        // replaces it and is animated to, and C waits for the next pass.
        val newConstraint = tryReceiveConstraint ?: receivedConstraint
        val currentConstraint = if (direction.intValue == 1) customStartEndConstraint.value else customFinishConstraint.value
        // When the set equals the one already shown, nothing happens: direction stays the same and
        // the listener is not called.
        if (newConstraint != currentConstraint) {
            // 更新下一个会使用的start&endSet
            if (direction.intValue == 1) {
                customFinishConstraint.value = newConstraint
            } else {
                customStartEndConstraint.value = newConstraint
            }
            // This suspends until the animation ends, so new sets wait in the channel meanwhile.
            progress.animateTo(
                direction.intValue.toFloat(),
                animationSpec
            )
            // 此时下一次会使用的start&endSet都已经切换
            // 在重新切换下一个会使用的start&endSet
            direction.intValue = if (direction.intValue == 1) 0 else 1
            // This runs once after each finished transition, when direction already points to the
            // opposite end.
            finishedAnimationListener?.invoke()
        }
    }
}
