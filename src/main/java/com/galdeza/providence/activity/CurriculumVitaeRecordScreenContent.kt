/*
 * Renders the CV record list screen from one screen-state snapshot: a background image with a
 * title and record count, a pull-to-refresh list, an empty or error placeholder, and a fading add
 * button. The caller creates and owns every state holder, so writes made here, such as the pending
 * delete, reach the caller directly. Refresh and retry both call vm.loadData. Preview, edit and
 * add events go straight to the caller's lambdas, while a delete only records its target in
 * deleteItemState.
 */
package com.galdeza.providence.activity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.model.CurriculumVitaeRecordScreenState
import com.galdeza.providence.viewmodel.CurriculumVitaeRecordViewModel
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState

/**
 * 简历记录列表页内容：顶部背景与标题、可滑动的记录列表、空状态提示和底部添加按钮。
 */
@Composable
internal fun CurriculumVitaeRecordScreenContent(
    background: Int,
    title: String,
    addButtonName: String,
    vm: CurriculumVitaeRecordViewModel,
    screenState: State<CurriculumVitaeRecordScreenState>,
    itemWidth: Dp,
    swipeLazyColumnState: SwipeLazyColumnState,
    lazyColumnState: LazyListState,
    deleteItemState: MutableState<Pair<Int, String>?>,
    onPreview: (Int, List<String>) -> Unit,
    onEdit: (CurriculumVitaeRecordItem) -> Unit,
    onAdd: () -> Unit,
) {
    // Reading through the `by` delegate reads screenState.value at each use, so this composable
    // recomposes whenever the screen state changes.
    val state by screenState
    // Assigning deleteItem sets deleteItemState.value, which the caller shares; nothing in this
    // function performs the deletion itself.
    var deleteItem by deleteItemState

    HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEAEAEA))

    // Box children stack in declaration order, so later ones draw on top: background image, title
    // block, list, placeholder, then the add button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9))
    ) {
        Image(
            painter = painterResource(background),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // The 52dp top and 30dp start padding place the title and count over the background image.
        Column(
            modifier = Modifier.padding(start = 30.dp, top = 52.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = Color(0xFF333333),
                fontSize = 24.sp,
                fontWeight = FontWeight.Black
            )
            // The count shows state.listSize, which is a separate field from state.list and is not
            // computed from it here.
            Text(
                text = "共 ${state.listSize} 条",
                modifier = Modifier.padding(start = 2.dp, top = 5.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp
            )
        }
        // The 142dp top inset keeps the list below the title block, and the 70dp bottom inset
        // keeps it clear of the add button. Load-more is disabled, so refresh reloads the whole
        // list. Each row's delete stores Pair(index, itemId), where index is the row's position in
        // state.list at composition time.
        SwipeLazyColumn(
            modifier = Modifier
                .padding(top = 142.dp, bottom = 70.dp)
                .padding(horizontal = 15.dp)
                .clip(RoundedCornerShape(12.dp)),
            state = swipeLazyColumnState,
            lazyColumnState = lazyColumnState,
            onRefresh = { vm.loadData() },
            enableRefresh = true,
            enableLoadMore = false,
            userScrollEnabled = true,
            content = {
                itemsIndexed(state.list) { index, item ->
                    CurriculumVitaeRecordItemView(
                        itemWidth = itemWidth,
                        data = item,
                        onPreview = onPreview,
                        onEdit = onEdit,
                        onDelete = { itemId ->
                            deleteItem = Pair(index, itemId)
                        },
                    )
                }
            }
        )
        // The placeholder appears only when listSize is 0. It is drawn over the list with the same
        // top and side insets, but with a 75dp bottom inset instead of 70dp.
        if (state.listSize == 0) {
            Box(
                modifier = Modifier
                    .padding(top = 142.dp, bottom = 75.dp)
                    .padding(horizontal = 15.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .fillMaxSize(),
            ) {
                // The button reads "刷新" (refresh) when the error type is EMPTY and "重试" (retry)
                // otherwise; both call vm.loadData.
                DefaultErrorContent(
                    errorContentState = state.contentState,
                    errorMsg = "",
                    retryString = if (state.contentState.errorType == ErrorType.EMPTY) "刷新" else "重试",
                    onRetry = vm::loadData,
                )
            }
        }

        // A full-size layer aligned to BottomCenter keeps the add button at the bottom edge, above
        // the list and the placeholder.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The button fades in and out as showAddButton changes. After the exit animation ends,
            // it leaves composition and cannot be clicked.
            AnimatedVisibility(
                visible = state.showAddButton,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                addButton(addButtonName, onAdd)
            }
        }
    }
}
