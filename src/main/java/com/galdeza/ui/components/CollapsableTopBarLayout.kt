/*
 * Lays out a top bar above scrollable content and collapses the bar as the content is scrolled up.
 * The top bar is measured once, and that height builds a remembered nested-scroll connection.
 * Content scrolls reach the connection before the content uses them. The connection's offset comes
 * back as progress, which is passed to topBar.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun CollapsableTopBarLayout(
    modifier: Modifier = Modifier,
    collapseDistance: Dp,
    contentCanScrollBackward: State<Boolean>,
    topBar: @Composable (scrollProgress: Float) -> Unit,
    scrollableContent: @Composable () -> Unit,
) {
    val collapseDistancePx = with(LocalDensity.current) { collapseDistance.toPx() }
    // Stays null until the first layout pass and is never updated after that, so later size
    // changes of the top bar leave the collapse distance unchanged.
    var measuredHeight by remember { mutableStateOf<Float?>(null) }
    var scrollProgress by remember { mutableStateOf(0f) }

    // 顶部栏高度测量完成之前不挂载 nestedScroll
    val scrollConnectionModifier = if (measuredHeight == null) {
        modifier
    } else {
        // Keyed on all three inputs, so a new distance, height or State object builds a fresh
        // connection whose offset starts again at 0.
        val connection = rememberCollapsableTopBarLayoutConnection(
            contentCanScrollBackward = contentCanScrollBackward,
            measuredHeight = measuredHeight!!,
            collapseDistancePx = collapseDistancePx,
        )
        // Reading progress reads the connection's offset state, so each offset change recomposes
        // this layout and hands the new value to topBar.
        scrollProgress = connection.progress
        modifier.nestedScroll(connection)
    }
    Column(scrollConnectionModifier) {
        Box(
            modifier = Modifier.onGloballyPositioned {
                if (measuredHeight == null) measuredHeight = it.size.height.toFloat()
            },
        ) {
            topBar(scrollProgress)
        }
        // Scrolls on this box are dispatched through nested scroll, so the Column's connection
        // sees them first.
        Box(
            modifier = Modifier.scrollable(
                state = rememberScrollState(),
                orientation = Orientation.Vertical,
            )
        ) {
            scrollableContent()
        }
    }
}

@Composable
fun rememberCollapsableTopBarLayoutConnection(
    contentCanScrollBackward: State<Boolean>,
    measuredHeight: Float,
    collapseDistancePx: Float,
) = remember(
    contentCanScrollBackward,
    measuredHeight,
    collapseDistancePx,
) {
    CollapsableTopBarLayoutConnection(contentCanScrollBackward, measuredHeight, collapseDistancePx)
}

/**
 * Collapses the top bar by up to collapseDistancePx (no more than its measured height) before the
 * content scrolls up, and expands it again only once the content cannot scroll back any further.
 * progress runs from 0 (expanded) to 1 (collapsed).
 */
class CollapsableTopBarLayoutConnection(
    private val contentCanScrollBackward: State<Boolean>,
    measuredHeight: Float,
    collapseDistancePx: Float,
) : NestedScrollConnection {
    /**
     * A height of 200 with a collapse distance of 120 gives 120, and the bar never collapses by
     * more than its own height.
     */
    private val distance = minOf(measuredHeight, collapseDistancePx)
    private var offset by mutableFloatStateOf(0f)

    /**
     * An offset of 30 with a distance of 120 gives 0.25, and a zero distance yields 0 instead of
     * dividing by zero.
     */
    val progress: Float get() = if (distance > 0f) offset / distance else 0f

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (available.y < 0f || !contentCanScrollBackward.value) {
            val newOffset = (offset - available.y).coerceIn(0f, distance)
            // With offset 30, available.y 50 and distance 120, the new offset of -20 clamps to 0,
            // so 30 is consumed and 20 is left for the content.
            val consumed = offset - newOffset
            offset = newOffset
            return Offset(0f, consumed)
        }
        return Offset.Zero
    }
}
