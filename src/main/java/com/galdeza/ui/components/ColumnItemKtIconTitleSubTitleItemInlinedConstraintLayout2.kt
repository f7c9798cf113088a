/*
 * Runs for the life of the channel, turning each received ConstraintSet into one animated
 * transition between the start and end slots, with direction recording which slot is currently
 * displayed. Targets equal to the displayed set are ignored, with no animation and no listener
 * call.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

suspend fun ColumnItemKtIconTitleSubTitleItemInlinedConstraintLayout2(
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
            if (direction.intValue == 1) {
                endConstraint.value = finalTargetConstraintSet
            } else {
                startConstraint.value = finalTargetConstraintSet
            }

            progress.animateTo(
                direction.intValue.toFloat(),
                animationSpec = animationSpec
            )

            // Flipped only after the animation finishes, so the slot just filled becomes the
            // displayed one for the next comparison.
            direction.intValue = if (direction.intValue == 1) 0 else 1

            finishedAnimationListener?.invoke()
        }
    }
}
