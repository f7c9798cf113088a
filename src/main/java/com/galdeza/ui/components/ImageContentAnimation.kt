/*
 * Runs a two-state motion animation from a queue of constraint sets. Each received set is placed
 * at the end that progress will move toward, progress animates there, and direction flips so the
 * next set fills the other end. direction, startConstraint and endConstraint are shared state that
 * every pass reads and writes.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal suspend fun runImageContentAnimation(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>
) {
    for (constraints in channel) {
        var myConstraints = constraints
        // If another constraint set is already queued, use it instead
        val poll = channel.tryReceive().getOrNull()
        if (poll != null) {
            myConstraints = poll
        }
        // With direction 1, progress rests at 0 and shows startConstraint, so a set equal to the
        // one already shown is skipped rather than animated to.
        if (myConstraints == if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            continue
        }
        if (direction.intValue == 1) {
            endConstraint.value = myConstraints
        } else {
            startConstraint.value = myConstraints
        }
        // animateTo suspends until the animation ends, so sets sent in the meantime wait in the
        // channel.
        progress.animateTo(direction.intValue.toFloat(), animationSpec)
        direction.intValue = if (direction.intValue == 1) 0 else 1
        finishedAnimationListener?.invoke()
    }
}
