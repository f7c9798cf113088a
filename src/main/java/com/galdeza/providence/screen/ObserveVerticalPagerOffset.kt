/*
 * Pushes the vertical pager's page, offset and scroll flag into the view model on each change of
 * the offset fraction. It also derives the horizontal content padding: a value on page 1, zero
 * elsewhere. Collection suspends until its coroutine is cancelled.
 */
package com.galdeza.providence.screen

import android.content.res.Configuration
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import com.galdeza.providence.viewmodel.MainIdentityScreenViewModel
import kotlin.math.abs

private suspend fun observeVerticalPagerOffset(
    verticalPagerState: PagerState,
    vm: MainIdentityScreenViewModel,
    endScaleOffset: Float,
    startScaleOffset: Float,
    initialHorizontalContentPaddingFraction: Float,
    density: Configuration,
    verticalPagerOffsetDelegate: State<Float>,
    horizontalPaddingValuesDelegate: State<Float>
) {

    snapshotFlow { verticalPagerState.currentPageOffsetFraction }
        .collect {
            vm.changeVerticalCurrentPage(verticalPagerState.currentPage)
            vm.changeVerticalPagerOffset(it)
            vm.changeVerticalPagerIsScrollInProgress(verticalPagerState.isScrollInProgress)
            if (1 == verticalPagerState.currentPage) {
                val verticalPagerOffset by verticalPagerOffsetDelegate
                // Padding falls linearly from the full fraction of screen width at
                // startScaleOffset to zero at endScaleOffset; e.g. start 0.1, end 0.5, fraction
                // 0.1, width 400, offset 0.2 gives 0.3 × 0.25 × 400 = 30.
                vm.changeHorizontalContentPadding(
                    (endScaleOffset -
                            (abs(verticalPagerOffset)
                                .coerceIn(startScaleOffset, endScaleOffset)))
                            .times(
                                initialHorizontalContentPaddingFraction.div(
                                    endScaleOffset.minus(startScaleOffset)
                                )
                            )
                            .times(density.screenWidthDp)
                )
            } else if (0f != horizontalPaddingValuesDelegate.value) {
                // Written only when nonzero, so off page 1 the padding is cleared once rather than
                // on every emission.
                vm.changeHorizontalContentPadding(0f)
            }

        }
}
