/*
 * Builds the goods management screens. ManageGoodsScreen shows goods on sale or off sale under two
 * tabs, and GoodsSearchScreen searches goods by keyword, with a history whose entries can be
 * deleted. Both hand loading, paging, retry and row actions to ManageGoodsViewModel. The search
 * results are drawn by GoodsListContent, which turns the view model's UiState into an error view
 * and collects three single-event flows: list loads, state changes and count edits. Edit and
 * detail actions first fetch the goods detail, then open another activity, and an edit result
 * triggers a reload of the list. One SnackbarHostState per screen carries messages, drawn on top
 * by ToastContent.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.RelevanceGoodsDataBean
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.HistoryItem
import com.galdeza.providence.viewmodel.ManageGoodsViewModel
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.DefaultErrorContent
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.SwipeLazyColumn
import com.galdeza.ui.components.SwipeLazyColumnState
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** 商品管理的列表类型：出售中（"1"）与已下架（"2"） */
private val goodsTypes = listOf("1" to "出售中", "2" to "已下架")

/**
 * 商品管理：按类型分页的商品列表，可上下架、修改数量、编辑，右上角进入商品搜索
 */
@Composable
fun ManageGoodsScreen(viewModel: ManageGoodsViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // This scope, the snackbar host and the swipe state are handed to the content object below, so
    // its messages and list gestures belong to this screen.
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val swipeLazyColumnState = rememberSwipeLazyColumnState()
    // Passed on as a State rather than a value, so the content always reads the latest list state
    // when it recomposes.
    val goodsListState = viewModel.goodsListState.stateFlow.collectAsState()
    // The selected list type is "1" or "2", as in goodsTypes. Reading .value here recomposes the
    // screen whenever the view model changes it.
    val type = viewModel.type.collectAsState().value
    // 编辑页或搜索页返回时，按需刷新列表
    val activityResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra("needRefresh", true) != false) {
            viewModel.refresh(context, "")
        }
    }
    // Keyed only on viewModel, so the content object is built once per view model and holds the
    // launcher, scope, context and states it was created with. It is then invoked with the current
    // type on every recomposition.
    val content = remember(viewModel) {
        ManageGoodsScreenContent(
            viewModel, snackbarHostState, swipeLazyColumnState, viewModel.goodsListSingleState,
            viewModel.changeGoodsStateSingleState, viewModel.editGoodsAttrSingleState, context,
            activityResultLauncher, coroutineScope, goodsListState
        )
    }
    // The Box stacks the snackbar layer over the page; the Column keeps the page below the status
    // bar.
    Box(Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            Row(Modifier.fillMaxWidth().background(Color.White), verticalAlignment = Alignment.CenterVertically) {
                // ManageGoodsActions receives onBack and the same result launcher, so activities
                // it opens report back through the refresh check above.
                ManageGoodsActions(onBack, activityResultLauncher, context)
                Text("商品管理", Modifier.weight(1f), color = Color(0xFF333333), fontSize = 17.sp)
                // The title's weight(1f) takes the spare width, leaving the actions at the left
                // and the edit button at the right.
                ManageGoodsEditButton(context)
            }
            // An unknown type gives -1 from indexOfFirst, and coerceAtLeast(0) then marks the
            // first tab. For example, type "" highlights 出售中.
            TabRow(selectedTabIndex = goodsTypes.indexOfFirst { it.first == type }.coerceAtLeast(0), containerColor = Color.White) {
                goodsTypes.forEach { (value, title) ->
                    Tab(selected = value == type, onClick = {
                        if (value != type) {
                            // The new type is stored before refresh is called, and the empty
                            // keyword reloads the full list.
                            viewModel.type.value = value
                            viewModel.refresh(context, "")
                        }
                    }, text = { Text(title) })
                }
            }
            // The content draws the list for the type read in this composition.
            content(type)
        }
        // Drawn last in the Box so snackbars sit above the list.
        ToastContent(Modifier.fillMaxSize(), snackbarHostState)
    }
}

/**
 * 商品搜索：搜索历史（可删除），按关键字搜索商品；返回时把是否需要刷新交给调用方
 */
@Composable
fun GoodsSearchScreen(viewModel: ManageGoodsViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // One host serves the whole search screen; ToastContent at the end draws it.
    val snackbarHostState = remember { SnackbarHostState() }
    val swipeLazyColumnState = rememberSwipeLazyColumnState()
    val goodsListState = viewModel.goodsListState.stateFlow.collectAsState()
    // A null history list becomes empty, and GoodsSearchHistory then draws nothing.
    val history = viewModel.searchHistoryListData.collectAsState().value.list.orEmpty()
    // The keyword and the searched flag survive configuration changes. The flag switches the body
    // between results and history.
    val keyword = rememberSaveable { mutableStateOf("") }
    val searched = rememberSaveable { mutableStateOf(false) }
    // Any RESULT_OK counts here, unlike the manage screen's needRefresh check.
    // setNeedRefresh(true) records that something changed, and the results reload for the keyword
    // still in the field.
    val activityResultLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.setNeedRefresh(true)
            viewModel.refresh(context, keyword.value)
        }
    }
    // Blank text is stored but not searched. For example, "  " sends no request and leaves the
    // view as it was, while "shoe" switches to results and reloads with it.
    val search = { text: String ->
        keyword.value = text
        if (text.isNotBlank()) {
            searched.value = true
            viewModel.refresh(context, text)
        }
    }
    Box(Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        Column(Modifier.fillMaxSize().statusBarsPadding()) {
            Row(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                // Erasing the text, by typing or with the clear icon, returns to the history view.
                // The keyboard's search action runs the same search as tapping a history entry.
                TextField(
                    value = keyword.value,
                    onValueChange = {
                        keyword.value = it
                        if (it.isEmpty()) searched.value = false
                    },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("搜索商品名称") },
                    leadingIcon = { ManageGoodsSearchIcon() },
                    trailingIcon = {
                        if (keyword.value.isNotEmpty()) {
                            IconButton(onClick = {
                                keyword.value = ""
                                searched.value = false
                            }) { ManageGoodsClearIcon() }
                        }
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { search(keyword.value) })
                )
                // Cancel only calls onBack and does not clear the field.
                TextButton(onClick = onBack) { ManageGoodsCancelText() }
            }
            if (searched.value) {
                // The keyword goes in as actionType. The retry, load-more and refresh lambdas read
                // keyword.value when they fire, not when they are composed. Edit and detail both
                // call getGoodsDetail first; only its success starts EditShopAct (through the
                // launcher, so a result reloads the list) or GoodsDetailActivity, passing the
                // detail as a Parcelable extra. A failure goes to GoodsDetailErrorLambda as a
                // snackbar.
                GoodsListContent(
                    actionType = keyword.value,
                    pageType = viewModel.pageType.collectAsState().value,
                    searchType = viewModel.searchType.collectAsState().value,
                    snackbarHostState = snackbarHostState,
                    swipeLazyColumnState = swipeLazyColumnState,
                    uiState = goodsListState.value.state,
                    goodsListSingleState = viewModel.goodsListSingleState,
                    changeGoodsStateSingleState = viewModel.changeGoodsStateSingleState,
                    editGoodsAttrSingleState = viewModel.editGoodsAttrSingleState,
                    goodsListHasNextPage = viewModel.goodsListHasNextPage,
                    goodsList = viewModel.goodsList,
                    onRetry = { viewModel.retry(context, keyword.value) },
                    onLoadMore = { viewModel.loadMore(context, keyword.value) },
                    onRefresh = { viewModel.refresh(context, keyword.value) },
                    changeGoodsState = { id, state -> viewModel.changeGoodsState(id, state) },
                    editGoodsAttr = { id, count -> viewModel.editGoodsAttr(id, count) },
                    editGoods = { id ->
                        viewModel.getGoodsDetail(id, { goodsDetail ->
                            activityResultLauncher.launch(
                                Intent(context, com.galdeza.providence.activity.EditShopAct::class.java)
                                    .putExtra("goodsDetail", goodsDetail as android.os.Parcelable)
                            )
                        }, GoodsDetailErrorLambda(coroutineScope, snackbarHostState))
                    },
                    goodsDetail = { id ->
                        viewModel.getGoodsDetail(id, { goodsDetail ->
                            context.startActivity(
                                Intent(context, com.galdeza.providence.activity.GoodsDetailActivity::class.java)
                                    .putExtra("goodsDetail", goodsDetail as android.os.Parcelable)
                            )
                        }, GoodsDetailErrorLambda(coroutineScope, snackbarHostState))
                    }
                )
            } else {
                // Deleting an entry is a suspend call, so it is launched on the screen's scope; a
                // tap on an entry runs search with its text.
                GoodsSearchHistory(history, onSearch = search, onDelete = { item ->
                    coroutineScope.launch { deleteGoodsSearchHistory(context, item) }
                })
            }
        }
        ToastContent(Modifier.fillMaxSize(), snackbarHostState)
    }
}

/**
 * Lists past searches newest first. Tapping a row searches its text again, and the icon deletes
 * it. When the history is empty nothing is drawn, not even the heading.
 */
@Composable
private fun GoodsSearchHistory(history: List<HistoryItem>, onSearch: (String) -> Unit, onDelete: (HistoryItem) -> Unit) {
    if (history.isEmpty()) return
    Column(Modifier.fillMaxWidth().background(Color.White).padding(15.dp)) {
        Text("搜索历史", color = Color(0xFF333333), fontSize = 15.sp)
        // 最新的搜索记在最后，显示时放在最前
        history.asReversed().forEach { item ->
            Row(
                Modifier.fillMaxWidth().clickable { onSearch(item.history) }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(item.history, Modifier.weight(1f), color = Color(0xFF666666), fontSize = 14.sp)
                // The delete icon sits at the row's end because the text's weight(1f) takes the
                // rest of the width.
                IconButton(onClick = { onDelete(item) }) { ManageGoodsClearIcon() }
            }
        }
    }
}

/** 商品详情获取失败时在 Snackbar 中提示 */
class GoodsDetailErrorLambda(
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : suspend (Boolean, String, Exception?) -> Unit {
    /**
     * The callback is itself suspend, yet it launches showGoodsSnackbar on the given scope, so it
     * returns without waiting for the snackbar to go away.
     */
    override suspend fun invoke(noNet: Boolean, message: String, exception: Exception?) {
        coroutineScope.launch { showGoodsSnackbar(snackbarHostState, noNet, message) }
    }
}

/**
 * 商品列表：刷新、加载更多、出错重试；条目可上下架、修改数量、编辑、查看详情（动态搜索时只看详情）
 */
@Composable
fun GoodsListContent(
    actionType: String,
    pageType: String,
    searchType: String,
    snackbarHostState: SnackbarHostState,
    swipeLazyColumnState: SwipeLazyColumnState,
    uiState: UiState,
    goodsListSingleState: MviSingleStateFlow<ApiRequestState>,
    changeGoodsStateSingleState: MviSingleStateFlow<ApiRequestState>,
    editGoodsAttrSingleState: MviSingleStateFlow<ApiRequestState>,
    goodsListHasNextPage: StateFlow<Boolean>,
    goodsList: List<RelevanceGoodsDataBean>?,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    changeGoodsState: (String, String) -> Unit,
    editGoodsAttr: (String, String) -> Unit,
    editGoods: (String) -> Unit,
    goodsDetail: (String) -> Unit
) {
    val scope = rememberCoroutineScope()
    val errorContentState = rememberErrorContentState()
    // errorMessage starts as "" and is filled in by the list collector. The next four states
    // record which goods the put-away and count dialogs act on, and whether each dialog is open.
    val errorMessage = remember { mutableStateOf<String?>("") }
    val showPutAwayDialog = remember { mutableStateOf(false) }
    val currentGoodsId = remember { mutableStateOf("") }
    val currentGoodsState = remember { mutableStateOf("") }
    val showEditCountDialog = remember { mutableStateOf(false) }
    // Holds an index into goodsList. It is set by EditCountClickAction when a row's count button
    // is tapped, and it picks countItem below.
    val currentClickIndex = remember { mutableIntStateOf(0) }
    // Each flow is collected for as long as its state object stays the same; a new object cancels
    // and restarts the collection. The list collector gets the swipe state, the next-page flag and
    // errorMessage. The other two each get the open flag of the dialog they belong to.
    LaunchedEffect(goodsListSingleState) {
        goodsListSingleState.flow.collect(GoodsListLaunchCollector1<Any>(scope, swipeLazyColumnState, goodsListHasNextPage, snackbarHostState, errorMessage))
    }
    LaunchedEffect(changeGoodsStateSingleState) {
        changeGoodsStateSingleState.flow.collect(GoodsListLaunchCollector2<Any>(scope, snackbarHostState, showPutAwayDialog))
    }
    LaunchedEffect(editGoodsAttrSingleState) {
        editGoodsAttrSingleState.flow.collect(GoodsListLaunchCollector3<Any>(scope, snackbarHostState, showEditCountDialog))
    }
    // Runs on every recomposition, so the error view follows the latest uiState. Any state not
    // listed, such as success, maps to NONE.
    errorContentState.updateErrorType(
        when (uiState) {
            is UiState.LOADING -> ErrorType.LOADING
            is UiState.ERROR -> ErrorType.OTHER
            is UiState.EMPTY -> ErrorType.EMPTY
            is UiState.UNCONNECTED -> ErrorType.NETWORK
            else -> ErrorType.NONE
        }
    )
    // Goods stay visible even while a reload is loading or has failed. Only a null or empty list
    // falls back to the error content.
    if (!goodsList.isNullOrEmpty()) {
        SwipeLazyColumn(
            state = swipeLazyColumnState,
            onRefresh = { onRefresh() },
            onLoadMore = { onLoadMore() },
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Rows are keyed by position. The dynamic search case (pageType "search" with
            // searchType "dynamic") only opens details; every other case gets the full manage row.
            // The index bound into EditCountClickAction is what later selects countItem.
            itemsIndexed(goodsList) { index, item ->
                if (pageType == "search" && searchType == "dynamic") {
                    SearchGoodsItem(keyword = actionType, bean = item, onGoodsDetailClick = SearchGoodsDetailClick(goodsDetail))
                } else {
                    ManageGoodsItem(
                        keyword = actionType,
                        bean = item,
                        onPutAwayDialogOpen = PutAwayDialogOpener(showPutAwayDialog, currentGoodsId, currentGoodsState),
                        onEditCountClick = EditCountClickAction(index, showEditCountDialog, currentClickIndex),
                        onEditGoodsInfoClick = EditGoodsInfoClickHandler(editGoods),
                        onGoodsDetailClick = ManageGoodsDetailClick(goodsDetail)
                    )
                }
            }
        }
    } else {
        // The retry label is 重试 for every error type here, EMPTY included.
        DefaultErrorContent(
            errorContentState = errorContentState,
            errorMsg = errorMessage.value.orEmpty(),
            retryString = "重试",
            onRetry = onRetry
        )
    }
    // currentGoodsState is the row's state before the change. "1" means on sale, so the dialog
    // asks to take the goods down; any other value asks to put them up. Confirm only calls
    // changeGoodsState and does not clear showPutAwayDialog itself.
    if (showPutAwayDialog.value) {
        CustomDialogWithTwoBtn(
            title = "提示",
            content = if (currentGoodsState.value == "1") "确认下架该商品？" else "确认上架该商品？",
            onCancel = { showPutAwayDialog.value = false },
            onDismiss = { showPutAwayDialog.value = false },
            onConfirm = { changeGoodsState(currentGoodsId.value, currentGoodsState.value) }
        )
    }
    // getOrNull guards against an index beyond the list. For example, index 5 on a refreshed list
    // of 3 rows gives null, and the count dialog is not drawn.
    val countItem = goodsList?.getOrNull(currentClickIndex.intValue)
    if (showEditCountDialog.value && countItem != null) {
        // The typed count is remembered per goods id and starts from the row's count. The input
        // filter keeps only digits, so "1a2" becomes "12", and an empty field is sent as "".
        // Confirm does not close the dialog itself.
        val count = remember(countItem.id) { mutableStateOf(countItem.count.orEmpty()) }
        CustomDialogWithTwoBtn(
            title = "修改数量",
            contentView = {
                TextField(
                    value = count.value,
                    onValueChange = { count.value = it.filter(Char::isDigit) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            },
            onCancel = { showEditCountDialog.value = false },
            onDismiss = { showEditCountDialog.value = false },
            onConfirm = { editGoodsAttr(countItem.id.orEmpty(), count.value) }
        )
    }
}

/**
 * The shared body of both row kinds: an 80dp rounded image, then the title (at most two lines,
 * ellipsised), the price and the stock. Null fields show as empty text; for example, a null price
 * reads ¥.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun GoodsItemInfo(bean: RelevanceGoodsDataBean, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        GlideImage(
            model = bean.simg, contentDescription = null,
            modifier = Modifier.size(80.dp).clip(RoundedCornerShape(6.dp))
        )
        // Fixed gap between image and text; the text column's weight(1f) takes the rest of the
        // row.
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(bean.title.orEmpty(), color = Color(0xFF333333), fontSize = 15.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            Text("¥${bean.price.orEmpty()}", color = Color(0xFFFF3355), fontSize = 15.sp)
            Text("库存 ${bean.count.orEmpty()}", color = Color(0xFF999999), fontSize = 12.sp)
        }
    }
}

/** 搜索结果条目（动态关联商品）：只能查看详情 */
@Composable
fun SearchGoodsItem(keyword: String, bean: RelevanceGoodsDataBean, onGoodsDetailClick: (String) -> Unit) {
    // The whole row opens details with the goods id, or "" when the id is null.
    GoodsItemInfo(bean, Modifier.fillMaxWidth().background(Color.White).clickable { onGoodsDetailClick(bean.id.orEmpty()) }.padding(10.dp))
}

/** 管理列表条目：上下架、修改数量、编辑，点击查看详情 */
@Composable
fun ManageGoodsItem(
    keyword: String,
    bean: RelevanceGoodsDataBean,
    onPutAwayDialogOpen: (String, String) -> Unit,
    onEditCountClick: () -> Unit,
    onEditGoodsInfoClick: (String) -> Unit,
    onGoodsDetailClick: (String) -> Unit
) {
    Column(Modifier.fillMaxWidth().background(Color.White)) {
        // Only the info block opens details. The action bar below has its own buttons, so a tap on
        // the bar does not open details.
        GoodsItemInfo(bean, Modifier.fillMaxWidth().clickable { onGoodsDetailClick(bean.id.orEmpty()) }.padding(10.dp))
        HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFE6E6E6))
        Row(Modifier.fillMaxWidth().padding(horizontal = 5.dp), horizontalArrangement = Arrangement.End) {
            // The current state is passed along so the dialog can word its question. State "1"
            // shows 下架; any other value, null included, shows 上架.
            TextButton(onClick = { onPutAwayDialogOpen(bean.id.orEmpty(), bean.state.orEmpty()) }) {
                Text(if (bean.state == "1") "下架" else "上架", color = Color(0xFF666666))
            }
            // The count button passes no id. The goods are identified by the row index bound in
            // EditCountClickAction.
            TextButton(onClick = onEditCountClick) { Text("修改数量", color = Color(0xFF666666)) }
            // Edit passes the id to editGoods, which fetches the detail before any screen opens.
            TextButton(onClick = { onEditGoodsInfoClick(bean.id.orEmpty()) }) { Text("编辑", color = Color(0xFF666666)) }
        }
    }
}
