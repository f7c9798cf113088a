/*
 * Shows a modal bottom sheet for picking goods from a list the view model loads, in either a
 * single-pick mode or a multi-pick mode capped at maxCount. SelectGoodsBottomSheet measures the
 * sheet's parent height and the y position of its content's top, and turns them into bottomHeight
 * whenever the sheet settles into a new state. It hands these values, the sheet state and the
 * coroutine scope to SelectGoodsBottomSheetContent. SearchResultContent maps UiState to a
 * placeholder type, turns request events into load-more state and snackbars, and builds each row
 * with GoodsResultItem. SelectGoodsSearchLayout is a stateless search field that reports each edit
 * and each cancel to its caller.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.core.songLE
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.CouponSelectGoodsViewModel
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState

import kotlin.math.max
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * offsetState and bottomHeightState are passed to the content as the same MutableState objects
 * that are read and written here, so the content sees the values this function measures.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectGoodsBottomSheet(
    couponSelectGoodsViewModel: CouponSelectGoodsViewModel = viewModel(),
    swipeLazyColumnState: SwipeLazyColumnState,
    title: String = "",
    selectable: Boolean = false,
    hasMore: Boolean = false,
    maxCount: Int = 50,
    onBack: () -> Unit = {}
) {

    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the list request runs once when the sheet enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        couponSelectGoodsViewModel.getGoodsList()
    }

    // With the half-open stop skipped, opening the sheet moves it straight to its full height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Holds the pixel height of the sheet's parent layout, which the sheet modifier below writes
    // after each layout pass. It stays 0 until the first pass.
    var height by rememberSaveable { mutableStateOf(0) }

    // Kept as a holder so the same state can be given to the content, while offset reads and
    // writes it by delegation here.
    val offsetState = rememberSaveable { mutableStateOf(0f) }
    var offset by offsetState

    // Pixel space from the content's top to the bottom of the parent. SearchResultContent uses it
    // to size its empty and error placeholder.
    val bottomHeightState = rememberSaveable {
        mutableStateOf(0f)
    }
    var bottomHeight by bottomHeightState
    // This reruns only when currentValue changes, so later changes to offset or height leave
    // bottomHeight as it is until the next sheet state. For example, height 2000 with offset 800
    // gives 1200, and an offset of 2100 is clamped to 0.
    LaunchedEffect(sheetState.currentValue) {
        when (sheetState.currentValue) {
            SheetValue.Expanded -> {
                songLE("height $height offset $offset")
                bottomHeight = max(height - offset, 0f)
            }

            SheetValue.PartiallyExpanded -> {
                songLE("height $height offset $offset")
                bottomHeight = max(height - offset, 0f)
            }

            else -> {
                // In any other state there is no content top to subtract, so the whole parent
                // height is used.
                bottomHeight = height.toFloat()
            }
        }
        songLE(bottomHeight)
    }

    // Hides the sheet first and only reports back once it is no longer visible
    fun dismiss() {
        // invokeOnCompletion also runs if hide() is cancelled, and the visibility check then keeps
        // onBack from firing while the sheet is still shown.
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                onBack()
            }
        }
    }

    // The height recorded here is the parent's, and it falls back to 0 when the sheet has no
    // parent coordinates. onDismissRequest calls onBack directly, without the hide-first path of
    // dismiss(). All window insets are set to zero, so the sheet adds no padding for the system
    // bars.
    ModalBottomSheet(
        modifier = Modifier
            .onGloballyPositioned { it ->
                height = it.parentCoordinates?.size?.height ?: 0
            }
            .padding(top = 20.dp),
        onDismissRequest = onBack,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        containerColor = Color.White,
        contentWindowInsets = {
            WindowInsets(
                left = 0,
                top = 0,
                right = 0,
                bottom = 0,
            )
        },
        dragHandle = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight lets the title take all remaining width, which pins the close button
                // to the end of the row.
                Text(
                    text = title,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 15.dp),
                    color = Color(0xFF3A3A3A),//框体标题颜色
                    fontSize = 16.sp, //框体标题字号
                )
                // The close button goes through dismiss(), so the sheet animates out before onBack
                // is called.
                IconButton(
                    onClick = { dismiss() }
                ) {
                    Icon(
                        painter = painterResource(id = com.galdeza.ui.R.mipmap.delete),
                        contentDescription = ""
                    )
                }
            }
        }
    ) {
        // offset is rewritten on every layout pass with the content's top in root coordinates. The
        // effect above subtracts it from height.
        Column(
            modifier = Modifier.onGloballyPositioned {
                offset = it.positionInRoot().y
            }
        ) {
            // The content object gets the shared states, the scope, the sheet state and onBack in
            // this order. Content() is then called inside its receiver scope.
            with(
                SelectGoodsBottomSheetContent(
                    couponSelectGoodsViewModel, offsetState, swipeLazyColumnState, selectable, hasMore, maxCount,
                    scope, sheetState, onBack, bottomHeightState
                )
            ) { Content() }
        }
    }

}

/**
 * The field shows only key, and each edit goes to onValueChange. The caller has to pass the new
 * text back as key, or typing will not appear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SelectGoodsSearchLayout(
    key: String,
    onValueChange: (String) -> Unit,
    onCancel: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(start = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // maxLines = 1 keeps the field to one visible line. The empty onFocusChanged block does
        // not react to focus.
        BasicTextField(
            key,
            onValueChange = {
                onValueChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(0xFFF2F2F2), RoundedCornerShape(50))
                .onFocusChanged {}
            ,
            singleLine = false,
            maxLines = 1,
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 12.sp
            ),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
            ),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is tinted the same grey as the divider drawn beside it.
                    Image(
                        painter = painterResource(id = com.galdeza.ui.R.mipmap.search),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(Color(0xFF858585))
                    )
                    Spacer(
                        modifier = Modifier
                            .width(1.dp)
                            .height(20.dp)
                            .background(Color(0xFF858585))
                    )
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The hint sits under innerTextField in the same Box and is drawn only
                        // while key is empty, so it disappears with the first character typed.
                        if (key.isEmpty()) {
                            Text(
                                text = "搜索关键词",
                                color = Color(0xFFB4B4B4),
                                fontSize = 12.sp
                            )
                        }
                        innerTextField()
                    }
                }
            }
        )
        // Cancel only calls onCancel. Clearing key is left to the caller.
        TextButton(
            onClick = { onCancel() }
        ) {
            Text(text = "取消", color = Color(0xFF2A2C3A), fontSize = 14.sp)
        }
    }
}

/**
 * Shows the result list when list has items, and otherwise a placeholder of bottomHeight pixels.
 * If selectable is true, a tap reports one item through onItemSelection and the checked row is the
 * one equal to beforeBean. Otherwise a tap adds or removes the item and passes a new list to
 * onSelection.
 */
@Composable
internal fun SearchResultContent(
    swipeLazyColumnState: SwipeLazyColumnState,
    uiState: UiState,
    event: MviSingleStateFlow<ApiRequestState>,
    bottomHeight: Float,
    selectable: Boolean = false,
    hasMore: Boolean = false,
    maxCount: Int = 50,
    beforeBean: RelevanceGoodsDataBean? = null,
    beans: List<RelevanceGoodsDataBean> = emptyList(),
    onItemSelection: (RelevanceGoodsDataBean) -> Unit,
    onSelection: (List<RelevanceGoodsDataBean>) -> Unit,
    list: List<RelevanceGoodsDataBean>,
    hasNextPage: StateFlow<Boolean>,
    retry: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit
) {
    // This host is shown by ToastContent at the end of the Box, so every message from this
    // function appears above the list.
    val snackbarHostState = remember { SnackbarHostState() }
    val errorContentState = rememberErrorContentState()
    val scope = rememberCoroutineScope()
    var errorMessage by remember { mutableStateOf("") }
    // Runs on every recomposition. Any state other than the four listed, including success, clears
    // the placeholder type to NONE.
    when (uiState) {
        is UiState.LOADING -> {
            errorContentState.updateErrorType(ErrorType.LOADING)
        }

        is UiState.EMPTY -> {
            errorContentState.updateErrorType(ErrorType.EMPTY)
        }

        is UiState.UNCONNECTED -> {
            errorContentState.updateErrorType(ErrorType.NETWORK)
        }

        is UiState.ERROR -> {
            errorContentState.updateErrorType(ErrorType.OTHER)
        }

        else -> {
            errorContentState.updateErrorType(ErrorType.NONE)
        }
    }
    val owner = LocalLifecycleOwner.current
    // Keyed on event, so a new event instance starts a new collector. Collection is tied to the
    // owner's lifecycle at STARTED through flowWithLifecycle.
    LaunchedEffect(event) {
        event.flow.flowWithLifecycle(
            owner.lifecycle,
            Lifecycle.State.STARTED
        ).collect { single ->
            when (val value = single.state) {
                is ApiRequestState.SUCCESS<*> -> {
                    if (value.data == null) {
                        // A success with no data is the empty result; its message is kept for the
                        // placeholder below and also shown as a toast.
                        errorMessage = value.message
                        launch { snackbarHostState.showSnackbar(value.message) }
                    } else if (!hasNextPage.value) {
                        // hasNextPage is read once, when the event arrives, and is not observed.
                        // When data came back and no next page exists, load-more is turned off.
                        // Otherwise loadingComplete lets the list ask for more again.
                        swipeLazyColumnState.disableLoadMore()
                        launch { snackbarHostState.showSnackbar("已无更多数据") }
                    } else {
                        swipeLazyColumnState.loadingComplete()
                    }
                }

                is ApiRequestState.ERROR -> {
                    // The message is kept for the placeholder and shown as a snackbar. The swipe
                    // state is not changed for errors.
                    errorMessage = value.message
                    launch { snackbarHostState.showSnackbar(value.message) }
                }
            }
        }
    }

    val density = LocalDensity.current
    // Converts pixels to dp at the current density. For example, 1200 px at density 3 gives 400
    // dp.
    val heightOffset = with(density) {
        bottomHeight.toDp()
    }
    // The area takes 48% of the height its parent allows, so 1000 dp of space gives 480 dp.
    Box(
        modifier = Modifier
            .padding(bottom = 20.dp)
            .fillMaxWidth()
            .fillMaxHeight(0.48f),
        contentAlignment = Alignment.TopStart
    ) {
        // An empty list shows the placeholder instead. errorMessage keeps the last message from an
        // empty result or an error.
        if (!list.isNullOrEmpty()) {
            SwipeLazyColumn(
                state = swipeLazyColumnState,
                modifier = Modifier.padding(
                    10.dp
                ),
                onRefresh = { onRefresh() },
                onLoadMore = { onLoadMore() }
            ) {
                // Checked state comes from equals on RelevanceGoodsDataBean. It matches beforeBean
                // in single-pick mode and membership in beans in multi-pick mode.
                itemsIndexed(list) { _, item ->
                    val checked = if (selectable) beforeBean == item else beans.contains(item)
                    GoodsResultItem(
                        modifier = Modifier.clickable {
                            if (selectable) {
                                onItemSelection(item)
                            } else if (checked) {
                                onSelection(beans - item)
                            } else if (beans.size >= maxCount) {
                                scope.launch { snackbarHostState.showSnackbar("最多可选择${maxCount}个商品") }
                            } else {
                                onSelection(beans + item)
                            }
                        },
                        showSelectButton = selectable,
                        selected = checked,
                        relevanceGoodsDataBean = item
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heightOffset),
                contentAlignment = Alignment.TopStart
            ) {
                // An EMPTY placeholder gets a blank retry label. Every other type gets the retry
                // text.
                val buttonText =
                    if (errorContentState.errorType == ErrorType.EMPTY) "" else "重试"
                DefaultErrorContent(
                    errorContentState = errorContentState,
                    errorMsg = errorMessage,
                    retryString = buttonText,
                    onRetry = {
                        scope.launch {
                            // retry is called from a coroutine in this composition's scope, so a
                            // retry still running is cancelled if this content leaves composition.
                            retry()
                        }
                    }
                )
            }
        }

        // Drawn last in the Box so that snackbars cover the list or the placeholder.
        ToastContent(
            modifier = Modifier.fillMaxSize(),
            snackbarHostState = snackbarHostState
        )
    }
}

/**
 * Draws one goods row: the title as the overline, the ads text as the headline, a 60 dp image, the
 * price, and a trailing pick control. A null title or ads text shows as an empty line.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun GoodsResultItem(
    modifier: Modifier = Modifier,
    showSelectButton: Boolean = false,
    selected: Boolean = false,
    relevanceGoodsDataBean: RelevanceGoodsDataBean
) {
    // Every row uses the same light container color, and the caller's modifier gets rounded
    // corners.
    val itemColors = ListItemDefaults.colors(containerColor = Color(0xFFF9F9F9))
    // The image is cropped to fill its square, and the default image is shown while loading and
    // also on failure.
    ListItem(
        modifier = modifier.clip(RoundedCornerShape(6.dp)),
        colors = itemColors,
        headlineContent = {
            Text(
                text = relevanceGoodsDataBean.ads ?: "",
                color = Color(0xFF999999),
                fontSize = 13.sp,
                letterSpacing = 0.sp,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        },
        overlineContent = {
            Text(
                text = relevanceGoodsDataBean.title ?: "",
                color = Color(0xFF333333),
                fontSize = 13.sp,
                letterSpacing = 0.sp,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        },
        leadingContent = {
            GlideImage(
                model = relevanceGoodsDataBean.simg,
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop,
                loading = placeholder(com.galdeza.ui.R.mipmap.default_img),
                failure = placeholder(com.galdeza.ui.R.mipmap.default_img)
            )
        },
        supportingContent = {
            Text(
                "¥${relevanceGoodsDataBean.price}",
                color = Color(0xFFFF3355),
                fontSize = 15.sp,
                modifier = Modifier
                    .padding(top = 5.dp)
            )
        },
        trailingContent = {
            Column(
                modifier = Modifier.height(60.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // Single-pick rows show a static label and multi-pick rows show a radio. The radio
                // has a null onClick, so it only reflects selected, and taps reach the row's
                // clickable modifier from the caller.
                if (showSelectButton) {
                    Text(
                        text = "选择商品",
                        modifier = Modifier
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color(0xFF609AFF), Color(0xFF67C5FF))
                                ),
                                RoundedCornerShape(50)
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal
                    )
                } else {
                    // The selected and unselected colors are the same, so only the radio's fill
                    // shows the checked state. The scale shrinks it to three quarters of its size.
                    RadioButton(
                        selected = selected,
                        onClick = null,
                        modifier = Modifier.scale(0.75f),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Color(0xFFFF3355),
                            unselectedColor = Color(0xFFFF3355)
                        )
                    )
                }
            }
        }
    )
}
