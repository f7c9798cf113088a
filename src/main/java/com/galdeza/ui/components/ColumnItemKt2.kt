/*
 * Consumes ConstraintSet targets from a channel and animates between them by filling one of two
 * constraint slots and driving progress toward that slot. Because animateTo suspends until the
 * animation ends, targets are handled strictly one after another, and the optional listener runs
 * after each completed transition.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

suspend fun ColumnItemKt2(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, *>,
    animationSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    for (constraintSet in channel) {
        // Skip to a newer ConstraintSet if one is already queued
        val finalTargetConstraintSet = channel.tryReceive().getOrNull() ?: constraintSet
        val currentConstraintSet =
            if (direction.intValue == 1) startConstraint.value else endConstraint.value

        if (finalTargetConstraintSet != currentConstraintSet) {
            // Example: direction 1, start A, receive C; end becomes C, progress goes to 1 and
            // direction becomes 0, so the next target fills start and animates back to 0.
            if (direction.intValue == 1) {
                endConstraint.value = finalTargetConstraintSet
            } else {
                startConstraint.value = finalTargetConstraintSet
            }

            progress.animateTo(
                direction.intValue.toFloat(),
                animationSpec = animationSpec
            )

            direction.intValue = if (direction.intValue == 1) 0 else 1

            finishedAnimationListener?.invoke()
        }
    }
}
