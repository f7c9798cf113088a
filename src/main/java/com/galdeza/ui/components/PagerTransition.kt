/*
 * Pins each pager page in place with translationX and clips an incoming page to a rectangle whose
 * width follows scroll progress, hiding pages more than one position away.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.absoluteValue

fun Modifier.pagerRectangleShapeRtLTransition(page: Int, pagerState: PagerState): Modifier {
    return this.graphicsLayer {
        val pageOffset = pagerState.calculateCurrentOffsetForPage(page)
        translationX = size.width * pageOffset

        when
        {
            pageOffset < -1f ->
            {
                alpha = 0.0F
            }
            pageOffset <= 0f ->
            {
                // Example: currentPage 2, fraction 0.3 and page 3 give offset -0.7, so the shape
                // gets 0.3 of the page width.
                shape = CustomRectangleShape(Size(size.width - pageOffset.absoluteValue * size.width, size.height))
                clip = true
            }
            pageOffset <= 1f ->
            {

            }
            else ->
            {
                alpha = 0f
            }
        }
    }
}

fun PagerState.calculateCurrentOffsetForPage(page: Int): Float
{
    return (currentPage - page) + currentPageOffsetFraction
}
