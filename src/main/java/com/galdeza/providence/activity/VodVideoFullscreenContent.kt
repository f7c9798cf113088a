/*
 * Overlay panels for the player's full-screen mode: a More panel with speed and quality entries, a
 * speed picker, a quality picker, and episode and highlights lists. Every panel goes through
 * FullscreenPanel, which dims the player and places the content by orientation. Each panel returns
 * at once when its show flag is false, so the caller owns visibility and must react to onDismiss.
 * Selections are only reported through callbacks, and the current speed, rate or selected index
 * comes back in as parameters on the next composition.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.viewmodel.VodVideoItemInfo

/**
 * Speed choices, in display order, as playback multipliers.
 */
private val speedList = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
/**
 * Quality choices as label-to-height pairs; the picker reports only the number, such as 720.
 */
private val rateList = listOf("标清 480P" to 480, "高清 720P" to 720, "超清 1080P" to 1080)

/**
 * A panel over the player: on the right in landscape, at the bottom in portrait. A tap outside the
 * panel dismisses it; taps inside are kept by the panel.
 */
@Composable
private fun FullscreenPanel(
    isPortrait: Boolean,
    onDismiss: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // The outer box covers the player with a translucent shade and catches taps that miss the
    // panel.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000))
            .pointerInput(Unit) { detectDismissTap(onDismiss) },
        contentAlignment = if (isPortrait) Alignment.BottomCenter else Alignment.CenterEnd
    ) {
        // In portrait the panel is full width, white and at the bottom; in landscape it is full
        // height, 350 dp wide, dark translucent and on the right. Its own tap detector has an
        // empty callback, so a tap on the panel itself doesn't reach onDismiss.
        Box(
            modifier = Modifier
                .then(if (isPortrait) Modifier.fillMaxWidth() else Modifier.fillMaxHeight().width(350.dp))
                .background(if (isPortrait) Color.White else Color(0x99000000))
                .pointerInput(Unit) { detectDismissTap {} }
                .padding(16.dp),
            content = content
        )
    }
}

/**
 * Always laid out as the landscape side panel. onItemClick gets 0 for the speed entry and 1 for
 * the quality entry, and the caller decides which picker to open next.
 */
@Composable
fun FullscreenMoreContent(
    speed: Float,
    rate: Int,
    show: Boolean,
    onItemClick: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    if (!show) return
    FullscreenPanel(false, onDismiss) {
        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // Each Triple holds the index, the current value and the label; with speed 1.25 and
            // rate 720 the labels read 倍速 1.25X and 清晰度 720P.
            listOf(Triple(0, speed as Any, "倍速 ${speed}X"), Triple(1, rate as Any, "清晰度 ${rate}P")).forEach { item ->
                Row(Modifier.clickable { onItemClick(item.first) }, verticalAlignment = Alignment.CenterVertically) {
                    FullscreenMoreItemBadge(item)
                    Text(item.third, color = Color.White, modifier = Modifier.padding(8.dp))
                }
            }
        }
    }
}

/**
 * Portrait lists the six speeds in a column and landscape lays them out in a row. Both report the
 * tapped multiplier, including the one already selected.
 */
@Composable
fun FullscreenSpeedContent(
    speed: Float,
    show: Boolean,
    isPortrait: Boolean,
    onSelect: (Float) -> Unit,
    onDismiss: () -> Unit
) {
    if (!show) return
    FullscreenPanel(isPortrait, onDismiss) {
        if (isPortrait) {
            Column {
                speedList.forEach { value ->
                    Row(Modifier.clickable { onSelect(value) }) { FullscreenSpeedTextContent(value, speed)(this) }
                }
            }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                speedList.forEach { value ->
                    Row(Modifier.clickable { onSelect(value) }) { FullscreenSpeedButton(speed, value) }
                }
            }
        }
    }
}

/**
 * Shows the three qualities in a row in either orientation; a tap reports the numeric height, such
 * as 1080.
 */
@Composable
fun FullscreenRateContent(
    rate: Int,
    show: Boolean,
    isPortrait: Boolean,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit
) {
    if (!show) return
    FullscreenPanel(isPortrait, onDismiss) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            rateList.forEach { (item, value) ->
                Row(Modifier.clickable { onSelect(value) }) { FullscreenRateTextContent(item, rate)(this) }
            }
        }
    }
}

/**
 * Same list panel as the highlights list; only the title, list and selected index passed in
 * differ.
 */
@Composable
fun FullscreenEpisodeListContent(
    title: String,
    isPortrait: Boolean,
    selectState: State<Int>,
    list: List<VodVideoItemInfo>?,
    show: Boolean,
    onItemClick: (VodVideoItemInfo) -> Unit,
    onDismiss: () -> Unit
) {
    FullscreenVideoListContent(title, isPortrait, selectState, list, show, onItemClick, onDismiss)
}

/**
 * Same list panel as the episode list, fed with the highlights.
 */
@Composable
fun FullscreenHighlightsListContent(
    title: String,
    isPortrait: Boolean,
    selectState: State<Int>,
    list: List<VodVideoItemInfo>?,
    show: Boolean,
    onItemClick: (VodVideoItemInfo) -> Unit,
    onDismiss: () -> Unit
) {
    FullscreenVideoListContent(title, isPortrait, selectState, list, show, onItemClick, onDismiss)
}

@Composable
private fun FullscreenVideoListContent(
    title: String,
    isPortrait: Boolean,
    selectState: State<Int>,
    list: List<VodVideoItemInfo>?,
    show: Boolean,
    onItemClick: (VodVideoItemInfo) -> Unit,
    onDismiss: () -> Unit
) {
    // Nothing is drawn when the panel is hidden or the list is null or empty, so a panel with only
    // a title never appears.
    if (!show || list.isNullOrEmpty()) return
    val textColor = if (isPortrait) Color(0xFF333333) else Color.White
    FullscreenPanel(isPortrait, onDismiss) {
        Column {
            Text(title, color = textColor, fontSize = 16.sp)
            LazyColumn {
                // The row whose index equals selectState is highlighted and ignores taps, so
                // picking the current video again fires no switch. The state is read inside each
                // row, so the highlight follows state changes.
                itemsIndexed(list) { index, item ->
                    Text(
                        item.detail.title,
                        maxLines = 1,
                        color = if (index == selectState.value) Color(0xFF478BFF) else textColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { if (index != selectState.value) onItemClick(item) }
                            .padding(vertical = 10.dp)
                    )
                }
            }
        }
    }
}
