/*
 * Drains a channel of constraint sets and animates between them by moving a progress value back
 * and forth between 0 and 1. Each incoming set is written into whichever end the animation is
 * heading toward.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private suspend fun runErrorContentAnimation(channel: Channel<ConstraintSet>, direction: MutableIntState, progress: Animatable<Float, AnimationVector1D>, animationSpec: AnimationSpec<Float>, finishedAnimationListener: (() -> Unit)?, startConstraint: MutableState<ConstraintSet>, endConstraint: MutableState<ConstraintSet>,) {
    for (newConstraint in channel) {
        // A constraint set queued right behind this one takes its place
        val end = channel.tryReceive().getOrNull() ?: newConstraint

        // Only do an animation if incoming constraintsets are different
        if (end != if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            // With direction 1, progress sits near 0 and shows start, so the new set goes into
            // end. With direction 0, it goes into start.
            if (direction.intValue == 1) endConstraint.value = end else startConstraint.value = end
            progress.animateTo(direction.intValue.toFloat(), animationSpec)
            // Flip the direction so the next set animates back the other way.
            direction.intValue = if (direction.intValue == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
