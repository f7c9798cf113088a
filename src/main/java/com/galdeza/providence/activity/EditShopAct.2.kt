/*
 * Shows an edit screen for one goods record whose values come from the view model's goodsDetail,
 * unless that record is marked deleted, in which case a toast is shown and the activity closes
 * before any UI is built. Each form field is held in its own rememberSaveable state, seeded from
 * goodsDetail on first composition. Two bottom sheets write the chosen group or shop category back
 * into those states. Deleting goes through a confirmation dialog and viewModel.delGoods, and error
 * text travels through msg into a snackbar. Images picked in another activity come back through
 * onActivityResult and are passed to the view model.
 */
package com.galdeza.providence.activity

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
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

class EditShopAct: BaseActivity() {

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it for the
     * activity's lifetime, so goodsDetail and the lists survive configuration changes.
     */
    private val viewModel by viewModels<EditShopViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content draws edge to edge, so the layout below applies navigationBarsPadding to stay
        // clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window,false)

        // This check runs before setContent, and the return stops composition from starting on an
        // activity that is already finishing.
        if (viewModel.goodsDetail.is_del == "-1") {
            ToastUtil.showToast(this@EditShopAct,"商品已删除")
            finish()
            return
        }

        setContent {

            val scrollState = rememberScrollState(0)

            val context = LocalContext.current

            val coroutineScope = rememberCoroutineScope()

            LightStatusBars(true)

            // Seed values are read from goodsDetail only when the state is first created; after
            // recreation the saved value wins, so later changes to goodsDetail do not reach these
            // fields.
            var groupName by rememberSaveable { mutableStateOf(viewModel.goodsDetail.group_name?:"") }

            var groupDialogShow by rememberSaveable { mutableStateOf(false) }

            var groupData by rememberSaveable { mutableStateOf<ListData<GoodsClassify>?>(null) }

            var groupIndex by rememberSaveable {
                mutableStateOf(0)
            }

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

            // The flag is true only when min_buy_num parses to more than 1: "5" gives true, while
            // "1", null or "abc" (parsed as 0) give false.
            var minBuyFlag by rememberSaveable { mutableStateOf((viewModel.goodsDetail.min_buy_num?.toIntOrNull()?:0)>1) }

            // A missing or unparseable min_buy_num falls back to 2; "5" gives 5.
            var minBuyNum by rememberSaveable {
                mutableStateOf(viewModel.goodsDetail.min_buy_num?.toIntOrNull()?:2)
            }

            // The switch is on only when state is exactly "2"; null or any other value leaves it
            // off.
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

            var refundOn by rememberSaveable {
                // The switch is on unless is_refund is exactly "1", so null and other values also
                // count as on.
                mutableStateOf(viewModel.goodsDetail.is_refund != "1")
            }

            var weight by rememberSaveable { mutableStateOf(0f) }


            val editList = viewModel.editList

            // One FocusRequester per edit item, created once; when an item is added, a requester
            // is appended first so both lists keep matching indices.
            val focusRequester = remember { editList.map{ FocusRequester() }.toMutableStateList() }

            val snackbarHostState = remember {
                SnackbarHostState()
            }
            var msg by remember {
                mutableStateOf("")
            }

            // collectAsState recomposes on each new loading state; the cast assumes the flow
            // always emits an MviState holding a UiState.
            val loadState = viewModel.loadingState.stateFlow.collectAsState().value
            val state = (loadState as MviState<UiState>).state

            var editDialogShow by rememberSaveable { mutableStateOf(false) }

            var loadShow by rememberSaveable { mutableStateOf(false) }



            // groupData and its list must both be non-null before groupDialogShow is set true,
            // otherwise the !! calls throw during composition.
            if (groupDialogShow) {
                val groupDialogData = groupData!!.list!!.map { ClassifyItem(it.id, it.title) }
                // The callback gets three tiers. For titles A, B and C, groupName becomes "A B C"
                // and groupId3 takes C's id, or "" when that id is null.
                GoodsGroupBottomSheet(groupDialogData,
                    onDismiss = {groupDialogShow = false},
                    viewAllBlock = { tab1: ClassifyItem, tab2: ClassifyItem, tab3: ClassifyItem ->
                        groupName = "${tab1.title} ${tab2.title} ${tab3.title}"
                        groupId3 = tab3.id?:""
                        groupDialogShow = false
                    }
                )}

            if (shopDialogShow) {
                // Unlike the group sheet, each shop entry carries its children as a nested list,
                // giving two levels of choice.
                val shopDialogData = shopData!!.list!!.map { shop ->
                    ClassifyItem(
                        shop.id,
                        shop.title,
                        shop.child?.map { ClassifyItem(it.id, it.title) }
                    )
                }
                ShopGroupBottomSheet(shopDialogData,
                    onDismiss = {shopDialogShow = false},
                    viewAllBlock = { tab1: ClassifyItem, tab2: ClassifyItem ->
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


            // The delete action label is shown only for a goods record that already has an id; an
            // empty label is passed otherwise.
            val deleteText = if (!viewModel.goodsDetail.id.isNullOrBlank()) "删除" else ""
            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color.White),
                headTitle = "新增商品",
                backgroundColor = Color.White,
                backClick = { finish() },
                rightTitle = deleteText,
                rightRightColor = Color(0xFFFC1541),
                rightIconShow = false,
                rightClick = { loadShow = true},
                bodyView = {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                    ) {
                    }
                }
            )

            // Declared after the top bar, so its dialogs, loader and snackbar draw over it, with
            // the snackbar anchored at the bottom.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {

                if (state is UiState.LOADING) {
                    LoadDialog()
                }

                if (editDialogShow) {
                    // On confirm, the custom item is added to the view model's list after its
                    // FocusRequester is appended, keeping both lists in step.
                    AddGoodsItemDialog(
                        yesClick = { value1: String, value2: String ->
                            focusRequester.add(FocusRequester())
                            viewModel.addEditItem(EditItem(value1, value = value2, isCustom = true))
                            editDialogShow = false
                                   }, cancelClick = { editDialogShow = false },
                        list = editList
                    )
                }

                // loadShow controls the delete confirmation dialog, which the top bar's right
                // action opens.
                if (loadShow) {
                    CustomDialogWithTwoBtn(
                        title = "提示",
                        content = "确认是否要删除此商品?",
                        onDismissRequest = {
                            loadShow = false
                        },
                        onRightClick = {
                            viewModel.delGoods({
                                // On success the caller receives RESULT_OK with needRefresh set to
                                // true, then the activity closes.
                                ToastUtil.showToast(this@EditShopAct,"商品删除成功")
                                val intent = Intent()
                                intent.putExtra("needRefresh",true)
                                setResult(RESULT_OK,intent)
                                finish()
                            }){ code, m, _ ->
                                if (code != 0) {
                                    // Only a nonzero code puts its message into msg, which the
                                    // LaunchedEffect below then shows as a snackbar.
                                    msg = m
                                }
                            }
                            loadShow = false
                        },
                        onLeftClick = {
                            loadShow = false
                        }
                    )
                }

                // Keyed on msg; an empty message shows nothing, and msg is cleared once the
                // snackbar closes so the same error text can be shown again.
                LaunchedEffect(msg) {
                    if (msg.isNotEmpty()) {
                        snackbarHostState.showSnackbar(msg)
                        msg = ""
                    }
                }

                // Hosts the shared snackbarHostState, so any message passed to showSnackbar
                // appears here.
                ToastContent(
                    modifier = Modifier,
                    snackbarHostState = snackbarHostState,
                )
            }

        }



    }

    // dark text for filled values, light grey for empty ones
    private fun String.titleColor(): Color = Color(if (isNotBlank()) 0xFF333333 else 0xFFC7C7C7)


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 100 that carry an Intent are handled; all others are
        // ignored.
        if (requestCode == 100 && data != null) {
            // When data is present, the select_result extra must exist or the !! throws; an empty
            // selection leaves the view model unchanged.
            val select = data.getParcelableArrayListExtra<Parcelable>("select_result")!!
            if (select.isNotEmpty()) {
                // The returned Parcelables are converted to local media entries using this
                // activity as the context.
                val ls = mediasLocalFile(select,this@EditShopAct)

                // The result code is passed to the view model as text, together with the converted
                // list.
                viewModel.setSelectImage(resultCode.toString(),ls)
            }
        }
    }

}
