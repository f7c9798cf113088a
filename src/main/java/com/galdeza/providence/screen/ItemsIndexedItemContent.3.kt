/*
 * Draws one lazy-list row by passing the item at the given index to the content lambda, then a
 * thin grey divider beneath it. The receiver scope is not used. Items are read from items, but the
 * divider check uses the separate snapshot list.
 */
package com.galdeza.providence.screen

import android.os.Parcelable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.galdeza.ui.R

private class ItemsIndexedItemContent<I: Parcelable>(
    private val items: List<I>,
    private val content: @Composable (I) -> Unit,
    private val list: SnapshotStateList<I>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        content(items[index])

        // Only the last row of list skips the divider. For example, with list size 3, rows 0 and 1
        // get a divider and row 2 does not.
        if (index < list.size - 1) {
            Divider(
                thickness = 0.5.dp,
                color = colorResource(R.color.color_e5e5e5)
            )
        }
    }
}
