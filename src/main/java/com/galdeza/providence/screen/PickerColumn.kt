/*
 * Draws a scrolling wheel picker over pairList and keeps valueState in step with the key (first)
 * of the entry shown in the centre row. The LazyColumn pads the entries with empty rows above and
 * below, so the LazyColumn item at the top always puts pairList[firstVisibleItemIndex] in the
 * middle row. Dividers frame that row. Tapping an entry, letting a scroll end, or the first
 * composition each scroll the list. A scroll's end writes the centred key into valueState.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.InformationItem
import kotlinx.coroutines.launch

@Composable
fun PickerColumn(
    pairList: List<Pair<Int, InformationItem>>,
    itemHeight: Dp,
    valueState: MutableState<Int>,
    focusColor: Color = MaterialTheme.colorScheme.primary,
    unFocusColor: Color = MaterialTheme.colorScheme.outline,

    ) {
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // With more than four entries the wheel shows 5 rows, otherwise 3; for example 6 entries at
    // 48.dp per item give a 240.dp box.
    val size: Int
    if (pairList.size > 4) {
        size = 5
    } else {
        size = 3
    }
    val boxHeight: Dp = itemHeight * size
    Box(modifier = Modifier
        .clip(shape = RoundedCornerShape(12.dp))
        .height(boxHeight - 1.dp)
        .fillMaxWidth(),
        contentAlignment = Alignment.Center) {

        LazyColumn(
            modifier = Modifier.height(boxHeight)
            , state = listState) {
            // Two blank rows on each side for 5 rows, one for 3, so that pairList[k] sits in the
            // centre exactly when LazyColumn item k is at the top.
            if (pairList.size > 4) {
                item {
                    Surface(modifier = Modifier.height(itemHeight)) {}
                }
            }
            item {
                Surface(modifier = Modifier.height(itemHeight)) {}
            }
            // Keys come from each pair's first value, so those values must be unique within
            // pairList.
            itemsIndexed(items = pairList, key = { _, item -> item.first }) { index, it ->
                val name = it.second.name
                Box(
                    modifier = Modifier
                        .height(itemHeight)
                        .fillMaxWidth()
                        .clickable {
                            // Because of the padding rows, scrolling LazyColumn item index to the
                            // top brings this entry to the centre.
                            coroutineScope.launch {
                                listState.animateScrollToItem(index)
                            }
                        }
                        .padding(start = 5.dp, end = 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // An entry is highlighted only while it is the centred one.
                    Text(
                        text = name ?: "",
                        color = if (listState.firstVisibleItemIndex == index) focusColor else unFocusColor,
                    )
                }
            }
            if (pairList.size > 4) {
                item {
                    Surface(modifier = Modifier.height(itemHeight)) {}
                }
            }
            item {
                Surface(modifier = Modifier.height(itemHeight)) {}
            }
        }
        // Centred by the Box, the two dividers sit one itemHeight apart, around the middle row.
        Column {
            HorizontalDivider(
                color = Color(0xFFE4E4E4)
            )
            Box(modifier = Modifier.height(itemHeight))
            HorizontalDivider(
                color = Color(0xFFE4E4E4)
            )

        }
    }

    // The effect is in composition only while a scroll runs. When scrolling stops, onDispose
    // commits the centred entry and snaps away any partial offset. For example, with 6 entries and
    // firstVisibleItemIndex 3, pairList[3] is chosen.
    if (listState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onDispose {
                valueState.value = pairList[listState.firstVisibleItemIndex].first
                coroutineScope.launch {
                    listState.animateScrollToItem(listState.firstVisibleItemIndex)

                }
            }
        }
    }
//拥有关键字item直接定位
    LaunchedEffect(Unit) {
        // Runs once; if no key matches valueState, index 0 is used.
        var initIndex = 0
        for (i in (pairList.indices)) {
            if (valueState.value == pairList[i].first) {
                initIndex = i
                break
            }
        }
        coroutineScope.launch {
            listState.animateScrollToItem(initIndex)
        }
    }
}
