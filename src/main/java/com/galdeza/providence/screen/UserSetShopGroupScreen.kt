/*
 * Shows bottom-sheet pickers for goods categories (three levels) and shop categories (two levels),
 * plus a length-limited text field and a three-field input dialog. Each picker keeps its picks,
 * the list on screen and a tab index in saveable state. It passes these to
 * GroupBottomSheetContent, which draws the title, confirm button and tab header, and fills the
 * body with ShowBottomSheetView. The goods picker fetches each lower level through loadGroupList,
 * while the shop picker reads lower levels from each item's child list. Both pickers report
 * problems by writing a message into toastMsg, which a LaunchedEffect turns into a snackbar.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.galdeza.core.songLE
import com.galdeza.data.net.bean.ClassifyItem
import com.galdeza.providence.activity.EditItem
import com.galdeza.providence.activity.user_info_bottom_height
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getGoodsGroup
import com.galdeza.ui.components.ToastContent

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 商品分组选择弹窗
 * @param tab1list  一级分类集合
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GoodsGroupBottomSheet(
    tab1list: List<ClassifyItem>,
    goBack: () -> Unit,
    rightClick: (ClassifyItem, ClassifyItem, ClassifyItem) -> Unit,
) {
    // This scope is tied to the composition and runs the suspend work below: scrollToItem calls
    // and the category load.
    val coroutineScope = rememberCoroutineScope()
    // Partial expansion stays allowed, so the sheet can open half-way before being dragged up.
    val bottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = false)// 设置为true将跳过部分展开

    // The same host is read by ToastContent below, so any snackbar shown here appears inside the
    // sheet.
    val snackbarHostState = remember { SnackbarHostState() }

    //tab数据
    val toastMsg = remember { mutableStateOf("") }
    // 0, 1 and 2 mean the first, second and third level. The value picks the list shown, the
    // LazyListState used and the header tab drawn as selected.
    val selectIndex = rememberSaveable { mutableStateOf(0) }//默认选择一级分类
    // The placeholder has a blank id, so onConfirm treats it as no pick, and its title is what the
    // tab header shows until a real item is chosen.
    val selectTab1 =
        rememberSaveable { mutableStateOf(ClassifyItem("", "请选择")) }
    val selectTab2 =
        rememberSaveable { mutableStateOf(ClassifyItem("", "请选择")) }
    val selectTab3 =
        rememberSaveable { mutableStateOf(ClassifyItem("", "请选择")) }
    // loadGroupList sets this to true for the whole delay and fetch, and the flag controls
    // LoadDialog.
    val showLoading =
        rememberSaveable { mutableStateOf(false) }//tab2 tab3数据加载中

    // Holds whichever level is on screen, and is swapped between tab1list, tab2list and tab3list
    // as tabs change. With no remember key, only the first tab1list seeds it, but tab1Click later
    // assigns the parameter's current value.
    val tabList = rememberSaveable {
        mutableStateOf(tab1list)
    }
    // These hold the last lists loaded for the current first and second picks. They are reused
    // when a tab or a repeated pick returns to that level, so no new load is made.
    val tab2list =
        rememberSaveable { mutableStateOf(emptyList<ClassifyItem>()) }
    val tab3list =
        rememberSaveable { mutableStateOf(emptyList<ClassifyItem>()) }

    // Each level has its own scroll state, so the list on screen keeps its position per level; tab
    // header clicks reset the chosen level to the top.
    val tab1ListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val tab2ListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val tab3ListState = androidx.compose.foundation.lazy.rememberLazyListState()
    // Set to false while a load runs and passed to the rows as enabled, so no second load can
    // start from a row tap during that time.
    val tabClickEnable = remember { mutableStateOf(true) }


    //tab1
    val tab1Click: () -> Unit = {
        if (selectIndex.value != 0) {
            // A coroutine is needed because scrollToItem suspends; the list and index are set
            // first so the scroll applies to the list just shown.
            coroutineScope.launch {
                tabList.value = tab1list
                selectIndex.value = 0
                tab1ListState.scrollToItem(0)
            }
        }
    }
    //tab2
    val tab2Click: () -> Unit = {
        if (selectIndex.value != 1) {
            // An empty second-level list means no first-level item has loaded yet, so the tab does
            // not switch and a prompt is shown instead.
            if (tab2list.value.isNotEmpty()) {
                coroutineScope.launch {
                    tabList.value = tab2list.value
                    selectIndex.value = 1
                    tab2ListState.scrollToItem(0)
                }
            } else {
                // Only the message is set here; the LaunchedEffect keyed on toastMsg shows it.
                toastMsg.value = "请选择一级分类"
            }
        }
    }
    //tab3
    val tab3Click: () -> Unit = {
        if (selectIndex.value != 2) {
            // Same rule one level down: the third tab opens only after a second-level item has
            // loaded its children.
            if (tab3list.value.isNotEmpty()) {
                coroutineScope.launch {
                    tabList.value = tab3list.value
                    selectIndex.value = 2
                    tab3ListState.scrollToItem(0)
                }
            } else {
                toastMsg.value = "请选择二级分类"
            }
        }
    }

    //确定
    val onConfirm: () -> Unit = {
        val tab1id = selectTab1.value.id
        val tab2id = selectTab2.value.id
        val tab3id = selectTab3.value.id
        if (tab1id.isNullOrBlank()) {
            // The checks run from the top level down, so only the first missing level is reported.
            // For example, with levels one and two picked and level three still the placeholder,
            // the third-level message is shown and rightClick is not called.
            toastMsg.value = "请选择一级分类"
        } else if (tab2id.isNullOrBlank()) {
            toastMsg.value = "请选择二级分类"
        } else if (tab3id.isNullOrBlank()) {
            toastMsg.value = "请选择三级分类"
        } else {
            //返回选中的标签
            rightClick(selectTab1.value, selectTab2.value, selectTab3.value)
        }
    }

    // Tab titles come from the current picks, so a placeholder title is shown until a real item
    // replaces it. Dismissing the sheet only calls goBack.
    GroupBottomSheetContent(
        sheetState = bottomSheetState,
        tab1Item = selectTab1.value,
        tab2Item = selectTab2.value,
        tab3Item = selectTab3.value,
        tab1Click = tab1Click,
        tab2Click = tab2Click,
        tab3Click = tab3Click,
        selectIndex = selectIndex.value,
        confirmText = "确定",
        onConfirm = onConfirm,
        onDismissRequest = { goBack() }
    ) {
        // Bottom alignment lays the snackbar from ToastContent over the lower edge of the list
        // rather than below it.
        Box(contentAlignment = Alignment.BottomCenter) {
            // Any selectIndex other than 0 or 1 uses the third scroll state.
            ShowBottomSheetView(
                list = tabList.value,// 默认使用主界面数据
                state = if (selectIndex.value == 0) tab1ListState else if (selectIndex.value == 1) tab2ListState else tab3ListState,
                onItemClick = {
                    if (it.id.isNullOrBlank()) {
                        // Rows with a blank id are turned away before any branch, so they never
                        // become a pick or a load request.
                        toastMsg.value = "系统维护中, 请稍候再试"
                    } else {
                        // A repeated tap on the current first pick skips the fetch. selectTab1
                        // changes only after a successful load, so tab2list already holds that
                        // item's children.
                        if (selectIndex.value == 0 && it == selectTab1.value) {
                            //点击tab1item,走跳转tab2逻辑
                            selectIndex.value = 1
                            tabList.value = tab2list.value
                            selectTab1.value = it
                        } else if (selectIndex.value == 1 && it == selectTab2.value) {
                            //点击tab2item,走跳转tab3逻辑
                            selectIndex.value = 2
                            tabList.value = tab3list.value
                            selectTab2.value = it
                        } else if (selectIndex.value == 2) {
                            //点击tab3item,保存选中值
                            selectTab3.value = it
                        } else {
                            //加载下一级分类
                            val selectItem = it
                            // Reached for a new pick on level 0 or level 1: the item's id is sent
                            // to loadGroupList, and the state changes only if a non-empty list
                            // comes back.
                            coroutineScope.launch {
                                // Row taps are disabled before the delay inside loadGroupList
                                // begins, so a double tap does not start two fetches.
                                tabClickEnable.value = false
                                // loadGroupList calls the last lambda only on success with items;
                                // on an error the message goes to toastMsg and the picks and tab
                                // stay as they were.
                                loadGroupList(
                                    selectItem.id.orEmpty(),
                                    showLoading,
                                    { msg -> toastMsg.value = msg }
                                ) { list ->
                                    if (selectIndex.value == 0) {
                                        // selectIndex is read when the result arrives. A new first
                                        // pick resets both lower picks and clears tab3list, so the
                                        // third tab prompts again until a second-level item is
                                        // loaded.
                                        selectTab1.value = selectItem
                                        selectTab2.value = ClassifyItem("", "请选择")
                                        selectTab3.value = ClassifyItem("", "请选择")
                                        tab2list.value = list
                                        tab3list.value = emptyList()
                                        selectIndex.value = 1
                                        tabList.value = list
                                    } else {
                                        // A new second pick keeps the first pick and resets only
                                        // the third level before moving to the third tab.
                                        selectTab2.value = selectItem
                                        selectTab3.value = ClassifyItem("", "请选择")
                                        tab3list.value = list
                                        selectIndex.value = 2
                                        tabList.value = list
                                    }
                                }
                                // Row taps are turned back on once loadGroupList returns, whether
                                // it showed a list or an error.
                                tabClickEnable.value = true
                            }
                        }
                    }
                },
                tabClickEnable.value
            )
            //toast提示信息
            LaunchedEffect(toastMsg.value) {
                // The effect restarts whenever the text changes. showSnackbar suspends until the
                // snackbar goes, and then the text is cleared so the same message can fire again.
                // Setting the same text while it is still showing leaves the key unchanged and
                // shows nothing new.
                if (toastMsg.value.isNotEmpty()) {
                    snackbarHostState.showSnackbar(toastMsg.value)
                    toastMsg.value = ""
                }
            }
            //加载框
            if (showLoading.value) {
                // The dialog stays composed as long as showLoading is true, which covers the 400
                // ms delay and the fetch.
                LoadDialog()
            }
            //提示框
            ToastContent(
                modifier = Modifier,
                snackbarHostState = snackbarHostState
            )
        }
    }
}

/**
 * 店铺分组选择弹窗
 * @param tab1list  一级分类集合
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopGroupBottomSheet(
    tab1list: List<ClassifyItem>,
    goBack: () -> Unit,
    rightClick: (ClassifyItem, ClassifyItem) -> Unit,
) {
    // The shop picker keeps the same state pattern as the goods picker, but with two levels and no
    // fetch: second-level items come from the first pick's child list.
    val coroutineScope = rememberCoroutineScope()
    val bottomSheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = false)// 设置为true将跳过部分展开

    val snackbarHostState = remember { SnackbarHostState() }

    //tab数据
    val toastMsg = remember { mutableStateOf("") }
    val selectIndex = rememberSaveable { mutableStateOf(0) }//默认选择一级分类
    val selectTab1 =
        rememberSaveable {
            mutableStateOf(
                ClassifyItem(
                    "",
                    "请选择"
                )
            )
        }
    // The blank title leaves the second tab label empty until a first-level item with children is
    // picked, which sets the placeholder title at the branch below.
    val selectTab2 =
        rememberSaveable { mutableStateOf(ClassifyItem("", "")) }
    val showLoading =
        rememberSaveable { mutableStateOf(false) }//tab2数据加载中

    // Each starting item is rebuilt from its id, title and child. Row taps are later matched
    // against selectTab1 with ==.
    val tabList = rememberSaveable {
        val map = tab1list.map {
            ClassifyItem(
                it.id,
                it.title,
                it.child,
            )//这里应当是一个新对象, 简单复制即可
        }
        mutableStateOf(map)
    }
    // Filled from the child list of the current first pick, and reused when the second tab or the
    // same first item is tapped again.
    val tab2list =
        rememberSaveable { mutableStateOf(emptyList<ClassifyItem>()) }

    val tab1ListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val tab2ListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val tabClickEnable = remember { mutableStateOf(true) }


    //tab1
    val tab1Click: () -> Unit = {
        if (selectIndex.value != 0) {
            coroutineScope.launch {
                tabList.value = tab1list
                selectIndex.value = 0
                tab1ListState.scrollToItem(0)
            }
        }
    }
    //tab2
    val tab2Click: () -> Unit = {
        if (selectIndex.value != 1) {
            // The second tab opens only once a first-level item with children has filled tab2list.
            if (tab2list.value.isNotEmpty()) {
                coroutineScope.launch {
                    tabList.value = tab2list.value
                    selectIndex.value = 1
                    tab2ListState.scrollToItem(0)
                }
            } else {
                toastMsg.value = "请选择一级分类"
            }
        }
    }

    //确定
    val onConfirm: () -> Unit = {
        val tab1id = selectTab1.value.id
        val tab2list = selectTab1.value.child
        if (tab1id.isNullOrBlank()) {
            // A first pick with no children is returned right away together with selectTab2, which
            // at that point is the blank item set when that leaf was picked. Only a first pick
            // that has children also needs a second pick.
            toastMsg.value = "请选择一级分类"
        } else if (tab2list.isNullOrEmpty()) {
            //返回选中的标签
            rightClick(selectTab1.value, selectTab2.value)
        } else {
            // For example, a first pick with three children and a second pick still on the
            // placeholder gives the second-level message and no callback.
            val tab2id = selectTab2.value.id
            if (tab2id.isNullOrBlank()) {
                toastMsg.value = "请选择二级分类"
            } else {
                //返回选中的标签
                rightClick(selectTab1.value, selectTab2.value)
            }
        }
    }


    // The second tab is enabled only when the first pick has children. No tab3Click is passed, so
    // the header draws two tabs.
    GroupBottomSheetContent(
        sheetState = bottomSheetState,
        tab1Item = selectTab1.value,
        tab2Item = selectTab2.value,
        tab2Enabled = selectTab1.value.child?.isNotEmpty() ?: false,
        selectIndex = selectIndex.value,
        tab1Click = tab1Click,
        tab2Click = tab2Click,
        confirmText = "确定",
        onConfirm = onConfirm,
        onDismissRequest = { goBack() }
    ) {
        Box(contentAlignment = Alignment.BottomCenter) {
            // Level 0 uses the first scroll state and every other index uses the second.
            ShowBottomSheetView(
                list = tabList.value,   // 默认使用主界面数据
                state = if (selectIndex.value == 0) tab1ListState else tab2ListState,
                onItemClick = {
                    if (it.id.isNullOrBlank()) {
                        toastMsg.value = "系统维护中, 请稍候再试"
                    } else {
                        // An item is matched by equality against the current pick, so tapping the
                        // same first-level item with children again only switches tabs and keeps
                        // the second-level choice.
                        if (selectIndex.value == 0 && it == selectTab1.value && !it.child.isNullOrEmpty()) {
                            //点击tab1item,走跳转tab2逻辑
                            selectIndex.value = 1
                            // The cached child list is shown again without being rebuilt from the
                            // item.
                            tabList.value = tab2list.value
                            selectTab1.value = it
                        } else if (selectIndex.value == 1) {
                            //点击tab2item,保存选中值
                            selectTab2.value = it
                        } else {
                            when (selectIndex.value) {
                                // The level-0 branch covers a first-level item that differs from
                                // the current pick, or one with no children.
                                0 -> {
                                    // A leaf stays on the first tab as the final pick. The second
                                    // pick and its list are cleared, which also disables the
                                    // second tab through tab2Enabled.
                                    if(it.child.isNullOrEmpty()) {
                                        selectTab1.value = it
                                        selectTab2.value = ClassifyItem("", "")
                                        tab2list.value = emptyList()
                                    }
                                    else {
                                        // An item with children moves straight to the second level
                                        // with its child list, which is not null here because the
                                        // check above failed. The second pick is reset to the
                                        // placeholder.
                                        selectIndex.value = 1
                                        tabList.value = it.child!!
                                        selectTab1.value = it
                                        selectTab2.value = ClassifyItem("", "请选择")
                                        tab2list.value = it.child!!
                                    }
                                }

                                1 -> {
                                    selectTab2.value = it
                                }
                            }
                        }
                    }
                },
                tabClickEnable.value
            )
            //加载框
            if (showLoading.value) {
                // Loading is never started in this picker, but the dialog follows the same flag as
                // in the goods picker.
                LoadDialog()
            }
            //toast提示信息
            LaunchedEffect(toastMsg.value) {
                // This uses the same show-then-clear snackbar cycle as the goods picker.
                if (toastMsg.value.isNotEmpty()) {
                    snackbarHostState.showSnackbar(toastMsg.value)
                    toastMsg.value = ""
                }
            }
            //提示框
            ToastContent(
                modifier = Modifier,
                snackbarHostState = snackbarHostState
            )
        }
    }
}


/**
 * 加载分组数据
 */
private suspend fun loadGroupList(
    groupId: String,
    showLoading: MutableState<Boolean>,
    showError: (String) -> Unit,
    showList: (List<ClassifyItem>) -> Unit
) {
    // The flag is set before the delay so the loading dialog covers both the pause and the
    // request.
    showLoading.value = true
    //延迟加载
    delay(400)
    // The result carries a state and optional data, and each branch below ends in exactly one call
    // to showError or showList.
    val result = getGoodsGroup(groupId)
    // SUCCESS with items goes to showList. SUCCESS with a null or empty list gives the no-content
    // message. FAILURE shows either the no-network text or the repository's own message, depending
    // on its net flag. Any other state gives a general failure text.
    if (result.state is RepositoryState.SUCCESS) {
        if (result.data != null && result.data?.list != null) {
            if (result.data?.list?.isEmpty() == true) {
                showError("分类暂无可选内容,请联系客服")
            } else {
                // Each entry is turned into a ClassifyItem built from its id and title only.
                val appResponse0 = result.data?.list!!.map {
                    ClassifyItem(it.id, it.title)
                }
                showList(appResponse0)
            }
        } else {
            showError("分类暂无可选内容,请联系客服")
        }
    } else if (result.state is RepositoryState.FAILURE) {

        if ((result.state as RepositoryState.FAILURE).net) {
            showError("当前无网络")
        } else {
            showError((result.state as RepositoryState.FAILURE).message)
        }
    } else {
        showError("分类内容,加载失败")
    }
    // The flag is cleared after whichever branch ran, provided getGoodsGroup returned normally.
    showLoading.value = false
}

/**
 * 显示弹窗内容
 */
@Composable
private fun ShowBottomSheetView(
    list: List<ClassifyItem>,
    state: LazyListState,
    onItemClick: (ClassifyItem) -> Unit,
    enabled: Boolean = true
) {
    // A 1 dp grey rule sits above a row of fixed height user_info_bottom_height, so long lists
    // scroll inside that height.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //这里加上一条1dp的顶部线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color(0xFFEAEAEA))
        )

        // The row height does not depend on the list length, so an empty level still keeps the
        // sheet the same size.
        Row(
            Modifier
                .fillMaxWidth()
                .height(user_info_bottom_height),
            Arrangement.Start, Alignment.Top
        ) {
            // The caller swaps in one LazyListState per level, so this list resumes at that
            // level's own scroll position.
            LazyColumn(
                //这里的列表使用滚动状态
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                state = state
            ) {
                //遍历列表
                items(
                    list.size,
                    contentType = {
                        0 //列表都是同种布局, 入参用0做标识
                    }
                ) { index ->
                    val item = list[index]
                    // A null title is drawn as empty text. Because clickable comes before padding,
                    // the 12 dp vertical padding is part of the tap area, and taps are ignored
                    // while enabled is false.
                    Text(
                        text = item.title ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = enabled) { onItemClick(item) }
                            .padding(vertical = 12.dp),
                        fontSize = 14.sp,
                        color = Color(0xFF151721)
                    )
                }
            }
        }
    }
}


/**
 * 底部弹窗内容
 * 标题栏
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupBottomSheetContent(
    containerColor: Color = Color.White,
    contentColor: Color = Color.White,
    sheetState: SheetState,
    tab1Item: ClassifyItem? = null,
    tab2Item: ClassifyItem? = null,
    tab3Item: ClassifyItem? = null,
    tab1Click: () -> Unit,
    tab2Click: (() -> Unit?)? = null,
    tab3Click: (() -> Unit?)? = null,
    tab1Enabled: Boolean = true,
    tab2Enabled: Boolean = true,
    tab3Enabled: Boolean = true,
    selectIndex: Int = 0,
    confirmText: String = "",
    onConfirm: (() -> Unit?)? = null,
    confirmEnabled: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The whole header is passed as the dragHandle, so it takes the place of the default handle at
    // the top of the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = ShapeDefaults.Medium,// 圆角
        containerColor = containerColor,
        contentColor = contentColor,
        scrimColor = Color(0x99000000), // 指定弹框外部的遮罩颜色
        dragHandle = {
            //顶部提示栏
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // 创建引用
                val (titleRef, confirmRef, line, tabRow) = createRefs()

                // Linked to both parent edges, the title is centered across the full header width.
                Text(
                    text = "分类选择",
                    modifier = Modifier
                        .constrainAs(titleRef) {
                            top.linkTo(parent.top, margin = 12.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    color = Color(0xFF151721),
                    textAlign = TextAlign.Center
                )
                //确认按钮
                Button(
                    onClick = { onConfirm?.invoke() },
                    modifier = Modifier
                        .constrainAs(confirmRef) {
                            // The button sits at the top right and its bottom is tied to the
                            // title's bottom, so it lines up with the title row. If onConfirm is
                            // null, a tap does nothing.
                            top.linkTo(parent.top)
                            end.linkTo(parent.end, margin = 2.dp)
                            bottom.linkTo(titleRef.bottom)
                        },
                    enabled = confirmEnabled,
                    //圆角
                    shape = RoundedCornerShape(14.dp),
                    //按钮的背景色和内容color
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFE6097),
                        contentColor = Color.White,
                        disabledContainerColor = Color(0xFFFFBADA),
                        disabledContentColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 18.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = confirmText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                }

                //分割线
                Divider(
                    modifier = Modifier
                        .constrainAs(line) {
                            // The divider starts 12 dp under the title and stretches between the
                            // parent edges at 0.5 dp high.
                            top.linkTo(titleRef.bottom, margin = 12.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                            height = Dimension.value(0.5.dp)
                        },
                    thickness = 0.5.dp
                )

                // The tabs start at the left edge under the divider, each as wide as its own
                // label.
                Row(
                    modifier = Modifier
                        .constrainAs(tabRow) {
                            top.linkTo(line.bottom)
                            start.linkTo(parent.start)
                        }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The first tab is always enabled by default and always calls tab1Click.
                    GroupBottomSheetTab(
                        tab1Item?.title,
                        selected = selectIndex == 0,
                        enabled = tab1Enabled,
                        onClick = {
                            tab1Click.invoke()
                        }
                    )
                    // If tab2Click is null, a tap on the second tab does nothing.
                    GroupBottomSheetTab(
                        tab2Item?.title,
                        selected = selectIndex == 1,
                        enabled = tab2Enabled,
                        onClick = {
                            if (tab2Enabled) {
                                tab2Click?.invoke()
                            } else {
                                tab1Click.invoke()
                            }
                        }
                    )
                    // The third tab is drawn only when a handler is given, which is how the same
                    // header serves both the two-level and three-level pickers.
                    if (tab3Click != null) {
                        GroupBottomSheetTab(
                            tab3Item?.title,
                            selected = selectIndex == 2,
                            enabled = tab3Enabled,
                            onClick = {
                                if (tab3Enabled) {
                                    tab3Click.invoke()
                                } else {
                                    tab2Click?.invoke()
                                }
                            }
                        )
                    }
                }
            }
        },
        //去除BottomSheet弹窗顶部安全距离
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        content = content,
    )
}

//Tab
@Composable
private fun GroupBottomSheetTab(
    name: String? = null,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {

    // The indicator is tied to the button's start and end, so the 16 dp bar is centered under the
    // label and sits 2 dp above the button's bottom.
    ConstraintLayout(Modifier) {
        val (button, indicator) = createRefs()
        TextButton(
            onClick = onClick,
            modifier = Modifier
                .constrainAs(button) {
                    // The button wraps its label's width and is at least 54 dp high through
                    // heightIn.
                    width = Dimension.wrapContent
                    height = Dimension.fillToConstraints
                }
                .heightIn(min = 54.dp),
            enabled = enabled,
            content = {
                Text(
                    text = name ?: "",
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.W500 else FontWeight.Normal,
                    color = Color(0xFF151721)
                )
            }
        )
        // When not selected the bar is drawn with a fully transparent colour rather than removed,
        // so switching tabs does not shift the layout.
        Box(
            modifier = Modifier
                .background(color = if (selected) Color(0xFFFF0000) else Color(0x00FFFFFF))
                .height(2.dp)
                .constrainAs(indicator) {
                    start.linkTo(button.start)
                    end.linkTo(button.end)
                    width = Dimension.value(16.dp)
                    height = Dimension.value(2.dp)
                    bottom.linkTo(button.bottom, margin = 2.dp)
                }
        )

    }

}


/**
 * Text is written straight into the caller's editText, so the caller reads input from its own
 * state. Pass a remembered FocusRequester to move focus here from outside.
 */
@Composable
fun AddGoodsItemEditText(
    editText: MutableState<String>,
    textColor: Color = Color(0xFF999999),
    fontSize: TextUnit = 15.sp,
    maxLength: Int? = 20,
    textAlign: TextAlign = TextAlign.Start,
    keyboardType: KeyboardType = KeyboardType.Text,
    //edittext 内容为空时展示
    hint: String = "",
    hintColor: Color = Color(0xFF999999),
    requester: FocusRequester = FocusRequester(),
) {


    // The delegated var makes each assignment below write editText.value.
    var stateText by editText

    TextField(
        //要显示的内容
        value = stateText,
        onValueChange = {
            if (keyboardType == KeyboardType.Text) {
                // A null maxLength falls back to 20. With maxLength 5, a sixth character is
                // refused: songLE is called and the field keeps its five characters.
                if (it.length > (maxLength ?: 20)) {
                    //已经超过最大长度,保持原长度
                    songLE("输入的内容过长")
                } else {
                    stateText = it
                }
            } else if (keyboardType == KeyboardType.Number) {
                // Number input must also parse as a Long unless it is empty, so the field can
                // still be cleared. For example, 20 nines pass the length limit of 20 but exceed
                // the Long range, so they get the invalid-number message. For any keyboardType
                // other than Text or Number, neither branch runs and the text never changes.
                if (it.length > (maxLength ?: 20)) {
                    //已经超过最大长度,保持原长度
                    songLE("输入的内容过长")
                } else if (it.isNotEmpty() && it.toLongOrNull() == null) {
                    songLE("输入的数字无效")
                } else {
                    stateText = it
                }
            }
        },//输入框内容发生变化时回调
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFEFEFEF))
            .focusRequester(requester),
        textStyle = LocalTextStyle.current.copy(fontSize = fontSize, textAlign = textAlign),
        placeholder = {
            Text(
                text = hint,
                color = hintColor,
                fontSize = fontSize,
                textAlign = textAlign
            )
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = ImeAction.Done,// 键盘动作
        ),
        singleLine = true,
        shape = MaterialTheme.shapes.small,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color(0xFFFFFF),
            unfocusedContainerColor = Color(0xFFFFFF),
            disabledContainerColor = Color(0xFFFFFF),
            errorContainerColor = Color(0xFFFFFF),
            focusedIndicatorColor = Color(0xEBEBEB),
            unfocusedIndicatorColor = Color(0xEBEBEB),
            disabledIndicatorColor = Color(0xEBEBEB),
            errorIndicatorColor = Color(0xEBEBEB),
            focusedPlaceholderColor = textColor,
            unfocusedPlaceholderColor = textColor,
            disabledPlaceholderColor = textColor,
            errorPlaceholderColor = textColor,
            focusedSupportingTextColor = Color.Transparent,
        )
    )
}


/**
 * 添加参数对话框
 */
@Composable
fun AddGoodsItemDialog(
    dialogTitle: String = "添加通用参数",
    onOKClick: (String, String) -> Unit,
    onDismissRequest: () -> Unit,
    list: List<EditItem>
) {
    // The three fields are saveable, so text typed in the dialog is kept across recreation.
    var key by rememberSaveable { mutableStateOf("") }
    var title by rememberSaveable { mutableStateOf("") }
    var value by rememberSaveable { mutableStateOf("") }
    // Dialog calls onDismissRequest on a back press or an outside tap, and the cancel button below
    // calls the same handler.
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
                .padding(16.dp)
        ) {
            Text(
                text = dialogTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
            )
            TextField(value = key, onValueChange = { key = it }, singleLine = true)
            TextField(value = title, onValueChange = { title = it }, singleLine = true)
            TextField(value = value, onValueChange = { value = it }, singleLine = true)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onDismissRequest) {
                    Text(text = "取消")
                }
                // OK hands key and value to onOKClick. Nothing here closes the dialog afterwards;
                // it stays until the caller stops composing it.
                TextButton(onClick = { onOKClick(key, value) }) {
                    Text(text = "确定")
                }
            }
        }
    }
}
