/*
 * Draws the stock-preparation progress page and supplies the snackbar and error helpers shared by
 * the express pages. expressProgressContent feeds ExpressListView a loader built from
 * ExpressProgressLoader and a row drawer from ExpressProgressItemContent, both working on
 * lazyItems. errorStateHandler is the failure path the detail page also uses, and snackbarEffect
 * shows systemMessage and then clears it.
 */
package com.galdeza.providence.activity

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/** 备货进度的一条：描述和时间 */
@Parcelize
data class ExpressProgressViewItem(val content: String, val time: String) : Parcelable

/** 一条进度：左侧圆点（第一条高亮），右侧描述和时间 */
@Composable
fun ConstraintLayoutScope.ExpressProgressItemRow(
    index: Int,
    lazyList: SnapshotStateList<ExpressProgressViewItem>,
    item: ExpressProgressViewItem
) {
    // Two constraint refs, the dot and the text column, both placed against the parent row.
    val (dot, text) = createRefs()
    androidx.compose.foundation.layout.Box(
        Modifier
            .constrainAs(dot) {
                start.linkTo(parent.start, 20.dp)
                // At 20dp in, the 8dp dot spans 20 to 28dp, left of the text that starts at 48dp.
                // At 19dp down it sits beside the first text line, which begins under 15dp of top
                // padding.
                top.linkTo(parent.top, 19.dp)
            }
            .size(8.dp)
            .background(if (index == 0) Color(0xFF609AFF) else Color(0xFFC3C2C7), CircleShape)
    )
    Column(Modifier.constrainAs(text) {
        start.linkTo(parent.start, 48.dp)
        top.linkTo(parent.top)
    }.padding(top = 15.dp, bottom = 13.dp, end = 10.dp)) {
        // Only index 0 gets the darker text and the blue dot.
        Text(text = item.content, color = if (index == 0) Color(0xFF333333) else Color(0xFF636366), fontSize = 14.sp)
        Text(text = item.time, color = Color(0xFF998E96), fontSize = 12.sp)
    }
}

/** 进度页内容：当前状态，下面是进度列表 */
@Composable
fun expressProgressContent(
    emptyState: ErrorContentState,
    swipeLazyColumnState: SwipeLazyColumnState,
    act: ExpressProgressAct,
    lazyItems: SnapshotStateList<ExpressProgressViewItem>,
    loadingState: State<MviState<UiState>>,
    systemMessage: MutableState<String>
) {
    // A new loader is built on each recomposition and holds the same state objects.
    val loader = ExpressProgressLoader(emptyState, act, lazyItems, swipeLazyColumnState, systemMessage)
    ExpressListView(
        emptyState = emptyState,
        tip = systemMessage.value,
        loadDataState = loadingState.value,
        swipeLazyColumnState = swipeLazyColumnState,
        loadData = { loader(it) },
        lazyList = lazyItems,
        topView = {
            Text(
                text = act.viewModel.stateText,
                color = Color(0xFF333333),
                fontSize = 16.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            )
        },
        itemView = ExpressProgressItemContent(lazyItems)
    )
}

/** 把 [message] 的文字作为提示显示一次，然后清空 */
suspend fun SnackbarHostState.snackbarEffect(message: MutableState<String>) {
    if (message.value.isNotEmpty()) {
        showSnackbar(message.value)
        // Clearing the message after showSnackbar returns keeps it from showing again the next
        // time the effect runs, since showSnackbar suspends until the snackbar is dismissed.
        message.value = ""
    }
}

/** 加载失败：无网或出错的空页面，记下错误文字，结束下拉刷新 */
fun errorStateHandler(
    emptyState: ErrorContentState,
    swipeLazyColumnState: SwipeLazyColumnState,
    errorMessage: MutableState<String>
): suspend (net: Boolean, message: String, exception: Exception?) -> Unit = { net, message, _ ->
    emptyState.errorType = if (net) ErrorType.NETWORK else ErrorType.OTHER
    errorMessage.value = message
    swipeLazyColumnState.finish(false, false)
}

/**
 * The same handler as errorStateHandler under an express name: no network gives NETWORK, any other
 * failure gives OTHER, and the exception is never looked at.
 */
fun expressErrorHandler(
    emptyState: ErrorContentState,
    swipeLazyColumnState: SwipeLazyColumnState,
    errorMessage: MutableState<String>
) = errorStateHandler(emptyState, swipeLazyColumnState, errorMessage)
