/*
 * Builds the action bar for an order detail screen as the content of an AnimatedVisibility. It
 * lays out a full-width row with an empty, weighted text on the left and up to four buttons on the
 * right. Each button sits in its own AnimatedVisibility tied to its own show flag, so changing one
 * flag animates only that button in or out. All four buttons share the context, coroutine scope,
 * snackbar host, activity result launcher, order bean and refresh callback, and each has its own
 * label and state holder. The class implements Function3 so that an instance can be passed where a
 * composable AnimatedVisibilityScope content lambda is expected.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.OrderListBean
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Holds the state that the buttons read during composition. The show flags and labels are
 * MutableState, so reading them inside the content subscribes it to recomposition when they
 * change. btn1State is a Ref.ObjectRef, a plain holder whose writes Compose does not observe,
 * while the states for buttons 2 to 4 are MutableState.
 */
internal class OrderDetailAnimatedContent(
    private val showBtn1: MutableState<Boolean>,
    private val btn1Text: MutableState<String>,
    private val context: Context,
    private val btn1State: Ref.ObjectRef<OrderBtnTag>,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val orderListBean: OrderListBean,
    private val refresh: () -> Unit,
    private val showBtn2: MutableState<Boolean>,
    private val btn2Text: MutableState<String>,
    private val btn2State: MutableState<OrderBtnTag>,
    private val showBtn3: MutableState<Boolean>,
    private val btn3Text: MutableState<String>,
    private val btn3State: MutableState<OrderBtnTag>,
    private val showBtn4: MutableState<Boolean>,
    private val btn4Text: MutableState<String>,
    private val btn4State: MutableState<OrderBtnTag>,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    /**
     * The empty Text with weight 1 takes all the width the buttons leave free, which pushes the
     * inner button row to the end edge. The inner row places the visible buttons 13dp apart. The
     * outer padding is 18dp at the start and 11dp on the other sides. Button 1 is emitted through
     * a direct composable call. Buttons 2 to 4 are each built as a fresh object every time their
     * block composes, and its invoke runs at once inside with.
     */
    private val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 18.dp,
                    top = 11.dp,
                    end = 11.dp,
                    bottom = 11.dp
                ),
            content = {
                Text(
                    text = "",
                    fontSize = 14.sp,
                    modifier = Modifier
                        .weight(1.0f)
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(13.dp),
                    modifier = Modifier,
                    content = {
                        AnimatedVisibility(
                            visible = showBtn1.value,
                            content = {
                                OrderDetailButton1(
                                    btn1Text = btn1Text,
                                    context = context,
                                    btn1State = btn1State,
                                    coroutineScope = coroutineScope,
                                    snackbarHostState = snackbarHostState,
                                    activityResultLauncher = activityResultLauncher,
                                    orderListBean = orderListBean,
                                    refresh = refresh
                                )
                            }
                        )
                        AnimatedVisibility(
                            visible = showBtn2.value,
                            content = {
                                with(OrderDetailButton2(
                                    context = context,
                                    coroutineScope = coroutineScope,
                                    snackbarHostState = snackbarHostState,
                                    activityResultLauncher = activityResultLauncher,
                                    refresh = refresh,
                                    orderListBean = orderListBean,
                                    btn2Text = btn2Text,
                                    btn2State = btn2State
                                )) { invoke() }
                            }
                        )
                        AnimatedVisibility(
                            visible = showBtn3.value,
                            content = {
                                with(OrderDetailButton3(
                                    context = context,
                                    coroutineScope = coroutineScope,
                                    snackbarHostState = snackbarHostState,
                                    activityResultLauncher = activityResultLauncher,
                                    refresh = refresh,
                                    orderListBean = orderListBean,
                                    btn3Text = btn3Text,
                                    btn3State = btn3State
                                )) { invoke() }
                            }
                        )
                        AnimatedVisibility(
                            visible = showBtn4.value,
                            content = {
                                with(OrderDetailButton4(
                                    context = context,
                                    coroutineScope = coroutineScope,
                                    snackbarHostState = snackbarHostState,
                                    activityResultLauncher = activityResultLauncher,
                                    refresh = refresh,
                                    orderListBean = orderListBean,
                                    btn4Text = btn4Text,
                                    btn4State = btn4State
                                )) { invoke() }
                            }
                        )
                    }
                )
            }
        )
    }

    /**
     * Passes the scope, composer and changed flags to the stored lambda unchanged, so the caller's
     * recomposition bookkeeping reaches the row as if the lambda had been called directly.
     */
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // A composable lambda compiles to a Function3 taking the composer, so it can be run directly.
        @Suppress("UNCHECKED_CAST")
        (content as Function3<AnimatedVisibilityScope, Composer, Int, Unit>)(
            animatedVisibilityScope,
            composer,
            changed
        )
    }
}
