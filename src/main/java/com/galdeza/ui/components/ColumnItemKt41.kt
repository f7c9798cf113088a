/*
 * Placement callback that lets the captured Measurer place the captured measurables inside the
 * scope it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.galdeza.ui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ColumnItemKt41(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // with(measurer) brings performLayout into scope, since it is an extension on
        // PlacementScope declared inside Measurer.
        with(measurer) { scope.performLayout(measurables) }
    }
}
