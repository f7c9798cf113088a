/*
 * Animates a layout between constraint sets received one at a time from a channel. The direction
 * state picks which of the start and end slots holds the set now shown and which one gets the new
 * target. Progress animates to 1 when going forward and to 0 in reverse, and the direction flips
 * after each animation, so the next target goes into the other slot. run must be called from a
 * coroutine and suspends until the channel is closed. The optional listener is called once after
 * each animation finishes.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

private const val FORWARD = 1
private const val REVERSE = 0

class ConstraintLayoutAnimationLoop(
    private val channel: Channel<ConstraintSet>,
    private val direction: MutableIntState,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val animationSpec: AnimationSpec<Float>,
    private val finishedAnimationListener: (() -> Unit)?,
    private val startConstraint: MutableState<ConstraintSet>,
    private val endConstraint: MutableState<ConstraintSet>
) {

    suspend fun run() {
        for (initialValue in channel) {
            var targetConstraintSet = initialValue
            // Prefer the most recent constraint set if another one is already queued
            channel.tryReceive().getOrNull()?.let { targetConstraintSet = it }
            val currentConstraintSet =
                when (direction.intValue) {
                    FORWARD -> startConstraint
                    else -> endConstraint
                }.value
            // Skips a target that is already shown, so sending the same set twice leaves the
            // slots, progress and direction unchanged.
            if (targetConstraintSet == currentConstraintSet) {
                continue
            }
            // Puts the target in the slot opposite the current one: forward fills the end slot and
            // reverse fills the start slot.
            when (direction.intValue) {
                FORWARD -> endConstraint
                else -> startConstraint
            }.value = targetConstraintSet

            // Suspends until progress reaches 1 (forward, FORWARD = 1) or 0 (reverse, REVERSE =
            // 0).
            progress.animateTo(direction.intValue.toFloat(), animationSpec)

            // The direction flips only after the animation completes, so a target taken during the
            // animation still sees the old direction.
            direction.intValue =
                when (direction.intValue) {
                    FORWARD -> REVERSE
                    else -> FORWARD
                }

            finishedAnimationListener?.invoke()
        }
    }
}
