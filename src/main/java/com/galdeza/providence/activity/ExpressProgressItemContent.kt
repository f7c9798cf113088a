/*
 * Builds the composable used to draw each entry of a list of progress items. Each call lays out
 * one entry in a full-width, content-height constraint layout, then adds a light grey inset
 * divider below every entry except the last.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun ExpressProgressItemContent(lazyList: SnapshotStateList<ExpressProgressViewItem>): @Composable (Int, ExpressProgressViewItem) -> Unit =
    { index: Int, item: ExpressProgressViewItem ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            ExpressProgressItemRow(
                index = index,
                lazyList = lazyList,
                item = item
            )
        }
        // Separator between entries, omitted after the last one
        if (index < lazyList.size - 1) {
            // Reading the size of a snapshot list ties this check to changes in the list. Adding
            // an entry recomposes the row that used to be last, so it gains its divider. An empty
            // list gives -1 and draws none.
            HorizontalDivider(
                modifier = Modifier.padding(start = 48.dp, end = 10.dp),
                color = Color(0xFFE6E6E6)
            )
        }
    }
