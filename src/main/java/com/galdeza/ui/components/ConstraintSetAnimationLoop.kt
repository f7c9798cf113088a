/*
 * Runs as a long-lived coroutine that takes constraint sets from a channel and animates between
 * them. The start and end states swap roles as the target. The direction value records which end
 * the next animation heads for. With 1, the start set is showing, so a new set goes to the end and
 * progress animates to 1. With 0, the new set goes to the start and progress animates back to 0.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSetAnimationLoop(
    private val channel: Channel<ConstraintSet>,
    private val direction: MutableIntState,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val animationSpec: AnimationSpec<Float>,
    private val finishedAnimationListener: (() -> Unit)?,
    private val startConstraint: MutableState<ConstraintSet>,
    private val endConstraint: MutableState<ConstraintSet>
) {
    suspend fun run() {
        // Suspends until a set arrives and ends only when the channel closes. Sets sent during
        // animateTo wait in the channel.
        for (constraintSet in channel) {
            var constraintSet = constraintSet
            // Only one extra element is drained per pass. If three sets are queued, the second
            // replaces the first and the third is handled on the next pass.
            val next = channel.tryReceive().getOrNull()
            // If we have more, update the ConstraintSet to the latest
            if (next != null) {
                constraintSet = next
            }
            // A changed ConstraintSet replaces the side being animated towards,
            // then progress animates to it and the direction flips
            val setToUpdate = if (direction.intValue == 1) startConstraint else endConstraint
            // The comparison is with the set currently showing. An identical set causes no
            // animation and no listener call.
            if (constraintSet != setToUpdate.value) {
                if (direction.intValue == 1) {
                    endConstraint.value = constraintSet
                } else {
                    startConstraint.value = constraintSet
                }
                progress.animateTo(direction.intValue.toFloat(), animationSpec)
                // The flip happens only after animateTo returns. The next set therefore targets
                // the opposite side, where progress now rests.
                direction.intValue = if (direction.intValue == 1) 0 else 1
                finishedAnimationListener?.invoke()
            }
        }
    }
}
