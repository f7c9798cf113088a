/*
 * Draws one order action button as a small outlined, centred text label and hands its taps to the
 * shared orderBtnClick handler. btn2Text supplies the label, and btn2State supplies the
 * OrderBtnTag that orderBtnClick receives for each tap. A caller draws the button by invoking the
 * instance inside an AnimatedVisibilityScope, and a tap goes from the remembered click lambda
 * through btn2Click to orderBtnClick.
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.OrderListBean
import kotlinx.coroutines.CoroutineScope

// 按钮2
class OrderDetailButton2(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val refresh: () -> Unit,
    private val orderListBean: OrderListBean,
    private val btn2Text: MutableState<String>,
    private val btn2State: MutableState<OrderBtnTag>
) {

    /**
     * Because this is an operator extension on AnimatedVisibilityScope, code inside that scope
     * draws the button with instance(), although the body never uses the receiver.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Reading btn2Text.value here makes the label recompose when that state changes. The
        // modifiers apply clickable, then border, then padding, so the 5.dp vertical padding sits
        // inside the outline and the whole outlined box is tappable.
        Text(
            text = btn2Text.value,
            modifier = Modifier
                .widthIn(min = 72.dp)
                .clickable(
                    onClick = remember(
                        context,
                        coroutineScope,
                        snackbarHostState,
                        activityResultLauncher,
                        refresh,
                        orderListBean
                    ) {
                        {
                            // This lambda is rebuilt only when a listed key changes. btn2State is
                            // not a key, but btn2Click reads its value at tap time, so a new tag
                            // in the same state object is still used.
                            btn2Click(
                                context,
                                coroutineScope,
                                snackbarHostState,
                                activityResultLauncher,
                                orderListBean,
                                btn2State,
                                refresh
                            )
                        }
                    }
                )
                .border(
                    width = 0.5.dp,
                    color = Color(0xFF999999),
                    shape = RoundedCornerShape(4.dp),
                )
                .padding(vertical = 5.dp),
            textAlign = TextAlign.Center,
            fontSize = 12.sp,
            color = Color(0xFF3A3A3A)
        )
    }

    /**
     * Takes its inputs as parameters instead of reading the class properties, and passes them on
     * unchanged.
     */
    private fun btn2Click(
        context: Context,
        coroutineScope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        orderListBean: OrderListBean,
        btn2State: MutableState<OrderBtnTag>,
        refresh: () -> Unit
    ) {
        // The tag is read when the tap happens, not when the button was composed. refresh is
        // wrapped in a new lambda that only invokes it.
        orderBtnClick(clickTag = btn2State.value,
            context =context,
            coroutineScope =coroutineScope,
            snackbarHostState =snackbarHostState,
            managedActivityResultLauncher = activityResultLauncher,
            refresh = { refresh.invoke() },
            orderListBean = orderListBean
        )

    }
}
