/*
 * Renders one row of a lazy list of shipment goods: image, title, price and, in edit mode, a
 * selection checkbox and quantity controls. The list calls the instance with an index, and the row
 * reads items[index]. Selection lives in two places that the code writes together: remembered
 * Compose state (cbState, selectedNum) and the mutable selected and select_num fields on the
 * SelectShipmentItem. A LaunchedEffect keyed on isEdit sets the starting count when edit mode
 * changes. While selectAllDelegate is true, the select-all branch overrides that count on every
 * recomposition.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.providence.viewmodel.SelectShipmentItem
import com.galdeza.ui.R

/**
 * Implements the composable per-index item-content function type, so an instance can be passed
 * where a lazy list expects a LazyItemScope.(Int) -> Unit lambda. isSend is only ever compared
 * with "0".
 */
class SelectShipmentGoodsItem(
    private val items: List<SelectShipmentItem>,
    private val isEdit: Boolean,
    private val stateCode: String,
    private val selectAllDelegate: MutableState<Boolean>,
    private val changeSelectAll: () -> Unit,
    private val isSend: String,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must be within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Starts unchecked and is handed to both SelectCheckbox and EditActions, so they share one
        // checked flag for this row.
        val cbState = remember { mutableStateOf(false) }
        // Missing or non-numeric quantities count as 0, so "abc" or null gives num 0.
        val num = item.num?.toIntOrNull() ?: 0
        val sendNum = item.send_num?.toIntOrNull() ?: 0
        val refundNum = item.refund_num?.toIntOrNull() ?: 0
        // Starts at 0. Outside edit mode and without select-all, the row therefore shows a count
        // of 0.
        var selectedNum by remember { mutableIntStateOf(0) }
        // Runs when the row first enters composition and again whenever isEdit changes. Leaving
        // edit mode does nothing here, so earlier counts stay on the item.
        LaunchedEffect(isEdit) {
            if (isEdit) {
                if ("3" == stateCode) {
                    // In state "3" only what was sent and not refunded can be chosen. With sendNum
                    // 5, refundNum 2 and the item selected, the count becomes 3. With sendNum 2
                    // and refundNum 2, the item is forced unselected with 0.
                    if (sendNum > refundNum) {
                        if (item.selected) {
                            selectedNum = sendNum - refundNum
                            item.select_num = selectedNum
                        } else {
                            selectedNum = 0
                            item.select_num = selectedNum
                        }
                    } else {
                        item.selected = false
                        selectedNum = 0
                        item.select_num = 0
                    }

                } else {
                    // A stateCode other than "2" or "3" leaves selectedNum and item.select_num
                    // unchanged.
                    if ("2" == stateCode) {
                        if (num > 0 && item.selected) {
                            selectedNum = num
                            item.select_num = selectedNum
                        } else {
                            selectedNum = 0
                            item.select_num = selectedNum
                        }
                    }

                }

            }
        }
        // Reading the state's value during composition makes this row recompose when select-all
        // flips. When it is false, nothing is reset here.
        if (selectAllDelegate.value) {
            // With sendNum 4 and refundNum 4, the item stays unselected even under select-all.
            if ("3" == stateCode && sendNum <= refundNum) {
                cbState.value = false
                item.selected = false
                selectedNum = 0
                item.select_num = 0
            } else {
                cbState.value = true
                item.selected = true
                // Select-all sets the count to the full selectable amount. That is num for state "2"
                // and sendNum - refundNum otherwise. In state "3" an item with nothing left after
                // refunds is deselected with a count of 0 instead. This runs on every recomposition while
                // selectAllDelegate is true, so it overrides any count chosen on the row.
                selectedNum = if ("2" == stateCode) num else sendNum - refundNum
                item.select_num = selectedNum
            }
        }
        Row(modifier = Modifier.fillMaxWidth().height(130.dp).padding(15.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            /*选择按钮*/
            AnimatedVisibility(visible = isEdit) {
                // Receives the same cbState written above, along with the select-all state and
                // callback.
                SelectCheckbox(item,changeSelectAll,cbState,selectAllDelegate)
            }
            // The default image is shown both while loading and when loading fails.
            GlideImage(
                model = item.simg,
                contentDescription = "",
                modifier = Modifier.size(100.dp).clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
                loading = placeholder(R.mipmap.default_img),
                failure = placeholder(R.mipmap.default_img),
            )
            Spacer(modifier = Modifier.width(15.dp))
            Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween) {
                Column {
                    Text(
                        text = item.title ?: "",
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    /*状态为3且未发送、仍有剩余数量时的提示文字*/
                    val visible = "3" == stateCode && "0" == isSend && (sendNum - selectedNum - refundNum) > 0
                    // The remaining amount is sendNum - selectedNum - refundNum. For example, 5 -
                    // 2 - 1 = 2 shows the hint, and once the selection covers everything left, the
                    // hint hides.
                    AnimatedVisibility(visible = visible){
                        RemainingHint(sendNum, refundNum, selectedNum)
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                        /*价格显示*/
                        Text(text = if (item.price.isNullOrEmpty()) "" else "¥ ${item.price}", modifier = Modifier.alignByBaseline(), color = Color(0xFFFC1541), fontSize = 21.sp)
                        /*始终隐藏*/
                        AnimatedVisibility(visible = false) {
                            PriceBadge(item, Modifier)
                        }
                    }
                    /*非编辑状态*/
                    AnimatedVisibility(visible = !isEdit){
                        EditLabel(item)
                    }
                    /*编辑状态-可选数量*/
                    AnimatedVisibility(visible = isEdit){
                        // selectedNum is passed as a plain Int, not as the state, so EditActions
                        // cannot write this row's local count through that argument.
                        EditActions(item, changeSelectAll, stateCode, num, sendNum,refundNum, selectedNum, cbState, selectAllDelegate)
                    }
                }
            }
        }
    }
}
