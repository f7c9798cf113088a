/*
 * Renders one order-list action button as bordered text. Its label, highlight and click action
 * come from MutableState holders that the caller owns. Because leftBtnText and isOrange are read
 * during composition, the button recomposes when the caller changes them. A click passes the
 * current leftBtnState tag to orderBtnClick, together with the stored context, scope, snackbar
 * host, launcher, refresh callback and order.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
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

class OrderListLeftButton(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val refresh: () -> Unit,
    private val orderListBean: OrderListBean,
    private val leftBtnText: MutableState<String>,
    private val isOrange: MutableState<Boolean>,
    private val leftBtnState: MutableState<OrderBtnTag>,
) {
    /**
     * Declared as an operator extension on AnimatedVisibilityScope, so it can only be invoked with
     * such a scope as receiver. The body never uses that scope.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {

        val color = if (isOrange.value) Color(0xFFFF3355) else Color(0xFF999999)
        // The state holders are not remember keys because the lambda reads leftBtnState.value when
        // clicked, so a changed tag takes effect without rebuilding the handler.
        val onClick: () -> Unit = remember(context, coroutineScope, snackbarHostState, launcher, refresh, orderListBean) {
            {
                orderBtnClick(
                    context,
                    leftBtnState.value,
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
                        // The border makes the same isOrange choice as the text color, so the
                        // outline and label switch together.
                        Color(0xFFFF3355)
                    } else Color(0xFF999999),
                )
                .padding(horizontal = 15.dp, vertical = 8.dp),
            text = leftBtnText.value,
            color = color,
            fontSize = 12.sp,
        )
    }
}
