/*
 * Compose screens for the curriculum-vitae and certificate record lists, a photo-pick entry
 * screen, a demo screen of good and bad certificate photos, and an Intent helper that reads a
 * parcelable extra on any API level. Both record screens read their view model's state flow and
 * map its error type to a snackbar message. That message sits in lastToastText and is shown by an
 * effect keyed on it, which then clears it. The curriculum-vitae screen also shares a nullable
 * pending-delete pair with its content, and a non-null value opens DeleteDialog.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.galdeza.providence.R
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.screen.UserInfoCardView
import com.galdeza.providence.viewmodel.CertificateRecordViewModel
import com.galdeza.providence.viewmodel.CurriculumVitaeRecordViewModel
import com.galdeza.ui.components.ErrorType
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberSwipeLazyColumnState
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Three distinct result-code constants, 101 to 103, one per record kind, so a returned code can be
 * compared against each.
 */
const val CertificateRecord_RESULT_CODE = 101
const val WorkRecord_RESULT_CODE = 102
const val AwardRecord_RESULT_CODE = 103

//个人资历
@Composable
fun CurriculumVitaeRecordScreen(
    vm: CurriculumVitaeRecordViewModel,
    topBarTitle: String = "",
    name: Int,
    bottomText: String = "",//底部按钮文字
    onAdd: () -> Unit,
    onEdit: (CurriculumVitaeRecordItem) -> Unit,
    onDelete: suspend (Pair<Int, String>) -> Unit,
    onPreview: (Int, List<String>) -> Unit,
    onBack: () -> Unit,
) {
    // Collected as Compose state, so every emission of the view model's flow recomposes this
    // screen with the new list, paging flag and error type.
    val state by vm.state.collectAsState()
    // Pending snackbar text. A blank value means nothing to show, and the effect below resets it
    // to blank after showing.
    var lastToastText by remember {
        mutableStateOf("")
    }
    val scaffoldState = remember { SnackbarHostState() }
    val lazyListState = rememberLazyListState()
    val swipeLazyColumnState = rememberSwipeLazyColumnState()
    // 要删除的item
    val deleteItemState = remember { mutableStateOf<Pair<Int, String>?>(null) }
    // Delegates to deleteItemState, which is also handed to the content. When the content sets it
    // to an (Int, String) pair, the dialog further down opens.
    var deleteItem by deleteItemState
    // The item size is 0.26 of the shorter screen side, in dp. For example, a 360×780 dp screen
    // gives min 360 × 0.26 = 93.6 dp, passed on as itemWidth.
    val sizePx = with(LocalConfiguration.current) {
        min(
            screenWidthDp,
            screenHeightDp
        ).dp * 0.26f
    }
    val errorType = state.contentState.errorType
    // Runs on every recomposition while not loading. It reports to the swipe state whether more
    // pages exist and whether the load succeeded, with NONE and EMPTY both counted as success.
    if (errorType != ErrorType.LOADING) {
        swipeLazyColumnState.finish(state.hasNext, errorType == ErrorType.NONE || errorType == ErrorType.EMPTY)
        // Shown only when items are already listed. Keying on errorType fires it once per distinct
        // error. After a LOADING pass removes the effect, the same error fires again.
        if(errorType != ErrorType.NONE && state.list.isNotEmpty()) LaunchedEffect(errorType) {//非首次加载
            // EMPTY and NONE map to a blank string, which the snackbar effect ignores.
            val errorTip = when (errorType) {
                ErrorType.NONE -> ""
                ErrorType.NETWORK -> "网络未连接，刷新试试～"
                ErrorType.OTHER -> "内容获取失败，刷新试试～"
                else -> ""
            }
            lastToastText = errorTip
        }
    }else {
        // Entering a load drops any message not yet shown, so a stale error is not displayed after
        // a refresh starts.
        lastToastText = ""
    }
    // Keyed on the text, so only a change starts it. showSnackbar suspends until the bar goes
    // away, and only then is the text reset to blank. This lets an identical later message change
    // the key and show again.
    LaunchedEffect(key1 = lastToastText) {
        if (lastToastText.isNotBlank()) {
            // Dismissing the current bar first makes the new message replace it rather than wait
            // in the host's queue.
            scaffoldState.currentSnackbarData?.dismiss()
            scaffoldState.showSnackbar(lastToastText)
            lastToastText = ""
        }
    }

    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color.White),
        title = topBarTitle,
        titleBackgroundColor = Color.White,
        back = onBack,
        titleTextColor = Color(0xff333333),
    ) {
        // The content gets both the view model and its state flow as State. It also gets the
        // shared swipe, list and delete states, so refresh, paging and delete requests from inside
        // it reach this screen.
        CurriculumVitaeRecordScreenContent(
            background = name,
            title = topBarTitle,
            addButtonName = bottomText,
            vm = vm,
            screenState = vm.state.collectAsState(),
            itemWidth = sizePx,
            swipeLazyColumnState = swipeLazyColumnState,
            lazyColumnState = lazyListState,
            deleteItemState = deleteItemState,
            onPreview = onPreview,
            onEdit = onEdit,
            onAdd = onAdd,
        )
    }

    // While a pair is pending, the dialog stays up. Cancel clears it at once. Confirm awaits the
    // suspending onDelete with that pair and only then clears it, so the dialog closes after
    // deletion finishes.
    if (deleteItem != null) {
        DeleteDialog(
            onDismiss = { deleteItem = null },
            onDelete = {
                onDelete(deleteItem!!)
                deleteItem = null
            },
        )
    }
    // Hosts the snackbar driven by scaffoldState, across the full screen.
    ToastContent(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = scaffoldState,
    )
    // Routes the system back gesture to the same onBack as the top-bar back button.
    BackHandler {
        onBack()
    }
}

/**
 * Confirmation dialog. A tap outside or Cancel calls onDismiss. Confirm runs the suspending
 * onDelete in a scope tied to this dialog's composition, so the coroutine is cancelled if the
 * dialog leaves the screen.
 */
@Composable
fun DeleteDialog(onDismiss: () -> Unit, onDelete: suspend () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xfffcfcfc)),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "提示", modifier = Modifier.padding(top = 15.dp, bottom = 15.dp), fontSize = 18.sp, fontWeight = FontWeight.Medium, color = Color(0xff333333))
            Text(text = "确定要清除记录吗?", modifier = Modifier.padding(bottom = 15.dp), fontSize = 14.sp, color = Color(0xff322d2c))
            // 分割线
            Box(modifier = Modifier
                .height(1.dp)
                .width(245.dp)
                .background(Color(0xffd6d6d6))
            )
            // Two 122 dp halves plus a 1 dp divider make 245 dp, the same width as the separator
            // line above.
            Row (verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.width(122.dp), contentAlignment = Alignment.Center) {
                    TextButton(onClick = onDismiss, content = {
                        Text(text = "取消", modifier = Modifier.padding(top = 9.dp, bottom = 9.dp), fontSize = 15.sp, color = Color(0xff5b5d09))
                    })
                }
                Box(modifier = Modifier
                    .width(1.dp)
                    .height(39.dp)
                    .background(Color(0xffd6d6d6)))
                Box(modifier = Modifier.width(122.dp), contentAlignment = Alignment.Center) {
                    // onClick cannot suspend, so the suspending onDelete is launched as a
                    // coroutine here.
                    TextButton(onClick = { coroutineScope.launch { onDelete() } }, content = {
                        Text(text = "确定", modifier = Modifier.padding(top = 9.dp, bottom = 9.dp), fontSize = 15.sp, color = Color(0xff7a5709))
                    })
                }
            }
        }
        
    }

}

//证书
@Composable
fun CertificateRecordScreen(
    vm: CertificateRecordViewModel,
    selectIndex: Int = 0,
    topBarTitle: String = "",
    bottomText: String = "",//底部按钮文字
    onSelect: (Int) -> Unit,
    onAdd: () -> Unit,
    onBack: () -> Unit,

) {
    // Same state and snackbar pattern as the curriculum-vitae screen, without swipe paging.
    // Selection comes in as selectIndex and goes out through onSelect.
    val recordScreenState by vm.state.collectAsState()
    var lastToastText by remember {
        mutableStateOf("")
    }
    val scaffoldState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()
    val scrollState2 = rememberScrollState()
    val density = LocalDensity.current

    // Runs when the list changes. If the view model holds an openId, it selects the matching item,
    // then removes the id so this happens only once per id.
    LaunchedEffect(key1 = recordScreenState.list) {
        if(recordScreenState.list.isNotEmpty() && vm.openId.isNotBlank()) {
            val index = recordScreenState.list.indexOfFirst { vm.openId ==it.id }
            // Index 0 and a missing id (-1) leave the selection as is. The id is still removed
            // below either way.
            if(index > 0 && index < recordScreenState.list.size) vm.setSelectedIndex(index)
            vm.removeOpenId()
        }
    }
    // 横向滚动到选中项
    LaunchedEffect(key1 = selectIndex) {
        // The scroll offset is 76 dp per item plus 20 dp per item. For example, selectIndex 3
        // gives 228 + 60 = 288 dp, converted to pixels with the current density.
        var h = 76 * selectIndex
        if(selectIndex > 0) h += 20 * selectIndex
        // Re-runs on each new selectIndex. animateScrollTo clamps an offset past the end to the
        // maximum scroll.
        scrollState2.animateScrollTo(with(density) { h.dp.toPx() }.toInt())
    }
    // The error-to-snackbar mapping here matches the curriculum-vitae screen. It also toasts only
    // when items are already listed.
    val errorType = recordScreenState.contentState.errorType
    if (errorType != ErrorType.LOADING) {
        if(errorType != ErrorType.NONE && recordScreenState.list.isNotEmpty()) LaunchedEffect(errorType) {//非首次加载
            val errorTip = when (errorType) {
                ErrorType.NONE -> ""
                ErrorType.NETWORK -> "网络未连接，刷新试试～"
                ErrorType.OTHER -> "内容获取失败，刷新试试～"
                else -> ""
            }
            lastToastText = errorTip
        }
    }else {
        lastToastText = ""
    }
    // Shows the pending text once and resets it to blank, so a repeat of the same message can show
    // again.
    LaunchedEffect(key1 = lastToastText) {
        if (lastToastText.isNotBlank()) {
            scaffoldState.currentSnackbarData?.dismiss()
            scaffoldState.showSnackbar(lastToastText)
            lastToastText = ""
        }
    }

    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color.White),
        title = topBarTitle,
        titleBackgroundColor = Color.White,
        back = onBack,
        titleTextColor = Color(0xff333333),
    ) {
        // Both scroll states are hoisted here, so they survive recomposition of the content.
        // scrollState2 is the one scrolled by the selection effect above.
        CertificateRecordScreenContent(
            selectIndex = selectIndex,
            onItemClick = onSelect,
            onBtnClick = onAdd,
            name = topBarTitle,
            bottomText = bottomText,
            recordScreenState = recordScreenState,
            recordViewModel = vm,
            scrollState = scrollState,
            scrollState2 = scrollState2,
        )
    }
    ToastContent(
        modifier = Modifier.fillMaxSize(),
        snackbarHostState = scaffoldState,
    )
    BackHandler {
        onBack()
    }
}

/**
 * Static entry screen. The info card's photo card calls onSelectPhoto and its demo link calls
 * onShowDemo.
 */
@Composable
fun CertificateRecordSelectPhoto(
    title: String = "个人证书",
    onBack: () -> Unit,
    onShowDemo: () -> Unit,
    onSelectPhoto: () -> Unit,
) {
    // System back goes to the same onBack as the top bar.
    BackHandler {
        onBack()
    }
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0xfff6f7fb)),
        title = title,
        titleBackgroundColor = Color.White,
        back = onBack,
        titleTextColor = Color(0xff333333),
    ) {
        HorizontalDivider(color = Color(0xffeaeaea), thickness = 0.5.dp)
        Column(modifier = Modifier
            .padding(15.dp)
            .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            UserInfoCardView {
                CertificateRecordSelectPhotoInfo(onPhotoCardClick = onSelectPhoto, onDemoClick = onShowDemo)
            }
        }
    }
}

/**
 * Demo screen with two tabs. Index 0 shows examples of good uploads and index 1 shows examples of
 * bad ones.
 */
@Composable
fun CertificateRecordDemo(
    name: String = "证书上传正确示例",
    onBack: () -> Unit,
) {
    BackHandler {
        onBack()
    }
    // Tab selection is remembered, so it survives recomposition, and starts at 0 on each entry to
    // the screen.
    var index by remember { mutableStateOf(0) }
    TopBarContentView(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(Color(0xfff6f7fb)),
        title = name,
        titleBackgroundColor = Color.White,
        back = onBack,
        titleTextColor = Color(0xff333333),
    ) {
        HorizontalDivider(color = Color(0xffeaeaea), thickness = 0.5.dp)
        Column(modifier = Modifier
            .padding(horizontal = 15.dp)
            .padding(top = 5.dp, bottom = 15.dp)
            .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            Row (Modifier
                .padding(bottom = 5.dp)
                .fillMaxWidth(), Arrangement.Start, Alignment.Top) {
                // The first button takes half the row and the second fills the rest. The selected
                // tab's label is drawn in an opaque color, the other in a translucent one (alpha
                // bb).
                TextButton(onClick = { index = 0 }, modifier = Modifier.fillMaxWidth(0.5f), content = { 
                    Text(text = "正确", fontSize = 15.sp, color = Color(if (index == 0) 0xfffebb00 else 0xbbd5941a))
                    
                })
                TextButton(onClick = { index = 1 }, modifier = Modifier.fillMaxWidth(), content = { 
                    Text(text = "错误", fontSize = 15.sp, color = Color(if (index == 1) 0xfffebb00 else 0xbbd5941a))
                })
            }
            UserInfoCardView {
                // Only 0 and 1 have content. Any other index would leave the card empty.
                when(index) {
                    0 -> Column(Modifier.fillMaxWidth()) {
                        Image(painter = painterResource(id = R.drawable.certificate_demo_01), contentDescription = "", contentScale = ContentScale.FillWidth, modifier = Modifier.clip(RoundedCornerShape(5.dp)))
                        Text(text = "横版展示的职业资格证，文字清晰完整，可参考此内容进行上传，上传时切勿倾斜", modifier = Modifier.padding(top = 10.dp), color = Color(0xff141313), fontSize = 15.sp)
                        Image(painter = painterResource(id = R.drawable.certificate_demo_02), contentDescription = "", contentScale = ContentScale.FillWidth, modifier = Modifier
                            .padding(top = 20.dp)
                            .clip(RoundedCornerShape(5.dp)))
                        Text(text = "竖版展示的专业技术资格证，可参考此内容进行选择，上传时切勿倾斜", modifier = Modifier.padding(top = 10.dp), color = Color(0xff141313), fontSize = 15.sp)
                    }
                    1 -> Column(Modifier.fillMaxWidth()) {
                        Image(painter = painterResource(id = R.drawable.certificate_demo_03), contentDescription = "", contentScale = ContentScale.FillWidth, modifier = Modifier.clip(RoundedCornerShape(5.dp)))
                        Text(text = "证书存在文字不清、模糊等现象时，请勿上传", modifier = Modifier.padding(top = 10.dp), color = Color(0xff141313), fontSize = 15.sp)
                        Image(painter = painterResource(id = R.drawable.certificate_demo_04), contentDescription = "", contentScale = ContentScale.FillWidth, modifier = Modifier
                            .padding(top = 20.dp)
                            .clip(RoundedCornerShape(5.dp)))
                        Text(text = "证书存在文字倾斜情况时，请勿上传", modifier = Modifier.padding(top = 10.dp), color = Color(0xff141313), fontSize = 15.sp)
                    }
                }
            }
        }
    }
}

/**
 * Reads a parcelable extra by name and returns null when it is absent. API 33 and later use the
 * class-typed overload. Older versions use the deprecated untyped call, where clazz is not used
 * and T comes from the call site.
 */
fun <T> Intent.getParcelableExtraCompat(name: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getParcelableExtra(name, clazz)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelableExtra(name)
    }
}
