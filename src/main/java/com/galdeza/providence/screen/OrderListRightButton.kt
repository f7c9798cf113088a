/*
 * Renders the right-hand order-list action button: a 10 dp spacer followed by bordered text. Its
 * label, highlight and click action come from MutableState holders that the caller owns. Reading
 * rightBtnText and isOrange in composition recomposes the button when they change. A click passes
 * the current rightBtnState tag to orderBtnClick, together with the stored context, scope,
 * snackbar host, launcher, refresh callback and order.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.OrderListBean
import kotlinx.coroutines.CoroutineScope

class OrderListRightButton(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val refresh: () -> Unit,
    private val orderListBean: OrderListBean,
    private val rightBtnText: MutableState<String>,
    private val isOrange: MutableState<Boolean>,
    private val rightBtnState: MutableState<OrderBtnTag>,
) {
    /**
     * Operator extension on AnimatedVisibilityScope, so callers need that scope as receiver. The
     * body does not use it.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The spacer is emitted before the text, so the 10 dp gap comes ahead of this button in
        // whatever layout the caller supplies.
        Spacer(modifier = Modifier.width(10.dp))
        val color = if (isOrange.value) Color(0xFFFF3355) else Color(0xFF999999)

        // Only the fixed constructor values are keys. rightBtnState is read at click time, so a
        // new tag applies without recreating the lambda.
        val onClick: () -> Unit = remember(context, coroutineScope, snackbarHostState, launcher, refresh, orderListBean) {
            {
                orderBtnClick(
                    context,
                    rightBtnState.value,
                    coroutineScope,
                    snackbarHostState,
                    launcher,
                    { refresh() },
                    orderListBean,
                )
            }
        }
        Text(
            modifier = Modifier.clickable(onClick = onClick)
                .border(
                    0.5.dp,
                    shape = RoundedCornerShape(3.dp),
                    color = if (isOrange.value) {
                        // The border color follows the same isOrange test as the label color.
                        Color(0xFFFF3355)
                    } else Color(0xFF999999),
                )
                .padding(horizontal = 15.dp, vertical = 8.dp),
            text = rightBtnText.value,
            color = color,
            fontSize = 12.sp,
        )
    }
}
