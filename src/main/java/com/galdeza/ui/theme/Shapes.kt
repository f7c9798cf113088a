package com.galdeza.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

/**
 * 形状系统。
 * 定义组件的圆角风格。
 *
 * 属性:
 * - extraSmall: 4dp
 * - small: 9dp
 * - medium: 15dp
 * - large: 24dp
 * - extraLarge: 32dp
 */
val shapes = Shapes(
    extraSmall = RoundedCornerShape(4.dp),
    small = RoundedCornerShape(9.dp),
    medium = RoundedCornerShape(15.dp),
    large = RoundedCornerShape(24.dp),
    extraLarge = RoundedCornerShape(32.dp)
)
