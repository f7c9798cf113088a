/*
 * Draws the order's parcel list and the contents of each parcel's card. ExpressListContent hands
 * loading to ExpressListAct.loadExpressList, which fills lazyList, and draws each row with
 * ExpressListItemView. The card details copy the tracking number and request a confirmation
 * through toastMsg, and toastEffect shows such text as a snackbar.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState

/** 包裹列表：每个包裹一张卡片，点开看物流轨迹 */
@Composable
fun ExpressListContent(
    emptyState: ErrorContentState,
    swipeLazyColumnState: SwipeLazyColumnState,
    viewModel: ExpressListViewModel,
    lazyList: SnapshotStateList<ExpressListItem>,
    loadDataState: MviState<UiState>,
    errorMessage: MutableState<String>,
    launcherDetail: ManagedActivityResultLauncher<Intent, ActivityResult>,
    act: Context,
    clipboardManager: ClipboardManager,
    toastMsg: MutableState<String>,
) {
    // act must be an ExpressListAct; any other Context makes this cast throw.
    val activity = act as ExpressListAct
    // Pull to refresh is on, and errorMessage's text is passed as the tip. The header counts
    // viewModel.list, not lazyList.
    ExpressListView(
        swipeEnabled = true,
        emptyState = emptyState,
        tip = errorMessage.value,
        loadDataState = loadDataState,
        swipeLazyColumnState = swipeLazyColumnState,
        loadData = { activity.loadExpressList(emptyState, lazyList, swipeLazyColumnState, errorMessage) },
        lazyList = lazyList,
        topView = {
            Text(
                text = "${viewModel.list.size}个包裹",
                color = Color(0xFF333333),
                fontSize = 14.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
            )
        },
        itemView = { index, item ->
            ExpressListItemView(index, item, launcherDetail, act, activity, clipboardManager, toastMsg)
        }
    )
}

/** 包裹卡片的内容：快递公司和单号（可复制）、最新轨迹、包裹里的商品 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ExpressListItemDetails(
    item: ExpressListItem,
    clipboardManager: ClipboardManager,
    toastMsg: MutableState<String>,
) {
    // The card's lines are spaced 6dp apart inside 12dp padding.
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The courier name and tracking number share one line, separated by a space.
            Text(text = "${item.express} ${item.number}", color = Color(0xFF333333), fontSize = 14.sp)
            Text(
                text = "复制",
                color = Color(0xFFF5A623),
                fontSize = 14.sp,
                modifier = Modifier.clickable {
                    // Besides copying, setting toastMsg requests a confirmation message.
                    clipboardManager.setText(AnnotatedString(item.number))
                    toastMsg.value = "已复制单号"
                }
            )
        }
        // path holds the latest tracking step, and the time line under it is left out when empty.
        Text(text = item.path, color = Color(0xFF636366), fontSize = 13.sp)
        if (item.time.isNotEmpty()) Text(text = item.time, color = Color(0xFF998E96), fontSize = 12.sp)
        item.details.forEach {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                GlideImage(model = it.simg, contentDescription = "", modifier = Modifier.size(40.dp))
                // Each goods line reads title x quantity; for example, title Pen and num 2 give
                // "Pen x2", and a null field prints as empty.
                Text(text = "${it.title.orEmpty()} x${it.num.orEmpty()}", color = Color(0xFF333333), fontSize = 13.sp)
            }
        }
    }
}

/** 把这段文字作为提示显示一次 */
suspend fun String.toastEffect(snack: SnackbarHostState) {
    // An empty string shows nothing, and showSnackbar suspends until the message is dismissed or
    // times out.
    if (isNotEmpty()) snack.showSnackbar(this)
}
