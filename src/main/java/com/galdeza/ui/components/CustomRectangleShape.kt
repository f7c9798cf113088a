/*
 * Shape that clips to a full-height strip on the right edge, as wide as customSize.width, whatever
 * the layout direction; customSize.height is unused. For a 100×40 size and width 30, the outline
 * spans x 70 to 100 and y 0 to 40.
 */
package com.galdeza.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class CustomRectangleShape(
    val customSize: Size,
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val bottomRight = Offset(size.width,size.height)
        // The initializer reads the property, because the local of the same name is not in scope
        // until after its declaration.
        val customSize =
            Rect(topLeft = Offset(size.width- customSize.width, 0f), bottomRight)
        return Outline.Rectangle(customSize)
    }
}
