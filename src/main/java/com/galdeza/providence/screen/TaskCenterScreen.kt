/*
 * Builds the Compose UI for a task center screen. A top card shows two balances read from
 * view-model flows and opens an earnings screen on a chosen tab. Below it, a white card holds a
 * title and the task list. When the view model's task list is null or empty, the load state from
 * getTaskListState is mapped to an error type and shown with a retry that calls loadTaskList.
 * Every task row reads the single shared checkInStatus flow, and the composables must be hosted by
 * TaskCenterAct because the top card casts the context to it.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.core.activity.start
import com.galdeza.core.util.NumberUnitUtil
import com.galdeza.data.net.bean.TaskBean
import com.galdeza.providence.R
import com.galdeza.providence.activity.EarningsAct
import com.galdeza.providence.activity.TaskCenterAct
import com.galdeza.providence.viewmodel.TaskCenterViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.AutoResizedText
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.InlineContentText
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import kotlinx.coroutines.launch

@Composable
fun TaskCenterScreen(taskCenterViewModel: TaskCenterViewModel, onBack: () -> Unit) {
    // Root layout: a light grey full-screen page under a top bar titled "任务中心", with onBack
    // forwarded to the bar's back action. Inside it, the balance card is stacked above the task
    // card, separated by 15dp.
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0xFFF7F8FA)),
        title = "任务中心",
        back = { onBack() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(15.dp)
        ) {
            TaskCenterTopContent(taskCenterViewModel)
            Spacer(modifier = Modifier.height(15.dp))
            TaskCenterContent(taskCenterViewModel)
        }
    }
}

@Composable
fun TaskCenterTopContent(taskCenterViewModel: TaskCenterViewModel) {
    val integral by taskCenterViewModel.integral.collectAsState()
    val wallet by taskCenterViewModel.wallet.collectAsState()
    // The cast throws ClassCastException if the current context is not a TaskCenterAct, for
    // example when the screen is hosted by another activity or by a wrapped context.
    val act = LocalContext.current as TaskCenterAct
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .paint(
                painter = painterResource(R.mipmap.bg_task_center_top),
                contentScale = ContentScale.FillBounds
            )
            .padding(
                start = 20.dp,
                end = 20.dp,
                top = 25.dp,
                bottom = 15.dp
            ),
        verticalArrangement = Arrangement.Center
    ) {
        // SpaceBetween together with weight(1f) on both items splits the width evenly between the
        // points figure and the balance figure.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 19.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Tapping the points figure opens EarningsAct with tabIndex 0. The wallet figure below
            // passes 1, so the two numbers pick the earnings tab that matches them. remember(act)
            // keeps the same click lambda across recompositions while the activity is unchanged.
            RowItemContent(
                "积分收益",
                NumberUnitUtil.getNumberString(integral, "w"),
                Modifier
                    .weight(1f)
                    .clickable(onClick = remember(act) {
                        {
                            act.start(EarningsAct::class.java) { intent ->
                                intent.putExtra("tabIndex", 0)
                            }
                        }
                    })
            )
            RowItemContent(
                "元码余额收益",
                NumberUnitUtil.getNumberString(wallet, "w"),
                Modifier
                    .weight(1f)
                    .clickable(onClick = remember(act) {
                        {
                            act.start(EarningsAct::class.java) { intent ->
                                intent.putExtra("tabIndex", 1)
                            }
                        }
                    })
            )
        }
    }
}

@Composable
fun TaskCenterContent(taskCenterViewModel: TaskCenterViewModel) {
    // The shadow modifier comes before background, so the soft 2dp shadow is drawn outside the
    // white card. Both use the same 9dp rounded shape so their corners line up.
    Column(
        modifier = Modifier
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(9.dp),
                ambientColor = Color(0x05000000)
            )
            .background(Color.White, RoundedCornerShape(9.dp))
    ) {
        TaskListTitleContent()
        TaskCenterListContent(taskCenterViewModel)
    }
}

@Composable
fun RowItemContent(title: String, subTitle: String, modifier: Modifier) {
    // The caller's modifier carries the weight and the click handler, so the whole
    // title-and-amount column is one tap target.
    Column(modifier = modifier) {
        InlineContentText(
            text = title,
            style = TextStyle(color = Color.White, fontSize = 13.sp),
            maxLines = 2,
            drawableLocation = 0,
            textModifier = Modifier
        )
        AutoResizedText(
            text = subTitle,
            style = TextStyle(color = Color.White, fontSize = 30.sp)
        )
    }
}

@Composable
fun TaskCenterListContent(taskCenterViewModel: TaskCenterViewModel) {
    val errorContentState = rememberErrorContentState()
    // The load state is collected here. Every recomposition pushes the matching ErrorType into
    // errorContentState. Any state not listed below, such as a successful load, resets it to NONE.
    val state by taskCenterViewModel.getTaskListState.stateFlow.collectAsState()
    when (state.state) {
        is UiState.LOADING -> {
            errorContentState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.UNCONNECTED -> {
            errorContentState.updateErrorType(ErrorType.NETWORK)
        }

        is UiState.EMPTY -> {
            errorContentState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.ERROR -> {
            errorContentState.updateErrorType(ErrorType.OTHER)
        }

        else -> {
            errorContentState.updateErrorType(ErrorType.NONE)
        }
    }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val taskList = taskCenterViewModel.taskList
    // The decision uses the list itself, not the load state. A non-empty list is always shown even
    // while a reload reports LOADING or ERROR. A null or empty list shows the error view, driven
    // by whatever type was set above.
    if (!taskList.isNullOrEmpty()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp)
        ) {
            items(taskCenterViewModel.taskList!!) {
                TaskItem(it, taskCenterViewModel)
            }
        }
    } else {
        TaskEmptyContent(
            errorContentState = errorContentState,
            onRetry = {
                scope.launch {
                    // loadTaskList runs on the composition-scoped coroutine scope, so a retry
                    // still in flight is cancelled if this list leaves the composition.
                    taskCenterViewModel.loadTaskList(context)
                }
            }
        )
    }
}

@Composable
fun TaskListTitleContent() {
    Column(
        modifier = Modifier.padding(
            start = 20.dp,
            end = 20.dp,
            top = 20.dp
        )
    ) {
        Text(
            text = "日常任务",
            color = colorResource(com.galdeza.ui.R.color.color_333333),
            fontSize = 17.sp
        )
        Spacer(modifier = Modifier.height(15.dp))
        // A full-width Spacer that is 0.5dp tall with a background acts as the divider under the
        // section title.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(com.galdeza.ui.R.color.color_e5e5e5))
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun TaskItem(item: TaskBean, taskCenterViewModel: TaskCenterViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // checkInStatus is one flag for the whole view model, not a value per TaskBean. Every row
    // therefore shows the same label and colours at the same time.
    val checkedIn by taskCenterViewModel.checkInStatus.collectAsState()
    Row(verticalAlignment = Alignment.CenterVertically) {
        GlideImage(
            model = item.icon,
            modifier = Modifier.size(45.dp),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(7.dp))
        Column {
            item.title?.let {
                Text(
                    text = it,
                    color = colorResource(com.galdeza.ui.R.color.color_30364F),
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.height(2.dp))
            val score = item.score
            val times = item.times
            val totalCount = item.totalCount
            // The values are placed in the text as they are. For example, score 10, times 1 and
            // totalCount 3 render as "积分值+10 完成1/3".
            Text(
                text = "积分值+$score 完成$times/$totalCount",
                color = colorResource(com.galdeza.ui.R.color.color_9EA4B8),
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.width(7.dp))
        // The fixed 7dp gap keeps a minimum space after the text. The weighted spacer then pushes
        // the action button to the row's right edge.
        Spacer(modifier = Modifier.weight(1f))
        // When checked in, the label reads "已完成" on a flat light grey gradient. Otherwise it reads
        // "去完成" on an orange-to-yellow gradient. Because clickable is applied after padding, only
        // the inner text area responds to taps, not the padded edge of the pill.
        InlineContentText(
            text = if (checkedIn) "已完成" else "去完成",
            style = TextStyle(color = Color.White, fontSize = 13.sp),
            maxLines = 2,
            drawableLocation = 0,
            textModifier = Modifier
                .background(
                    brush = Brush.horizontalGradient(if (checkedIn) listOf(Color.LightGray, Color.LightGray) else listOf(colorResource(com.galdeza.ui.R.color.color_FFA81A), colorResource(com.galdeza.ui.R.color.color_FFD20B))),
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(
                    horizontal = 11.5.dp,
                    vertical = 5.5.dp
                )
                .clickable {
                    scope.launch {
                        // checkedIn is the value captured at the last composition. Taps after
                        // completion do nothing, so checkIn is requested only while the flag is
                        // false.
                        if (!checkedIn) taskCenterViewModel.checkIn(context)
                    }
                },
            drawablePadding = 0
        )
    }
}

@Composable
fun TaskEmptyContent(errorContentState: ErrorContentState, onRetry: () -> Unit) {
    // The error message is always passed empty. For the EMPTY type the retry label is also empty,
    // and every other type gets "重试". Each retry goes to the caller's onRetry, which reloads the
    // task list.
    DefaultErrorContent(
        errorContentState = errorContentState,
        errorMsg = "",
        retryString = if (errorContentState.errorType == ErrorType.EMPTY) "" else "重试",
        onRetry = { onRetry() }
    )
}
