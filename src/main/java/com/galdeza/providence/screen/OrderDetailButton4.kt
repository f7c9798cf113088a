/*
 * Draws an order action button as a filled rounded label with white text, and passes each tap to
 * orderBtnClick together with the tag currently stored in btn4State. btn4Text holds the label, and
 * the other constructor values are handed to the handler unchanged. A caller draws it by invoking
 * the instance within an AnimatedVisibilityScope, and a tap runs the remembered lambda, which
 * calls btn4Click, which calls orderBtnClick.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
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

// 按钮4
class OrderDetailButton4(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val refresh: () -> Unit,
    private val orderListBean: OrderListBean,
    private val btn4Text: MutableState<String>,
    private val btn4State: MutableState<OrderBtnTag>
) {
    /**
     * Because this is an operator extension on AnimatedVisibilityScope, instance() inside that
     * scope renders the button, and the receiver is not used here.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The label recomposes whenever btn4Text.value changes. The widthIn(min = 72.dp) keeps
        // short labels from shrinking below 72.dp, and background before padding puts the padding
        // inside the coloured shape.
        Text(
            text = btn4Text.value,
            modifier = Modifier
                .widthIn(min = 72.dp)
                .clickable(
                    onClick = remember(
                        context,
                        coroutineScope,
                        snackbarHostState,
                        activityResultLauncher,
                        refresh,
                        orderListBean,
                    ) {
                        {
                            // The click lambda is remembered against the listed dependencies only.
                            // btn4State is left out of the keys, and btn4Click reads its value at
                            // tap time, so a changed tag needs no rebuild.
                            btn4Click(
                                context,
                                coroutineScope = coroutineScope,
                                snackbarHostState = snackbarHostState,
                                activityResultLauncher,
                                orderListBean = orderListBean,
                                btn4State = btn4State,
                                refresh = refresh
                            )
                        }
                    }
                )
                .background(color = Color(0xFF73C36C), shape = RoundedCornerShape(4.dp))
                .padding(vertical = 5.dp),
            textAlign = TextAlign.Center,
            fontSize = 12.sp,
            color = Color.White
        )
    }

    /**
     * Receives its dependencies as arguments and forwards them, without reading the class
     * properties.
     */
    private fun btn4Click(
        context: Context,
        coroutineScope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        orderListBean: OrderListBean,
        btn4State: MutableState<OrderBtnTag>,
        refresh: () -> Unit
    ) {
        // The current tag decides which action runs. refresh is passed on inside a new lambda that
        // only invokes it.
        orderBtnClick(clickTag = btn4State.value,
            context =context,
            coroutineScope =coroutineScope,
            snackbarHostState =snackbarHostState,
            managedActivityResultLauncher = activityResultLauncher,
            refresh = { refresh.invoke() },
            orderListBean = orderListBean)

    }
}
