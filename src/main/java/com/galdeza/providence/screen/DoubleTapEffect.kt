/*
 * Runs one tap effect: it sets the state to active with the tap offset and a tilt, waits 400 ms,
 * then clears the flag.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.delay

// 双击效果
suspend fun doubleTapEffect(
    offset: Offset,
    doubleTapState: MutableState<Triple<Offset, Boolean, Float>>
) {
    // Whole degrees from -10 to 10 inclusive, reused below so the tilt does not jump when the
    // effect ends.
    val rotateAngle = (-10..10).random()
    // 触发动画
    doubleTapState.value = Triple(offset, true, rotateAngle.toFloat())
    // 动画结束后重置状态
    delay(400)
    doubleTapState.value = Triple(offset, false, rotateAngle.toFloat())
}
