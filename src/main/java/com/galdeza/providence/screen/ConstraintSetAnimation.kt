package com.galdeza.providence.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet

import kotlinx.coroutines.channels.Channel

/**
 * 运行 ConstraintSet 动画
 *
 * @param constraintSetChannel ConstraintSet 通道
 * @param direction 方向状态
 * @param progress 动画进度
 * @param animationSpec 动画规格
 * @param finishedAnimationListener 完成动画监听器
 * @param startConstraint 开始约束状态
 * @param endConstraint 结束约束状态
 */
suspend fun runConstraintSetAnimation(
	constraintSetChannel: Channel<ConstraintSet>,
	direction: MutableIntState,
	progress: Animatable<Float, AnimationVector1D>,
	animationSpec: AnimationSpec<Float>,
	finishedAnimationListener: (() -> Unit)?,
	startConstraint: MutableState<ConstraintSet>,
	endConstraint: MutableState<ConstraintSet>
) { // 遍历常量集通道
	// Runs until the channel is closed, handling one animation at a time; sets sent while an
	// animation runs wait in the channel.
	for (next in constraintSetChannel) {
		// 若通道中还有待处理的常量集则取最新的一个
		val currentConstraintSet = constraintSetChannel.tryReceive()
			.getOrNull()
		// 常量集
		val constraintSet = currentConstraintSet ?: next
		// 开始常量集
		val startConstraintSet = if (direction.intValue == 1) startConstraint.value else endConstraint.value
		// 禁止同常量集相连动画
		if (constraintSet != startConstraintSet) { // 更新开始或结束约束特征
			// Direction 1 animates progress toward 1, so the new set becomes the end constraint;
			// direction 0 animates back to 0 and replaces the start. After each run the direction
			// flips, so the set just reached becomes the next start.
			if (direction.intValue == 1) endConstraint.value = constraintSet
			else startConstraint.value = constraintSet
			// 动画
			progress.animateTo(
				targetValue = direction.intValue.toFloat(),
				animationSpec = animationSpec
			)
			// 更改动画方向
			direction.intValue = if (direction.intValue == 1) 0 else 1
			// 常量集动画完成回调
			finishedAnimationListener?.invoke()
		}
	}
}
