/*
 * Draws one shipment item's quantity stepper: a reduce image, the current count from
 * selectNumState, and an add image. Each image switches to a gray icon at its bound, which is a
 * count of 1 or less for reduce and the cap for add. ReduceClick and AddClick handle the clicks
 * and receive the item, changeSelectAll and the shared MutableStates. The caller owns the count,
 * item selection and select-all states and observes their changes.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.R
import com.galdeza.providence.viewmodel.SelectShipmentItem

/**
 * state picks the add cap: "2" uses num, and any other value uses sendNum. refundNum is only
 * forwarded to AddClick.
 */
class ShipmentNumberRow(
    private val item: SelectShipmentItem,
    private val changeSelectAll: () -> Boolean,
    private val state: String,
    private val num: Int,
    private val sendNum: Int,
    private val refundNum: Int,
    private val selectNumState: MutableIntState,
    private val itemSelectState: MutableState<Boolean>,
    private val selectAllState: MutableState<Boolean>
) {
    /**
     * Click handlers are remembered keyed on constructor values, so recomposition reuses them
     * until a key changes.
     */
    @Composable
    fun Content(scope: AnimatedVisibilityScope){
        // Example: with state "2", num 5 and sendNum 3, add turns gray at a count of 5. With state
        // "1" and the same numbers, it turns gray at 3.
        Row(horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically) {
// 减少按钮
            Image(painter = painterResource(id = if(selectNumState.value <= 1) R.mipmap.item_shipment_reduce_gray else R.mipmap.item_shipment_reduce_normal),
                contentDescription = "",modifier = Modifier
                    .size(29.dp)
                    .clickable(onClick = remember(item, changeSelectAll) { ReduceClick(item,changeSelectAll,selectNumState,itemSelectState,selectAllState) }))
            // At least 40dp wide, so the two images keep their spacing for short counts.
            Text(
                text = selectNumState.intValue.toString(),
                fontSize = 17.sp,
                color = Color(0xFF565656),
                textAlign = TextAlign.Center,
                modifier = Modifier.widthIn(min=40.dp)
            )
// 增加按钮
            Image(painter = painterResource(id = if(selectNumState.value >= if("2"==state) num else sendNum) R.mipmap.item_shipment_add_gray else R.mipmap.item_shipment_add_normal),
                contentDescription = "",modifier = Modifier
                    .size(29.dp)
                    .clickable(
                        onClick = remember(state, num, sendNum, refundNum, item, changeSelectAll) { AddClick(state, num, sendNum,refundNum,item,changeSelectAll,selectNumState,itemSelectState,selectAllState) }
                    )
            )
        }
    }
}
