/*
 * Runs until the channel is closed, turning each received constraint set into at most one animated
 * transition. New sets are written alternately into end and start. direction holds the target of
 * the next animation: 1 moves progress toward the end set, and 0 moves it toward the start set. A
 * set equal to the one progress currently rests on is skipped, with no animation and no callback.
 */
package com.galdeza.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 处理ConstraintLayout2约束切换的方法。
 *
 * 该方法从通道接收约束配置，并在约束变化时执行过渡动画。
 * 它负责根据约束配置和动画方向来调整布局的起始和结束约束，实现内容的动态切换效果。
 *
 * @param channel ConstraintSet的通道，用于接收新的约束配置。
 * @param direction 动画方向的状态，决定了内容应从哪个方向切换。
 * @param progress 动画进度的状态，用于控制动画的进行。
 * @param animationSpec 动画执行的参数，决定了动画的样式和效果。
 * @param finishedAnimationListener 动画完成后的回调函数。
 * @param startConstraint 初始的ConstraintSet状态。
 * @param endConstraint 结束的ConstraintSet状态。
 */
internal suspend fun BannerContentConstraintLayout2(
    channel: Channel<ConstraintSet>,
    direction: MutableIntState,
    progress: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    finishedAnimationListener: (() -> Unit)?,
    startConstraint: MutableState<ConstraintSet>,
    endConstraint: MutableState<ConstraintSet>,
) {
    // Each pass waits for the whole animateTo to finish. If another set is already queued,
    // tryReceive takes it, and the set this loop just received is skipped.
    for (constraint in channel) {
        // 尝试接收最新的约束配置
        val newConstraint: ConstraintSet = channel.tryReceive().getOrNull() ?: constraint

        // 如果新的约束配置与当前比较的约束配置不同，则进行动画转换
        if (newConstraint != if (direction.intValue == 1) startConstraint.value else endConstraint.value) {
            // 根据动画方向，更新起始或结束的约束配置
            if (direction.intValue == 1) {
                // For example, with direction 1 the start set is shown, so the new set goes to
                // end, progress animates to 1, and direction becomes 0.
                endConstraint.value = newConstraint
            } else {
                // With direction 0 the new set replaces start and progress animates back to 0.
                startConstraint.value = newConstraint
            }
            // 执行动画转换
            progress.animateTo(direction.intValue.toFloat(), animationSpec)
            // 更新动画方向
            direction.intValue = if (direction.intValue == 1) 0 else 1
            // 调用动画完成回调
            finishedAnimationListener?.invoke()
        }
    }
}
