/*
 * Draws a bottom-sheet header as a composable function object: an outlined button that calls
 * gotoVerify, a 30dp gap, then a white row holding a cancel button, a centered title and a done
 * button, and finally a divider. The caller owns the selection through selectIndex. The done
 * button reads that selection only at click time to pick an entry from humanList and passes the
 * entry's vsid to doneClick. Button contents come from shared lambdas in
 * ComposableSingletonsMainIdentityScreenKt, and invoke does not read p1 or p2.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.data.net.bean.VerifyUser

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * selectIndex wraps a MutableState held by the caller, so a selection changed elsewhere is seen by
 * the done click without building a new instance.
 */
internal class ChooseRealNameVerifyUserBottomSheetContent(
    private val gotoVerify: ()->Unit,
    private val cancelClick: ()->Unit,
    private val doneClick: (String)->Unit,
    private val humanList: List<VerifyUser>?,
    private val selectIndex: Ref.ObjectRef<MutableState<Int>>
): Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            OutlinedButton(
                onClick = { gotoVerify() },
                border = BorderStroke(1.dp, Color.White),
              content = ComposableSingletonsMainIdentityScreenKt.lambda_3
            )
            Spacer(modifier = Modifier.height(30.dp))
            // Only the top corners are rounded, by 9dp; the square bottom edge meets the divider
            // drawn directly below the row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(
                            topStart = 9.dp,
                            topEnd = 9.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    ),
                verticalAlignment = Alignment.CenterVertically

            ) {

                // The weights 0.2, 0.6 and 0.2 add up to 1, so on a 360dp row the buttons get 72dp
                // each and the title gets 216dp.
                TextButton(
                    onClick = { cancelClick() },
                    modifier = Modifier
                        .weight(0.2f)
                        .padding(vertical = 4.5.dp),
                    content = ComposableSingletonsMainIdentityScreenKt.lambda_4
                )
                // The weight sets this text's width, and TextAlign.Center centers the title inside
                // its three-fifths share of the row.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.6f),
                    text = "实名对象切换",
                    fontSize = 16.sp,
                    color = Color(0xFF3C3C3C),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium
                )
                // The entry is looked up only when the button is clicked, using the current
                // selectIndex value; if humanList is null, the elvis passes an empty string to
                // doneClick.
                TextButton(
                    onClick = {
                        val vsid = humanList?.get(selectIndex.element.value)?.vsid ?: ""
                        doneClick(vsid)
                    },
                    modifier = Modifier
                        .weight(0.2f)
                        .padding(vertical = 4.5.dp),
                    content = ComposableSingletonsMainIdentityScreenKt.lambda_5
                )              }
            // The divider is the last child of the column, so it sits under the header row and
            // spans the full width.
            HorizontalDivider(color = Color(0xFFE4E4E4))
        }
    }
}
