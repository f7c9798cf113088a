/*
 * Drives a two-ended constraint animation in which progress swings between 0 and 1. Each incoming
 * target replaces whichever endpoint is not on screen, and then progress animates towards that
 * endpoint.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

// Animates towards each received constraint set, skipping to the latest one if several are queued
internal suspend fun runConstraintAnimation(channel:Channel<ConstraintSet>, direction: MutableIntState,progress: Animatable<Float, AnimationVector1D>,animationSpec: AnimationSpec<Float>,finishedAnimationListener:(()->Unit)?,startConstraint:  MutableState<ConstraintSet>,endConstraint: MutableState<ConstraintSet>) {
    // The loop suspends until a set arrives and ends when the channel is closed, so it must run in
    // its own coroutine.
    for (i in channel){
        var cs = i
        // Only one further queued set is taken here, and if present it replaces the received one.
        channel.tryReceive().getOrNull()?.let {
            cs = it
        }
        // Direction 1 means progress rests at 0 and the start set is shown; direction 0 means
        // progress rests at 1 and the end set is shown.
        val current = if (direction.intValue == 1) startConstraint.value else endConstraint.value
        if (cs != current) {
            // For example, with direction 1 the end becomes cs and progress animates from 0 to 1,
            // then direction flips to 0 so the next target goes into start.
            if (direction.intValue == 1) endConstraint.value = cs else startConstraint.value = cs
            progress.animateTo(direction.intValue.toFloat(), animationSpec)
            direction.intValue = if (direction.intValue == 1) 0 else 1
            finishedAnimationListener?.invoke()
        }
    }
}
