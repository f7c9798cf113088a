/*
 * Renders a list of editable information items inside a scrolling column, using items with input
 * type "13" as section headers. Without headers, every item goes into one card. With headers, any
 * items before the first header get their own card, and each header is drawn as a grey label
 * followed by a card of the items under it. Every item's modifier writes its vertical position
 * into item.scrollY, and focusRequestList must be indexed the same way as list.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.ErrorMessage
import com.galdeza.data.net.bean.InformationItem

// Lays out the identity list in a scrolling column, grouping items under their title entries
// (input type "13") and recording each item's vertical position for later scrolling.
@Composable
fun EditIdentityList(
    list: List<InformationItem>,
    topOffset: Float,
    scrollState: ScrollState,
    selectState: ErrorMessage<Unit>?,
    focusRequestList: List<FocusRequester>
) {
    // The remembered callback is keyed on topOffset and item, so a new item or offset gets a fresh
    // callback. scrollY is the item's root y minus topOffset: an item at root y 500 with topOffset
    // 120 gets scrollY 380.
    val itemModifier: @Composable (InformationItem) -> Modifier = { item ->
        Modifier.onGloballyPositioned(
            remember(topOffset, item) {
                { coordinates: LayoutCoordinates ->
                    item.scrollY = coordinates.localToRoot(Offset(0F, -topOffset)).y.toInt()
                }
            }
        )
    }
    // Padding sits outside verticalScroll, so the 120dp bottom gap lies outside the scrolled
    // content.
    Column(
        modifier = Modifier
            .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 120.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (list.any { it.inputType == "13" }) {
            val firstTitleIndex = list.indexOfFirst {
                it.inputType == "13"
            }
            // For input types [a, b, "13", c], firstTitleIndex is 2 and topList is [a, b]. If the
            // list opens with a header, the index is 0 and no leading card is drawn.
            if (firstTitleIndex > 0) {
                val topList = list.take(firstTitleIndex)
                UserInfoCardView(modifier = Modifier.padding(vertical = 12.dp, horizontal = 0.dp)) {
                    // topList is a prefix of list, so index here is also the item's index in list
                    // and in focusRequestList.
                    topList.forEachIndexed { index, item ->
                        ItemView(
                            modifier = itemModifier(item),
                            item = item,
                            index = index,
                            count = topList.size,
                            focusRequester = focusRequestList[index],
                            message = selectState
                        )
                    }
                }
            }
            // Headers are taken in list order, and each one produces a label and a card.
            val titleList = list.filter {
                it.inputType == "13"
            }
            titleList.forEach { inputTitle ->
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    text = inputTitle.name ?: "",
                    color = Color(0xFF9D9D9D),
                    fontSize = 16.sp
                )
                UserInfoCardView(modifier = Modifier.padding(vertical = 12.dp, horizontal = 0.dp)) {
                    // Collect the items that follow this title, up to the next title entry.
                    var needAdd = false
                    val itemList = mutableListOf<InformationItem>()
                    list.forEach {
                        if (it.inputType == "13") {
                            // Every header resets the flag, so collecting stops at the next header
                            // whose authInfoId differs. Headers sharing an authInfoId put the
                            // items of all their sections into each of their cards.
                            needAdd = it.authInfoId == inputTitle.authInfoId
                        } else if (needAdd) {
                            itemList.add(it)
                        }
                    }
                    // index and count are local to this card, but the focus requester comes from
                    // list.indexOf(item), the first element in list equal to item.
                    itemList.forEachIndexed { index, item ->
                        ItemView(
                            modifier = itemModifier(item),
                            item = item,
                            index = index,
                            count = itemList.size,
                            focusRequester = focusRequestList[list.indexOf(item)],
                            message = selectState
                        )
                    }
                }
            }
        } else {
            // With no headers, card positions and requester indices both equal positions in list.
            UserInfoCardView(modifier = Modifier.padding(vertical = 12.dp, horizontal = 0.dp)) {
                list.forEachIndexed { index, item ->
                    ItemView(
                        modifier = itemModifier(item),
                        item = item,
                        index = index,
                        count = list.size,
                        focusRequester = focusRequestList[index],
                        message = selectState
                    )
                }
            }
        }
    }
}
