/*
 * Draws one bordered order-action label whose text and click action come from holders the caller
 * owns. The text is read from a MutableState, so Compose redraws the label when the caller changes
 * it. The action tag lives in a Ref, which Compose does not observe, so it is read only when the
 * label is tapped. Each tap passes that tag to orderBtnClick, together with the context, scope,
 * snackbar host, result launcher, refresh callback and order bean.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.OrderListBean
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

@Composable
fun OrderDetailBtn1Button(
    animatedVisibilityScope: AnimatedVisibilityScope,
    btn1Text: MutableState<String>,
    context: Context,
    btn1State: Ref.ObjectRef<OrderBtnTag>,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    orderListBean: OrderListBean,
    refresh: @JvmSuppressWildcards () -> Unit
) {
    // widthIn keeps short labels at least 72dp wide. Because clickable comes before border and
    // padding, taps on the padded area also count.
    Text(
        text = btn1Text.value,
        modifier = Modifier
            .widthIn(min = 72.dp)
            .clickable {
                // btn1State.element is read inside the lambda, so a tag stored in the Ref after
                // composition is still used on the next tap.
                orderBtnClick(
                    context,
                    btn1State.element,
                    coroutineScope,
                    snackbarHostState,
                    activityResultLauncher,
                    refresh,
                    orderListBean
                )
            }
            .border(0.5.dp, Color(0XFF999999), RoundedCornerShape(4.dp))
            .padding(vertical = 5.dp),
        color = Color(0XFF3A3A3A),
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}
