/*
 * Lays out ContentData items side by side in one row, each rendered by BigImageContent inside a
 * Box with weight 0.5. Taps on an item are forwarded unchanged to itemClick. Two items fill the
 * row evenly, and a lone item is padded by an empty Box so it keeps half the width.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.ContentData

@Composable
fun HorizontalSmallImageContent(
    contentDataList: List<ContentData>,
    itemClick: (ContentData) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(16.5.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weights are relative, so three or more items would split the row equally instead of each
        // taking half.
        contentDataList.forEach {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.5f),
                contentAlignment = Alignment.TopStart
            ) {
              // The index comes from indexOf, which returns the first matching position, so equal
              // entries would share one index.
              BigImageContent(contentData = it, index = contentDataList.indexOf(it), keepPlaying = false, selectedIndex = -1, setMediaItem = {}) { content ->
                  itemClick(content)
              }
            }
        }
        // A single item still takes only half of the row
        if (contentDataList.size == 1) {
            // The filler only reserves space and draws nothing.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .weight(0.5f),
            )
        }
    }
}
