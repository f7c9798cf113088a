/*
 * Builds the goods edit form: picker rows for goods and shop categories, carousel and detail image
 * grids, text fields, switches, a list of extra parameters, a save button and a delete action.
 * Each field starts from the view model's goodsDetail and lives in saveable Compose state, while
 * the image lists and the parameter list are owned by the view model. Saving hands the current
 * values, the recorded positions of checked sections, their focus requesters and a scroll callback
 * to checkToUpdate, whose callback then calls updateGoodsInfo. Picked images come back through
 * onActivityResult into setSelectImage, and a successful save or delete ends the screen with a
 * needRefresh result.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galdeza.providence.viewmodel.EditShopViewModelUpdateGoodsInfo3
import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.ClassifyItem
import com.galdeza.data.net.bean.GoodsClassify
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.ShopClassify
import com.galdeza.providence.screen.AddGoodsItemDialog
import com.galdeza.providence.screen.GoodsGroupBottomSheet
import com.galdeza.providence.screen.LoadDialog
import com.galdeza.providence.screen.ShopGroupBottomSheet
import com.galdeza.providence.viewmodel.EditShopViewModel
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.CustomDialogWithTwoBtn
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.widget.ToastUtil

/**
 * Light divider between form rows, inset by indent on both sides.
 */
@Composable
fun Line(
    thickness: Dp = DividerDefaults.Thickness,
    indent: Dp = 10.dp
) {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = indent),
        thickness = thickness,
        color = Color(0xFFE6E6E6)
    )
}

/**
 * Gives the focused, unfocused, disabled and error states the same container, placeholder and
 * indicator colors, so a field looks alike whatever its state.
 */
@Composable
fun shopTextFieldColors(): TextFieldColors {
    return TextFieldDefaults.colors(
        focusedContainerColor = Color(0xFFFFFF),
        unfocusedContainerColor = Color(0xFFFFFF),
        disabledContainerColor = Color(0xFFFFFF),
        errorContainerColor = Color(0xFFFFFF),
        focusedPlaceholderColor = Color(0xFF999999),
        unfocusedPlaceholderColor = Color(0xFF999999),
        disabledPlaceholderColor = Color(0xFF999999),
        errorPlaceholderColor = Color(0xFF999999),
        focusedIndicatorColor = Color(0xEBEBEB),
        unfocusedIndicatorColor = Color(0xEBEBEB),
        disabledIndicatorColor = Color(0xEBEBEB),
        errorIndicatorColor = Color(0xEBEBEB)
    )
}

/**
 * Hosts the goods edit form; all form state lives inside its setContent block and results go back
 * to the caller through setResult.
 */
class EditShopAct: BaseActivity() {

    val viewModel by viewModels<EditShopViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars; the root content applies navigation bar
        // padding itself.
        WindowCompat.setDecorFitsSystemWindows(window,false)

        // A goods record whose is_del is "-1" closes the screen at once with a toast, before any
        // content is set.
        if (viewModel.goodsDetail.is_del == "-1") {
            ToastUtil.showToast(this@EditShopAct,"商品已删除")
            finish()
            return
        }

        setContent {

            // Shared by the scrolling column and the scroll callback given to the save check.
            val scrollState = rememberScrollState(0)

            val context = LocalContext.current

            // Scope for the scroll animation that the save check's callback launches.
            val coroutineScope = rememberCoroutineScope()

            LightStatusBars(true)

            // Each form value starts from goodsDetail with null read as an empty string, and
            // rememberSaveable keeps it across configuration changes.
            var groupName by rememberSaveable { mutableStateOf(viewModel.goodsDetail.group_name?:"") }

            var groupDialogShow by rememberSaveable { mutableStateOf(false) }

            // Stays null until the first tap on the goods category row loads it, then is reused,
            // so later taps reopen the sheet without fetching again.
            var groupData by rememberSaveable { mutableStateOf<ListData<GoodsClassify>?>(null) }

            var groupIndex by rememberSaveable {
                mutableStateOf(0)
            }

            // Id of the third-level goods category, the value sent on save; groupName only holds
            // the display text.
            var groupId3 by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.groupid3?:"")
            }

            var cateName by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.cate_name?:"")
            }

            var shopDialogShow by rememberSaveable { mutableStateOf(false) }

            var shopData by rememberSaveable { mutableStateOf<ListData<ShopClassify>?>(null) }

            var shopIndex by rememberSaveable {
                mutableStateOf(0)
            }

            // holds the selected category id: the second level when present, otherwise the first
            var categoryName by rememberSaveable {
                mutableStateOf(
                    if (!viewModel.goodsDetail.category_id2.isNullOrBlank()){
                        viewModel.goodsDetail.category_id2?:""
                    }else{
                        viewModel.goodsDetail.category_id?:""
                    }
                )
            }

            // The carousel list belongs to the view model, so the grid and the save check read the
            // same entries.
            val mediaList = viewModel.mediaList

            var mediaIndex by rememberSaveable {
                mutableStateOf(0)
            }

            var title by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.title?:"")
            }

            var titleIndex by rememberSaveable {
                mutableStateOf(0)
            }

            // Focus requesters for the title, price and freight fields are passed to the save
            // check.
            val titleFocusRequester = remember { FocusRequester() }

            var ads by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.ads?:"")
            }

            var price by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.price?:"")
            }

            var priceIndex by rememberSaveable {
                mutableStateOf(0)
            }

            val priceFocusRequester = remember { FocusRequester() }

            var prices by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.prices?:"")
            }

            var kg by rememberSaveable { mutableStateOf(viewModel.goodsDetail.kg?:"") }

            // On only when the stored minimum parses to a number above one, so "3" turns it on,
            // while "1", null or non-numeric text leaves it off.
            var minBuyFlag by rememberSaveable { mutableStateOf((viewModel.goodsDetail.min_buy_num?.toIntOrNull()?:0)>1) }

            // Falls back to 2 when the stored minimum is missing or unparseable, so turning the
            // switch on starts the field at 2.
            var minBuyNum by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.min_buy_num?.toIntOrNull()?:2)
            }

            // On when the stored state is exactly "2".
            var stateOn by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.state == "2")
            }

            val detailMediaList = viewModel.detailMediaList

            var detailIndex by rememberSaveable {
                mutableStateOf(0)
            }

            var yunfei by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.yunfei?:"")
            }

            var yunfeiIndex by rememberSaveable {
                mutableStateOf(0)
            }

            val freightFocusRequester = remember { FocusRequester() }

            var unit by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.unit?:"")
            }

            // On unless is_refund is exactly "1", so a missing value counts as refundable.
            var refundOn by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.is_refund != "1")
            }

            var weight by rememberSaveable { mutableStateOf(0f) }


            val editList = viewModel.editList

            // Holds one focus requester per parameter row at the same index as in editList; rows
            // are added and removed in both lists together below, and that keeps the indexes
            // matched.
            val focusRequester = remember { editList.map{ FocusRequester() }.toMutableStateList() }

            val snackbarHostState = remember {
                SnackbarHostState()
            }
            // Set only by a failed delete, and cleared by its snackbar effect once shown.
            var msg by remember {
                mutableStateOf("")
            }

            // The cast assumes the loading flow always holds an MviState that wraps a UiState.
            val loadState = viewModel.loadingState.stateFlow.collectAsState().value
            val state = (loadState as MviState<UiState>).state

            var editDialogShow by rememberSaveable { mutableStateOf(false) }

            // what the carousel cells and the form checks have to say, shown in the snackbar
            val toastMsg = remember { mutableStateOf("") }
            // where each checked part of the form sits in the scrolling column
            val positions = remember { mutableStateMapOf<String, Int>() }
            // Records each tagged section's y offset inside the scrolling column whenever it is
            // laid out; the save check gets these offsets, with 0 for any section not yet
            // recorded.
            fun Modifier.position(key: String) = onGloballyPositioned { positions[key] = it.positionInParent().y.toInt() }

            var loadShow by rememberSaveable { mutableStateOf(false) }



            // groupData is non-null here because the row's click handler opens the sheet only
            // after it has been set.
            if (groupDialogShow) {
                val groupDialogData = groupData!!.list!!.map { ClassifyItem(it.id, it.title) }
                // Picking three levels shows their titles joined by spaces and keeps only the
                // third level's id.
                GoodsGroupBottomSheet(groupDialogData,
                    goBack = {groupDialogShow = false},
                    rightClick = { tab1: ClassifyItem, tab2: ClassifyItem, tab3: ClassifyItem ->
                        groupName = "${tab1.title} ${tab2.title} ${tab3.title}"
                        groupId3 = tab3.id?:""
                        groupDialogShow = false
                    }
                )}

            if (shopDialogShow) {
                // Turns each shop category and its children into the two-level list the sheet
                // shows.
                val shopDialogData = shopData!!.list!!.map { shop ->
                    ClassifyItem(
                        shop.id,
                        shop.title,
                        shop.child?.map { ClassifyItem(it.id, it.title) }
                    )
                }
                // A non-blank second-level id makes the row show both titles and store that id;
                // otherwise only the first level's title and id are used, so picking A then child
                // B gives "A B" and B's id.
                ShopGroupBottomSheet(shopDialogData,
                    goBack = {shopDialogShow = false},
                    rightClick = { tab1: ClassifyItem, tab2: ClassifyItem ->
                        cateName = if (!tab2.id.isNullOrBlank()){
                            "${tab1.title} ${tab2.title}"
                        }else{
                            tab1.title.toString()
                        }
                        categoryName = if (!tab2.id.isNullOrBlank()){
                            tab2.id?:""
                        }else{
                            tab1.id?:""
                        }
                        shopDialogShow = false
                    }
                )
            }


            // Delete is offered only for goods that already have an id; the empty label hides it
            // for new goods.
            val deleteText = if (!viewModel.goodsDetail.id.isNullOrBlank()) "删除" else ""
            // Tapping delete only opens the confirmation dialog through loadShow; nothing is
            // removed until the user confirms.
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                title = "新增商品",
                titleBackgroundColor = Color.White,
                back = { finish() },
                moreText = deleteText,
                moreTextColor = Color(0xFFFC1541),
                moreTextShowBackground = false,
                moreClick = { loadShow = true},
                contentView = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                    ) {
                        // Loads the goods categories on first use; a failure puts the server
                        // message into the snackbar and leaves the sheet closed.
                        EditShopSelectRow("商品分类", groupName, Modifier.position("group")) {
                            if (groupData != null) groupDialogShow = true
                            else viewModel.getGoodsGroupData(
                                successCallback = { groupData = it; groupDialogShow = true },
                                failCallback = { _, m, _ -> toastMsg.value = m.orEmpty() })
                        }
                        Line()
                        // Loads shop categories the same lazy way.
                        EditShopSelectRow("店铺分类", cateName, Modifier.position("cate")) {
                            if (shopData != null) shopDialogShow = true
                            else viewModel.getShopGroupData(
                                successCallback = { shopData = it; shopDialogShow = true },
                                failCallback = { _, m, _ -> toastMsg.value = m.orEmpty() })
                        }
                        Line()
                        EditShopTitle("商品轮播图（第一个为视频）", Modifier.position("media"))
                        // The height covers whole rows of three 110 dp cells, rounding up: 4 items
                        // give (4 + 2) / 3 = 2 rows, or 220 dp, and 0 items take no space. Grid
                        // scrolling is off because the outer column scrolls.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            modifier = Modifier.fillMaxWidth().height((((mediaList.size + 2) / 3) * 110).dp),
                            userScrollEnabled = false
                        ) {
                            // EditShopItemContent returns a cell function that is called here with
                            // the grid scope and the index.
                            items(mediaList.size) { i ->
                                EditShopItemContent(mediaList, mediaList, context, this@EditShopAct, toastMsg)(this, i)
                            }
                        }
                        Line()
                        // The title, price and freight rows carry position tags and focus
                        // requesters, so the save check can scroll to them and focus them.
                        EditShopInputRow("商品名称", title, { title = it }, Modifier.position("title"), focusRequester = titleFocusRequester)
                        EditShopInputRow("商品卖点", ads, { ads = it })
                        EditShopInputRow("售价", price, { price = it }, Modifier.position("price"), KeyboardType.Decimal, priceFocusRequester)
                        EditShopInputRow("原价", prices, { prices = it }, keyboardType = KeyboardType.Decimal)
                        EditShopInputRow("库存", kg, { kg = it }, keyboardType = KeyboardType.Number)
                        EditShopInputRow("单位", unit, { unit = it })
                        EditShopInputRow("运费", yunfei, { yunfei = it }, Modifier.position("freight"), KeyboardType.Decimal, freightFocusRequester)
                        EditShopSwitchRow("起购数量", minBuyFlag) { minBuyFlag = it }
                        if (minBuyFlag) {
                            // Only text that parses as an integer is stored; anything else, an
                            // empty field included, is dropped and the last number stays.
                            EditShopInputRow("最少购买", minBuyNum.toString(), { v -> v.toIntOrNull()?.let { minBuyNum = it } }, keyboardType = KeyboardType.Number)
                        }
                        EditShopSwitchRow("暂不上架", stateOn) { stateOn = it }
                        EditShopSwitchRow("支持退款", refundOn) { refundOn = it }
                        EditShopTitle("商品参数")
                        // Editing a parameter writes a copy of the entry with the new value back
                        // at index i.
                        editList.forEachIndexed { i, item ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                EditShopInputRow(
                                    item.title, item.value, { editList[i] = item.copy(value = it) },
                                    Modifier.weight(1f), focusRequester = focusRequester.getOrNull(i), hint = item.subtitle
                                )
                                // Only parameters added through the dialog are created with
                                // showRemove set. Removal drops the focus requester at the same
                                // index before the item, so both lists stay aligned.
                                if (item.showRemove) {
                                    TextButton(onClick = {
                                        focusRequester.removeAt(i)
                                        viewModel.removeEditItem(item)
                                    }) { Text("删除", color = Color(0xFFFC1541)) }
                                }
                            }
                        }
                        TextButton(onClick = { editDialogShow = true }) { Text("添加参数", color = Color(0xFF333333)) }
                        Line()
                        EditShopTitle("商品详情图", Modifier.position("detail"))
                        // Uses the same rounded-up row height as the carousel grid.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            modifier = Modifier.fillMaxWidth().height((((detailMediaList.size + 2) / 3) * 110).dp),
                            userScrollEnabled = false
                        ) {
                            items(detailMediaList.size) { i ->
                                val item = detailMediaList[i]
                                Box(Modifier.size(110.dp), contentAlignment = Alignment.Center) {
                                    // Tapping a cell runs the handler that PreviewOrPickAction
                                    // builds for that index.
                                    FilledIconButton(
                                        onClick = PreviewOrPickAction(detailMediaList, i, toastMsg, context, this@EditShopAct),
                                        modifier = Modifier.size(100.dp),
                                        shape = RoundedCornerShape(4.dp),
                                        colors = IconButtonDefaults.filledIconButtonColors(Color.Transparent, Color.Transparent)
                                    ) { ShopItemPreviewIcon(item) }
                                    // The delete badge appears only on cells that already hold a
                                    // URL.
                                    if (item.url.isNotBlank()) {
                                        Box(Modifier.size(110.dp), contentAlignment = Alignment.TopEnd) {
                                            FilledIconButton(
                                                onClick = RemoveDetailItemAction(item, this@EditShopAct),
                                                modifier = Modifier.size(22.dp),
                                                colors = IconButtonDefaults.filledIconButtonColors(Color.Transparent, Color.Transparent)
                                            ) { Icon(Icons.Outlined.Delete, contentDescription = "delete", tint = Color(0xffe95420)) }
                                        }
                                    }
                                }
                            }
                        }
                        // toastMsg is cleared first because the snackbar effect is keyed on its
                        // value, and an unchanged message would not restart it. Form values go in
                        // as new state holders built from the current values, together with
                        // section offsets, focus requesters and a callback that animates the
                        // column to a given y. When the check's callback runs, it forwards the
                        // values to updateGoodsInfo. Success shows a toast, returns needRefresh
                        // and closes; failure shows the server message or a default text.
                        Button(
                            onClick = {
                                toastMsg.value = ""
                                viewModel.checkToUpdate(
                                    groupId3, categoryName, mediaList, mutableStateOf(title), mutableStateOf(ads),
                                    mutableStateOf(price), mutableStateOf(prices), mutableStateOf(kg), mutableStateOf(minBuyFlag),
                                    mutableStateOf(minBuyNum), mutableStateOf(stateOn), detailMediaList, mutableStateOf(yunfei),
                                    mutableStateOf(unit), mutableStateOf(refundOn),
                                    positions["group"] ?: 0, positions["cate"] ?: 0, positions["media"] ?: 0, positions["title"] ?: 0,
                                    positions["price"] ?: 0, positions["detail"] ?: 0, positions["freight"] ?: 0,
                                    titleFocusRequester, priceFocusRequester, freightFocusRequester, groupId3, categoryName,
                                    toastMsg, focusRequester,
                                    scrollTo = { y -> coroutineScope.launch { scrollState.animateScrollTo(y.toInt()) } }
                                ) { state, title, ads, price, prices, kg, yunfei, unit, minBuyNum, _, _, banner, info, others, categoryId, isRefund, groupId ->
                                    viewModel.updateGoodsInfo(
                                        state, title, ads, price, prices, kg, yunfei, unit, minBuyNum, banner, info, others,
                                        categoryId, isRefund, groupId,
                                        successCallback = {
                                            ToastUtil.showToast(this@EditShopAct, "商品保存成功")
                                            setResult(RESULT_OK, Intent().putExtra("needRefresh", true))
                                            finish()
                                        },
                                        failCallback = { _, m, _ -> toastMsg.value = m ?: "商品保存失败" },
                                        prepareUpdateList = EditShopViewModelUpdateGoodsInfo3(viewModel)::invoke
                                    )
                                }
                            },
                            modifier = Modifier.fillMaxWidth().padding(15.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFC1541))
                        ) { Text("保存", color = Color.White) }
                    }
                }
            )

            // Bottom-aligned overlay drawn above the form, holding the loading dialog, the other
            // dialogs and the snackbar.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {

                // Shown while the view model reports LOADING.
                if (state is UiState.LOADING) {
                    LoadDialog()
                }

                if (editDialogShow) {
                    // Adding a parameter appends a focus requester before the item, keeping it in
                    // step with editList; the dialog receives the current list.
                    AddGoodsItemDialog(
                        onOKClick = { value1: String, value2: String ->
                            focusRequester.add(FocusRequester())
                            viewModel.addEditItem(EditItem(value1, value = value2, showRemove = true))
                            editDialogShow = false
                                   }, onDismissRequest = { editDialogShow = false },
                        list = editList
                    )
                }

                if (loadShow) {
                    // The dialog closes right after delGoods is called, without waiting for the
                    // result. A successful delete returns needRefresh and closes the screen, and a
                    // failure shows its message only when that message is non-empty.
                    CustomDialogWithTwoBtn(
                        title = "提示",
                        content = "确认是否要删除此商品?",
                        onDismissRequest = {
                            loadShow = false
                        },
                        onConfirm = {
                            viewModel.delGoods({
                                ToastUtil.showToast(this@EditShopAct,"商品删除成功")
                                val intent = Intent()
                                intent.putExtra("needRefresh",true)
                                setResult(RESULT_OK,intent)
                                finish()
                            }, failCallback = { _, m, _ ->
                                if (!m.isNullOrEmpty()) {
                                    msg = m
                                }
                            })
                            loadShow = false
                        },
                        onCancel = {
                            loadShow = false
                        }
                    )
                }

                // Keyed on msg; the text is cleared once the snackbar closes, so a repeated error
                // text shows again, and an empty string shows nothing.
                LaunchedEffect(msg) {
                    if (msg.isNotEmpty()) {
                        snackbarHostState.showSnackbar(msg)
                        msg = ""
                    }
                }

                // Unlike msg, this value is not cleared after it is shown, which is why the save
                // button resets it before each check.
                LaunchedEffect(toastMsg.value) {
                    if (toastMsg.value.isNotBlank()) snackbarHostState.showSnackbar(toastMsg.value)
                }

                // Snackbar host that both effects above post into.
                ToastContent(
                    modifier = Modifier,
                    snackbarHostState = snackbarHostState,
                )
            }

        }



    }

    // dark text for filled values, light grey for empty ones
    private fun String.titleColor(): Color = Color(if (isNotBlank()) 0xFF333333 else 0xFFC7C7C7)


    /**
     * Handles only request code 100 when data is present; the list under select_result is then
     * required, and a non-empty list is turned into local files and passed to setSelectImage with
     * the result code as text.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && data != null) {
            val select = data.getParcelableArrayListExtra<Parcelable>("select_result")!!
            if (select.isNotEmpty()) {
                val ls = mediasLocalFile(select,this@EditShopAct)

                viewModel.setSelectImage(resultCode.toString(),ls)
            }
        }
    }

}

/** A row that opens a picker: its title, and the chosen value or a hint. */
@Composable
private fun EditShopSelectRow(label: String, value: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 15.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color(0xFF333333), fontSize = 15.sp)
        // A blank value shows the placeholder in light grey, and a chosen value shows in dark
        // text.
        Text(
            value.ifBlank { "请选择" }, Modifier.weight(1f), textAlign = TextAlign.End, fontSize = 14.sp,
            color = Color(if (value.isNotBlank()) 0xFF333333 else 0xFFC7C7C7)
        )
    }
}

/**
 * Section heading of the form, padded to line up with the rows.
 */
@Composable
private fun EditShopTitle(text: String, modifier: Modifier = Modifier) {
    Text(text, modifier.padding(horizontal = 15.dp, vertical = 10.dp), color = Color(0xFF333333), fontSize = 15.sp)
}

/** A labelled text field of the goods form. */
@Composable
private fun EditShopInputRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    focusRequester: FocusRequester? = null,
    hint: String = ""
) {
    Column(modifier) {
        Row(Modifier.fillMaxWidth().padding(start = 15.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.width(80.dp), color = Color(0xFF333333), fontSize = 15.sp)
            // A focus requester is attached only when one is given. The placeholder uses the hint
            // when there is one and otherwise falls back to the label.
            TextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f).let { if (focusRequester != null) it.focusRequester(focusRequester) else it },
                placeholder = { Text(hint.ifBlank { "请输入$label" }, fontSize = 14.sp) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                colors = shopTextFieldColors()
            )
        }
        Line()
    }
}

/**
 * Label filling the row, with a switch at its end.
 */
@Composable
private fun EditShopSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), color = Color(0xFF333333), fontSize = 15.sp)
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

