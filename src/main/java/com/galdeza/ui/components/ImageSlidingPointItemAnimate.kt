/*
 * Takes requested constraint sets from a channel and tweens between two stored sets by moving
 * progress between 0 and 1. direction names the end the next tween heads toward. At 1 the new set
 * replaces endConstraint, and at 0 it replaces startConstraint, so the side being left stays
 * fixed. run suspends while the channel stays open and handles one request at a time.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class ImageSlidingPointItemAnimate(
    private val channel: Channel<ConstraintSet>,
    private val direction: MutableIntState,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val animationSpec: AnimationSpec<Float>,
    private val finishedAnimationListener: (() -> Unit)?,
    private val startConstraint: MutableState<ConstraintSet>,
    private val endConstraint: MutableState<ConstraintSet>
) {

    suspend fun run() {
        for (value in channel) {
            var newConstraint = value
            // Skip ahead to the most recent pending constraint set, if any
            channel.tryReceive().getOrNull()?.let { newConstraint = it }
            // This is the set shown at rest, start when progress sits at 0 and end when it sits at
            // 1. A request equal to it causes no tween.
            val finallyConstraint =
                if (direction.intValue == 1) startConstraint.value else endConstraint.value
            if (newConstraint != finallyConstraint) {
                if (direction.intValue == 1) {
                    endConstraint.value = newConstraint

                } else {
                    startConstraint.value = newConstraint
                }
                progress.animateTo(
                    targetValue = direction.intValue.toFloat(),
                    animationSpec = animationSpec
                )
                // Direction flips only after the tween finishes. For example, a 0→1 run leaves
                // direction at 0, so the next request animates back.
                direction.intValue = if (direction.intValue == 1) 0 else 1
                finishedAnimationListener?.invoke()
            }
        }
    }
}
