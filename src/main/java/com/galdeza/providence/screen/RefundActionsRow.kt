/*
 * Lays out the action bar for a refund order entry: a blank weighted spacer on the left and up to
 * three buttons on the right, each animated in or out by its own flag. The caller owns every
 * MutableState passed in. This composable only forwards each flag and label to the matching button
 * content, so changing a flag from outside shows or hides that button. Button 1 receives the
 * order, type, context and back callback. Buttons 2 and 3 only set dialog flags, which the caller
 * must observe to show the dialogs.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.RefundOrderListBean

@Composable
fun AnimatedVisibilityScope.RefundActionsRow(
    showBtn1: MutableState<Boolean>,
    type: String,
    context: Context,
    refundOrderListBean: RefundOrderListBean,
    onBack: () -> Unit,
    btn1Text: MutableState<String>,
    showBtn2: MutableState<Boolean>,
    btn2Text: MutableState<String>,
    showRefusedDialog: MutableState<Boolean>,
    showBtn3: MutableState<Boolean>,
    btn3Text: MutableState<String>,
    showApplyDialog: MutableState<Boolean>,
    showRebackDialog: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, top = 11.dp, end = 11.dp, bottom = 11.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The empty Text takes all leftover width through weight(1f), which pushes the button
        // group to the end edge. Without it the Row would hold a single child, and SpaceBetween
        // would place that child at the start.
        Text(text = "", modifier = Modifier.weight(1f), fontSize = 14.sp)
        // The buttons sit 13dp apart. Once a hidden button's exit animation ends, its content
        // leaves the layout and the remaining buttons close up.
        Row(
            horizontalArrangement = Arrangement.spacedBy(13.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AnimatedVisibility(visible = readShowBtn1(showBtn1)) {
                // Only button 1 gets the order bean, type, context and onBack, so any
                // order-specific action or navigation back goes through it.
                RefundBtn1Content(
                    type = type,
                    context = context,
                    refundOrderListBean = refundOrderListBean,
                    onBack = onBack,
                    btn1Text = btn1Text
                )
            }
            AnimatedVisibility(visible = readShowBtn2(showBtn2)) {
                RefundBtn2Content(btn2Text = btn2Text, showRefusedDialog = showRefusedDialog)
            }
            AnimatedVisibility(visible = readShowBtn3(showBtn3)) {
                RefundBtn3Content(
                    btn3Text = btn3Text,
                    showApplyDialog = showApplyDialog,
                    showRebackDialog = showRebackDialog
                )
            }
        }
    }
}
