/*
 * A reusable constraint block for ConstraintLayout that stretches an element between the parent's
 * top and bottom edges.
 */
package com.galdeza.providence.activity

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ConstrainTopBottom : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // 与父组件顶部和底部对齐（垂直方向）
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        // 高度：等于约束区域高度
        scope.height = Dimension.fillToConstraints
        // Width stays fixed regardless of the parent's width.
        scope.width = Dimension.value(48.dp)
    }
}
