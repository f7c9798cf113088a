/*
 * Measure policy that runs the Measurer over all children with the inline constraint set and hands
 * placement to VodConstraintPlacement.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

/**
 * ConstraintLayout 的 MeasurePolicy：读取状态以订阅重测，再按约束测量并布局。
 */
internal class VodConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading both states inside measure subscribes this pass to them, so a content write or a
        // toggle from VodConstraintRemeasure forces a new measure.
        contentTracker.value
        val layoutSize = measurer.performMeasure(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height, placementBlock = VodConstraintPlacement(measurer, measurables))
    }
}
