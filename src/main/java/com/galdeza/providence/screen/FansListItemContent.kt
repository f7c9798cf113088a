/*
 * Returns per-index lazy item content that renders items[index] as a FansItem, throwing if the
 * index is out of range.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galdeza.data.net.bean.FansBean

fun fansListItemContent(
    items: List<FansBean>
): @Composable LazyItemScope.(index: Int) -> Unit {
    return { index ->
        FansItem(items[index])
    }
}
