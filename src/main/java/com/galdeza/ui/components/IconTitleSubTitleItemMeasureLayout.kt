/*
 * Placement block that hands the given measurables to the Measurer's performLayout inside the
 * supplied placement scope, wrapped as a named function object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galdeza.ui.components

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

private class IconTitleSubTitleItemMeasureLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(it: Placeable.PlacementScope) =
        with(measurer) { it.performLayout(measurables) }
}
