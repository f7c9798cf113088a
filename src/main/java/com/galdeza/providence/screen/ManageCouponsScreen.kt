/*
 * Builds the coupon management screen: a list of coupon cards with refresh and paging, a bottom
 * button that adds coupons or deletes a selection, per-card edit and visibility controls, and
 * confirmation dialogs. ManageCouponsScreen reads list and delete state from
 * ManageCouponsViewModel and owns the edit-mode flag and the selected IDs. It hands these to
 * ManageCouponsScreen4 for the body. CouponListContent turns list state into either the swipe list
 * or an error/empty view, and reacts to one-shot request results by closing dialogs and showing
 * snackbars. CouponItem draws one card and starts the edit activity, then maps that activity's
 * RESULT_OK result into update or delete callbacks.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.songLE
import com.galdeza.core.coroutines.flowWithLifecycle
import com.galdeza.data.net.bean.CouponBean
import com.galdeza.media.utils.StringUtils
import com.galdeza.providence.activity.EditCouponAct
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.ManageCouponsViewModel
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.InlineContentText
import com.galdeza.ui.components.LoadingDialog
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 优惠券管理
 */
@Composable
fun ManageCouponsScreen(manageCouponsViewModel: ManageCouponsViewModel, onBack: () -> Unit) {
    // scope is created here only to be passed down to ManageCouponsScreen4 with the other state
    // holders.
    val scope = rememberCoroutineScope()
    // Kept as a State object rather than its value, so the body given to ManageCouponsScreen4
    // reads the current list state itself.
    val couponListObserver = manageCouponsViewModel.couponListState.stateFlow.collectAsState()
    val couponListSingleStateFlow = manageCouponsViewModel.couponListSingleState
    // Remembered at this level so the swipe list's refresh and load-more state survives
    // recompositions of the body.
    val couponListState = rememberSwipeLazyColumnState()
    // Only the delete request's .state is kept. Reading it through collectAsState makes this
    // screen recompose whenever a delete starts or ends, which drives the loading dialog below.
    val delCouponUiState = manageCouponsViewModel.delCouponState.stateFlow.collectAsState().value.state
    val delCouponSingleStateFlow = manageCouponsViewModel.delCouponSingleState
    // Delete confirmation visibility. The delete result collector sets it back to false on both
    // success and error, so the dialog stays open only while the request is unresolved.
    val showDeleteCouponDialog = remember { mutableStateOf(false) }
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    // Edit mode shows selection radios on cards, switches the bottom button to delete, disables
    // refresh and paging, and makes back leave edit mode instead of the screen.
    val isEdit = remember {
        mutableStateOf(false)
    }
    // selectedCouponIds below is a plain remembered list, not Compose state, so adding or removing
    // IDs causes no recomposition; it is emptied after a successful delete. The launcher's
    // callback is remembered per view model, so a RESULT_OK from the add/edit activity refreshes
    // the current model.
    val context = LocalContext.current
    //选中待删除的优惠券id
    val selectedCouponIds = remember { ArrayList<String>() }
    //添加编辑Launcher
    val dataLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        remember(manageCouponsViewModel) {
            { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    //刷新列表
                    manageCouponsViewModel.refresh()
                }
            }
        }
    )
    // Captured once for the collector below, because LaunchedEffect(Unit) starts that collector a
    // single time while this screen stays in composition.
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        // One-shot delete results are collected through flowWithLifecycle with the STARTED state.
        // Any result other than SUCCESS or ERROR falls through the when and is ignored.
        delCouponSingleStateFlow.flow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect {
            when (val state = it.state) {
                is ApiRequestState.SUCCESS<*> -> {
                    // On success, edit mode ends and the selection is emptied, so the next edit
                    // session starts with no IDs carried over.
                    showDeleteCouponDialog.value = false
                    isEdit.value = false
                    selectedCouponIds.clear()
                    // showSnackbar suspends until the snackbar goes away, so it runs in a child
                    // coroutine to keep the collector free to take the next result.
                    launch { snackbarHostState.showSnackbar("删除成功") }
                }
                is ApiRequestState.ERROR -> {
                    // On error, only the dialog closes; edit mode and the selected IDs stay, so
                    // the same delete can be tried again.
                    showDeleteCouponDialog.value = false
                    launch { snackbarHostState.showSnackbar(state.message) }
                }
            }
        }
    }
    // The action text swaps with isEdit. Apart from back handling and a successful delete, its
    // click is the only place that changes edit mode.
    TopBarContentView(
        modifier = Modifier.background(Color.White),
        title = "优惠券管理",
        titleBackgroundColor = Color.White,
        back = { onBack() },
        moreText = if (isEdit.value) "完成" else "删除",
        moreTextColor = Color(0xFF333333),
        moreTextShowBackground = false,
        moreClick = {
            if (!manageCouponsViewModel.couponList.isNullOrEmpty()) {
                // Toggling is skipped while the view model's couponList is null or empty, so edit
                // mode cannot start with nothing to select.
                isEdit.value = !isEdit.value
            }
        }
    ) {
        // ManageCouponsScreen4 is called with the screen's state holders, and its returned value
        // is invoked at once as the bar's content.
        ManageCouponsScreen4(
            snackbarHostState, couponListState, manageCouponsViewModel, couponListSingleStateFlow, selectedCouponIds,
            scope, dataLauncher, context, isEdit, couponListObserver, showDeleteCouponDialog
        )()
    }

    // Snackbars from this screen and from the list body share this one host, so their messages
    // queue in one place.
    ToastContent(Modifier.fillMaxSize(), snackbarHostState)
    // The loading dialog shows only while the delete request is LOADING; every other state draws
    // nothing here.
    when (delCouponUiState) {
        is UiState.LOADING -> {
            LoadingDialog("删除中。。。")
        }
        else -> {}
    }
    // Enabled only in edit mode, so back first leaves edit mode; when not editing, back falls
    // through to the normal handling.
    BackHandler(isEdit.value) {
        isEdit.value = false
    }
}

/**
 * 优惠券 列表
 */
@Composable
internal fun CouponListContent(
    isEdit: Boolean,
    snackbarHostState: SnackbarHostState,
    swipeLazyColumnState: SwipeLazyColumnState,
    changeCouponAttrSingleState: MviSingleStateFlow<ApiRequestState>,
    couponList: List<CouponBean>?,
    couponListState: UiState,
    couponListSingleState: MviSingleStateFlow<ApiRequestState>,
    couponListHasNextPage: StateFlow<Boolean>,
    onRetry: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onChangeCouponAttr: (String) -> Unit,
    onSelectChange: (Boolean, String) -> Unit,
    onCouponAction: () -> Unit,
    onUpdateCoupon: (CouponBean) -> Unit,
    onDelCoupon: (CouponBean) -> Unit
) {
    // Maps couponListState onto the error view's type, then shows the swipe list when couponList
    // has items and the error/empty view otherwise. It also reports list results and
    // visibility-change results as snackbars. It owns the visibility-change dialog and the coupon
    // ID that dialog targets, while list data, paging and edit mode come from the caller.
    val errorViewState = rememberErrorContentState()
    val localDensity = LocalDensity.current
    val scope = rememberCoroutineScope()
    // context and the launcher below are used only by the empty view's add button; a RESULT_OK
    // from that activity calls onRefresh.
    val context = LocalContext.current
    //添加编辑Launcher
    val dataLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                //刷新列表
                onRefresh()
            }
        }
    )

    // Holds the last list-load error text, which the error view displays; it changes only when a
    // list request fails.
    val errorMessage = remember {
        mutableStateOf("")
    }
    // This flag and the coupon ID after it work as a pair: a card's switch stores its ID and opens
    // the dialog, and confirming passes that ID to onChangeCouponAttr.
    val showCouponDialog = remember {
        mutableStateOf(false)
    }
    //待改变显示状态的优惠券id
    val couponItem = remember {
        mutableStateOf("")
    }
    //底部按钮高度
    val containerHeight = remember {
        // Height in dp of the bottom button, used as the list's bottom padding so the last card is
        // not hidden behind the button overlaid at the bottom of the box. 100 is used before the
        // first measurement.
        mutableFloatStateOf(100F)
    }
    // Runs on every recomposition. Any state other than LOADING, ERROR, EMPTY and UNCONNECTED
    // clears the error view with NONE.
    when (couponListState) {
        is UiState.LOADING -> {
            errorViewState.updateErrorType(ErrorType.LOADING)
        }
        is UiState.ERROR -> {
            errorViewState.updateErrorType(ErrorType.OTHER)
        }
        is UiState.EMPTY -> {
            errorViewState.updateErrorType(ErrorType.EMPTY)
        }
        is UiState.UNCONNECTED -> {
            errorViewState.updateErrorType(ErrorType.NETWORK)
        }
        else -> {
            errorViewState.updateErrorType(ErrorType.NONE)
        }
    }
    val listLifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        // Every one-shot list result, success or error, ends the swipe list's refresh or
        // load-more. Each passes the current couponListHasNextPage value so paging stops when
        // there is no next page.
        couponListSingleState.flow.flowWithLifecycle(
            listLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect {
            when (val state = it.state) {
                is ApiRequestState.SUCCESS<*> -> {
                    swipeLazyColumnState.finishLoad(couponListHasNextPage.value)
                }
                is ApiRequestState.ERROR -> {
                    // Stored before the snackbar so the error view shows the same text when the
                    // list is empty.
                    errorMessage.value = state.message
                    swipeLazyColumnState.finishLoad(couponListHasNextPage.value)
                    // Copied into a local so the snackbar coroutine keeps this error's text even
                    // if a later error changes errorMessage.
                    val message = errorMessage.value
                    launch { snackbarHostState.showSnackbar(message) }
                }
            }
        }
    }
    val changeLifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(Unit) {
        // Results of the visibility change. Success closes the dialog, but on error the dialog
        // stays open so the user can confirm again or cancel.
        changeCouponAttrSingleState.flow.flowWithLifecycle(
            changeLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect {
            when (val state = it.state) {
                is ApiRequestState.SUCCESS<*> -> {
                    showCouponDialog.value = false
                    launch { snackbarHostState.showSnackbar("操作成功") }
                }
                is ApiRequestState.ERROR -> {
                    val message = state.message
                    launch { snackbarHostState.showSnackbar(message) }
                }
            }
        }
    }

    // A non-empty list is drawn even while a reload is LOADING or has failed; the error view
    // appears only when there are no coupons.
    if (!couponList.isNullOrEmpty()) {
        // BottomStart pins the bottom button to the lower edge, laid over the list, which reserves
        // room for it through its bottom padding.
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomStart
        ) {

            //优惠券列表
            SwipeLazyColumn(
                state = swipeLazyColumnState,
                onRefresh = {
                    onRefresh()
                },
                onLoadMore = {
                    onLoadMore()
                },
                modifier = Modifier
                    .padding(
                        top = 10.dp,
                        bottom = containerHeight.floatValue.dp
                    ).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                enableRefresh = !isEdit,
                enableLoadMore = !isEdit,
                content = {
                    itemsIndexed(couponList) { _, item ->
                        CouponItem(
                            showEdit = isEdit,
                            item = item,
                            onUpdateCoupon = onUpdateCoupon,
                            onDeleteCoupon = onDelCoupon,
                            switchClick = { id ->
                                couponItem.value = id
                                showCouponDialog.value = true
                            },
                            selectClick = { selectState ->
                                onSelectChange(selectState, item.id.toString())
                            }
                        )
                    }
                }
            )
            // Filled delete button in edit mode, add button otherwise; either way the click goes
            // to onCouponAction, so the caller decides what each mode does. The size reported
            // through textModifier includes the 15 dp vertical padding applied after it, so 24 dp
            // of content gives the list 54 dp of bottom padding.
            InlineContentText(
                if (isEdit) "删除" else "新增优惠券",
                TextStyle(
                    color = if (isEdit) Color.White else Color(0xFFFD862E),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                ),
                1,
                drawableLeft = {
                    Icon(
                        if (isEdit) {
                            Icons.Default.Delete
                        } else {
                            Icons.Default.AddCircle
                        },
                        contentDescription = "",
                        tint = if (isEdit) {
                            Color.White
                        } else {
                            Color(0xFFFD862E)
                        }
                    )
                },
                textModifier = Modifier.fillMaxWidth().onSizeChanged { size ->
                    containerHeight.floatValue = localDensity.run { size.height.toDp().value }
                }
                    .background(
                        if (isEdit) Color(0xFFFD862E) else Color.White
                    ).clickable {
                        onCouponAction()
                    }.padding(
                        vertical = 15.dp
                    )
            )
        }

    } else {
        // With no coupons, the button opens EditCouponAct with no extras when the state is EMPTY;
        // for loading, error and network states it calls onRetry instead.
        DefaultErrorContent(
            errorContentState = errorViewState,
            errorMsg = errorMessage.value,
            retryString = if (errorViewState.errorType == ErrorType.EMPTY) "新增优惠券" else "重试",
            onRetry = {
                if (errorViewState.errorType == ErrorType.EMPTY) {
                    dataLauncher.launch(Intent(context, EditCouponAct::class.java))
                } else {
                    onRetry()
                }
            }
        )
    }
    // onConfirm only sends the request and leaves the dialog open; it closes on cancel or when the
    // change-attribute collector sees SUCCESS.
    if (showCouponDialog.value) {
        ShowCouponDialog(onConfirm = {
            onChangeCouponAttr(couponItem.value)
        }) {
            showCouponDialog.value = false
        }
    }
}

/**
 * 优惠券 item
 */
@Composable
private fun CouponItem(
    showEdit: Boolean,
    item: CouponBean,
    onUpdateCoupon: (CouponBean) -> Unit,
    onDeleteCoupon: (CouponBean) -> Unit,
    switchClick: (String) -> Unit,
    selectClick: (Boolean) -> Unit
) {
    // Draws one coupon card: a tinted amount panel on the left, a details panel on the right, and
    // a selection radio that slides in during edit mode. Editing and the visibility switch do
    // nothing while showEdit is true. The edit activity's result is turned into onUpdateCoupon or
    // onDeleteCoupon.
    val context = LocalContext.current
    val localDensity = LocalDensity.current
    // Per-card tick state, reported to the caller through selectClick on each toggle; the caller
    // keeps the list of selected IDs.
    val select = remember {
        mutableStateOf(false)
    }

    //卡片最大高度
    val maxHeight = remember {
        // Measured height of the right panel in dp. It caps the row height, so the left panel,
        // which fills the row height, matches the right panel. Before the first measurement it is
        // 200, and the row is never below 122 dp; a 150 dp panel makes the row 150 dp tall.
        mutableFloatStateOf(200F)
    }
    //标题最大宽度
    val titleMaxWidth = remember {
        // Width cap for the title; 100 is used until the title row first reports its size.
        mutableFloatStateOf(100F)
    }
    //标题行宽度
    val titleRowWidth = remember {
        // This width and the ID width below are both 0 until their first size report, and together
        // they feed the title cap.
        mutableFloatStateOf(0F)
    }
    //ID宽度
    val idWidth = remember {
        mutableFloatStateOf(0F)
    }
    // Written during composition so leaving edit mode clears the tick: with select true and
    // showEdit false it becomes false, and re-entering edit mode starts unticked.
    select.value = if (showEdit) select.value else false
    //编辑结果回调
    val dataLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no data intent is ignored. The "state" extra chooses the action
                // and defaults to 0, which matches no branch.
                result.data?.apply {
                    when (this.getIntExtra("state", 0)) {
                        // State 1 means the edited coupon comes back under "data" and is passed to
                        // onUpdateCoupon; a missing coupon is skipped.
                        1 -> {
                            // From API 33 (TIRAMISU) onward the typed getParcelableExtra overload
                            // is used, and older releases use the untyped one, which is deprecated
                            // from API 33.
                            val reItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                getParcelableExtra("data", CouponBean::class.java)
                            } else {
                                getParcelableExtra<CouponBean>("data")
                            }
                            songLE("更新数据 $reItem")
                            reItem?.let { onUpdateCoupon(it) }
                        }
                        // State 2 reads the same extra but passes the coupon to onDeleteCoupon
                        // instead.
                        2 -> {
                            val reItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                getParcelableExtra("data", CouponBean::class.java)
                            } else {
                                getParcelableExtra<CouponBean>("data")
                            }
                            songLE("删除成功 $reItem")
                            reItem?.let { onDeleteCoupon(it) }
                        }
                        else -> {}
                    }
                }
            }
        }
    )

    // heightIn gives the card a 122 dp minimum and uses the measured right-panel height as its
    // maximum.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(122.dp, maxHeight.floatValue.dp)
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio is present only while editing; each tap flips the local flag and then reports
        // the new value.
        AnimatedVisibility(
            visible = showEdit
        ) {
            RadioButton(
                selected = select.value,
                onClick = {
                    select.value = !select.value
                    selectClick(select.value)
                },
                colors = RadioButtonDefaults.colors(
                    selectedColor = Color(0xFFFD862E)
                )
            )
        }
        // Fixed 110 dp amount panel. fillMaxHeight makes it as tall as the row, whose height the
        // right panel's measurement sets.
        Column(
            modifier = Modifier
                .width(110.dp)
                .fillMaxHeight()
                .background(
                    color = Color(0xFFFBA2A2),
                    shape = RoundedCornerShape(topStart = 7.dp, bottomStart = 7.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(verticalAlignment = Alignment.Top) {
                Text("¥", modifier = Modifier.alignByBaseline(), color = Color.White, fontSize = 13.sp)
                // discount and filled are truncated with toInt, and default to 0 when null, before
                // being formatted by StringUtils.getNumDiff.
                Text(
                    text = StringUtils.getNumDiff(item.discount?.toInt() ?: 0, ""),
                    modifier = Modifier.alignByBaseline(),
                    color = Color.White,
                    fontSize = 24.sp
                )
            }
            Text(
                text = "满" +
                        StringUtils.getNumDiff(item.filled?.toInt() ?: 0, "") + "元可用",
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
        // onSizeChanged sits before the padding, so the reported height includes the 10 dp top
        // padding, and that value becomes the row's height cap.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topEnd = 7.dp, bottomEnd = 7.dp)
                )
                .onSizeChanged { size ->
                    maxHeight.floatValue = localDensity.run { size.height.toDp().value }
                }
                .padding(
                    start = ButtonDefaults.TextButtonContentPadding.calculateLeftPadding(LayoutDirection.Ltr),
                    top = 10.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title cap is row width minus ID width: for a 220 dp row and a 60 dp ID, the
                // title may use 160 dp and is ellipsized past that.
                Row(
                    modifier = Modifier.fillMaxWidth().weight(1f).onSizeChanged { size ->
                        titleRowWidth.floatValue = localDensity.run { size.width.toDp().value }
                        //标题可用宽度为行宽减去ID宽度
                        titleMaxWidth.floatValue = titleRowWidth.floatValue - idWidth.floatValue
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        item.title ?: "",
                        modifier = Modifier.widthIn(max = titleMaxWidth.floatValue.dp),
                        color = Color(0xFF444444),
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The ID's measured width is only read when the title row next reports its
                    // size.
                    Text(
                        "ID:(${item.id})",
                        modifier = Modifier.onSizeChanged { size ->
                            idWidth.floatValue = localDensity.run { size.width.toDp().value }
                        },
                        color = Color(0xFFBEBEBE),
                        fontSize = 12.sp
                    )
                }

            }
            // Only sort values 1 and 3 have labels; any other value shows an empty type.
            val sortStr = when (item.sort) {
                1 -> {
                    "店铺全场"
                }
                3 -> {
                    "单品券"
                }
                else -> {
                    ""
                }
            }

            Text(
                "所属类型: $sortStr",
                color = Color(0xFF999999),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(top = 5.dp)

            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "剩余数量: ${item.num}",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Outside edit mode, this opens EditCouponAct with the coupon under "resetData",
                // and the result comes back through this card's own launcher.
                InlineContentText(
                    "编辑",
                    TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    ),
                    2,
                    {
                        Icon(
                            Icons.Default.Edit,
                            contentDescription = "",
                            tint = Color(0xFF999999),
                            modifier = Modifier.size(12.dp)
                        )
                    },
                    textModifier = Modifier.clip(
                        RoundedCornerShape(
                            50
                        )
                    ).clickable {
                        if (!showEdit) {
                            dataLauncher.launch(
                                Intent(context, EditCouponAct::class.java).apply {
                                    putExtra("resetData", item)
                                }
                            )
                        }
                    }.padding(
                        horizontal = 10.dp,
                        vertical = 5.dp
                    )
                )
            }
            // padding comes before background, so the 1 dp divider stops short of the right edge
            // by the text-button start padding.
            Spacer(
                modifier = Modifier.fillMaxWidth()
                    .height(1.dp)
                    .padding(
                        end = ButtonDefaults.TextButtonContentPadding.calculateLeftPadding(LayoutDirection.Ltr)
                    ).background(Color(0xFFE6E6E6))
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    end = ButtonDefaults.TextButtonContentPadding.calculateRightPadding(LayoutDirection.Ltr)
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    "是否显示",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
                // checked reflects is_show == 1 and is never flipped locally. Outside edit mode a
                // tap only asks switchClick to open the confirm dialog for this coupon's ID, so
                // the switch moves only after the list data changes.
                Switch(
                    modifier = Modifier.scale(0.75f),
                    checked = (item.is_show == 1),
                    onCheckedChange = {
                        if (!showEdit) {
                            switchClick(item.id.toString())
                        }
                    },
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(0xFFFFFFFF),
                        checkedTrackColor = Color(0xFF48BB64),
                        uncheckedThumbColor = Color(0xFFFFFFFF),
                        uncheckedTrackColor = Color(0xFFE7E7E7),
                        uncheckedBorderColor = Color(0xFFC7C7C7),
                        disabledCheckedThumbColor = Color(0xAFFFFFFF),
                        disabledCheckedTrackColor = Color(0xAF48BB64),
                        disabledUncheckedThumbColor = Color(0xAFFFFFFF),
                        disabledUncheckedTrackColor = Color(0xAFE7E7E7)
                    )
                )
            }
        }
    }
}

/**
 * 删除优惠券确认弹框
 * @param onConfirm Function0<Unit>
 * @param onCancel Function0<Unit>
 */
@Composable
internal fun DeleteCouponDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Delete confirmation. Its no-op onDismissRequest leaves closing to the onConfirm and
    // onDismiss callbacks the caller passes in.
    CustomDialogWithTwoBtn(
        title = "提示",
        content = "删除优惠券后用户将无法再领取",
        onDismissRequest = {},
        onConfirm = {
            onConfirm()
        },
        onCancel = {
            onDismiss()
        },
        cancelText = "取消",
        confirmText = "删除"
    )
}

/**
 * 更改优惠券的显示状态
 * @param onConfirm Function0<Unit>
 * @param onCancel Function0<Unit>
 */
@Composable
private fun ShowCouponDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Visibility-change confirmation. Its button texts come from CustomDialogWithTwoBtn's
    // defaults, and onDismissRequest is a no-op, so closing depends on the caller's callbacks.
    CustomDialogWithTwoBtn(
        title = "提示",
        content = "确认是否要改变显示状态",
        onDismissRequest = {},
        onConfirm = {
            onConfirm()
        },
        onCancel = {
            onCancel()
        }
    )
}
