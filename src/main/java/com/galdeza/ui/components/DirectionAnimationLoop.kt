/*
 * Turns each ConstraintSet received from a channel into one animation of a shared progress value.
 * The direction state says which end is on screen: the new set goes into the opposite slot,
 * progress animates there, and direction flips after each animation.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

class DirectionAnimationLoop(
    private val channel: Channel<ConstraintSet>,
    private val direction: MutableIntState,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val animationSpec: AnimationSpec<Float>,
    private val finishedAnimationListener: (() -> Unit)?,
    private val startConstraint: MutableState<ConstraintSet>,
    private val endConstraint: MutableState<ConstraintSet>
) {

    suspend fun run(){
        for (constraintSet in channel){
            var newConstraintSet = constraintSet
            // Takes at most one more queued set and uses it in place of the first, so a burst of
            // changes skips a step.
            val lastConstraintSet = channel.tryReceive().getOrNull()
            if (lastConstraintSet != null){
                newConstraintSet = lastConstraintSet
            }
            // Direction 1 means progress is at 0 and the start set is shown; a set equal to the
            // shown one is skipped, with no animation.
            if (newConstraintSet == if (direction.intValue == 1) startConstraint.value else endConstraint.value){
                continue
            }
            if (direction.intValue == 1){
                endConstraint.value = newConstraintSet
            }else{
                startConstraint.value = newConstraintSet
            }
            // Example: direction 1 fills the end slot, animates to 1.0, then flips to 0. The
            // listener runs only after an animation completes.
            progress.animateTo(direction.intValue.toFloat(), animationSpec)
            direction.intValue = if (direction.intValue == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
