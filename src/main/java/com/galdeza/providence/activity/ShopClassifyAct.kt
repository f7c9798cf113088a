/*
 * Runs a two-page shop classify manager inside one activity. The view model's page state picks the
 * page: 0 shows the list, and any other value shows the create/edit form. onCreate keeps all form
 * fields as rememberSaveable state, so the top bar, the list page and the form read and write the
 * same objects. The list page fills in the parent or the edit target and then sets the state to 1.
 * The form saves through the view model; on success it drops the cached classify data and returns
 * to 0. An icon picked in another activity comes back through onActivityResult into the view
 * model's selected image, and cleanData resets the form and that image.
 */
package com.galdeza.providence.activity

import androidx.compose.material3.Switch
import androidx.compose.ui.draw.scale
import com.galdeza.providence.repository.RepositoryState
import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.data.net.bean.CustomClassifyData
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.CustomClassifyItem
import com.galdeza.media.ImagePicker
import com.galdeza.providence.viewmodel.ShopClassifyViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

/**
 * Has no Compose state of its own: everything is created inside setContent and passed to the page
 * composables as MutableState parameters, and only the view model is reachable from
 * onActivityResult.
 */
class ShopClassifyAct : BaseActivity() {

    /**
     * Shared by onCreate, onActivityResult and cleanData; it is the only path from the picker
     * result back into the form, through setSelectImage and selectImage.
     */
    val viewModel by viewModels<ShopClassifyViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drawing goes edge to edge, and navigationBarsPadding on the top bar's modifier keeps the
        // content above the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val pageState by viewModel.pageStateFlow.collectAsState()
            // Any state other than 0 shows the form, not just 1; the back action, however, returns
            // to the list only when the state is exactly 1.
            val isFirstScreen = pageState == 0

            // Non-blank only while creating a child. The title and the save step both treat a null
            // or blank value as creating a top-level classify.
            val parentClassifyName = rememberSaveable {
                mutableStateOf<String?>(null)
            }
            // Holds the classify being edited. Its id chooses the title, shows the delete action
            // and becomes the id sent on save; null means the form creates.
            val editClassifyItem = rememberSaveable { mutableStateOf<CustomClassifyItem?>(null) }

            val classifyData by viewModel.classifyData.collectAsState()

            // Rebuilt from classifyData each time this block recomposes; a null classifyData or a
            // null list gives an empty page.
            val shopList = (classifyData?.list ?: emptyList()).toMutableStateList()
            val verticalScrollState = rememberScrollState()
            val swipeListState = rememberSwipeLazyColumnState()
            // Remembered at this level rather than inside the list page, so the scroll position is
            // kept while the form is shown and the list page leaves composition.
            val lazyListState = rememberLazyListState()
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // One host serves both pages and the delete action, so their messages show in the same
            // place.
            val snackbarHostState = remember { SnackbarHostState() }
            val textError = remember { mutableStateOf("") }

            val loadingState by viewModel.loadingState.stateFlow.collectAsState()
            // The loading wrapper's state must be a UiState or this cast throws; the form disables
            // saving while it is UiState.LOADING.
            val loadingState2 = loadingState.state as UiState
            val showDeleteDialog = rememberSaveable { mutableStateOf(false) }
            // The row whose 添加子分类 link was tapped. The form reads its id as the parent id only
            // while parentClassifyName is non-blank.
            val selectedClassifyItem = rememberSaveable {
                mutableStateOf<CustomClassifyItem?>(null)
            }
            val editClassifyName = rememberSaveable {
                mutableStateOf("")
            }
            // The edited classify's existing icon; on save its url is used only when no new image
            // has been picked.
            val editClassifyIntro = rememberSaveable {
                mutableStateOf(
                    MediaItem(
                        url = "",
                        type = "photo"
                    )
                )
            }
            val editClassifyDesc = rememberSaveable {
                mutableStateOf("")
            }
            // Enables the name field; cleanData sets this flag and the description flag back to
            // true.
            val editClassifyNameEnable = rememberSaveable {
                mutableStateOf(true)
            }
            val editClassifyDescEnable = rememberSaveable {
                mutableStateOf(true)
            }
            val expandState = rememberErrorContentState()
            val inputTextState = remember {
                mutableStateOf("")
            }

            // Precedence: page 0 gives the management title; otherwise an edit item with a
            // non-blank id wins, then a non-blank parent name, else plain creation. E.g. tapping
            // 添加子分类 on a row titled "A" sets parentClassifyName to "A" and editClassifyItem to
            // null, giving 创建店铺子分类.
            val pageTitle = when (pageState) {
                0 -> "店铺分类管理"
                else -> {
                    if (editClassifyItem.value?.id.isNullOrBlank().not()) {
                        "编辑店铺分类"
                    } else {
                        if (parentClassifyName.value.isNullOrBlank().not()) "创建店铺子分类" else "创建店铺分类"
                    }
                }
            }

            // The delete text appears only for an edit item with a non-blank id; a null item, a
            // null id or a blank id all give an empty action text.
            val pageActionText = editClassifyItem.value?.id?.let {
                if (it.isBlank()) return@let ""
                "删除"
            } ?: ""

            TopBarContentView(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .background(Color(0xffffffff)),
                title = pageTitle,
                titleBackgroundColor = Color(0xffffffff),
                moreText = pageActionText,
                titleTextColor = Color(0xfffc1541),
                back = {
                    if (pageState == 1) {
                        // Leaving the form goes back to the list and clears every form field, so
                        // the next create or edit starts from defaults. In any other state, back
                        // finishes the activity.
                        viewModel.setState(0)
                        cleanData(
                            editClassifyName,
                            editClassifyDesc,
                            editClassifyIntro,
                            editClassifyNameEnable,
                            editClassifyDescEnable,
                            parentClassifyName,
                            editClassifyItem
                        )
                        // Ends the lambda so the finish() below runs only outside the form.
                        return@TopBarContentView
                    }
                    finish()
                },
                moreClick = ItemDelete(this@ShopClassifyAct, editClassifyItem.value, snackbarHostState) {
                    // The trailing lambda given to ItemDelete clears the form state in the same
                    // way as the back action. ItemDelete is built with the edit item as it stands
                    // when this composes.
                    cleanData(editClassifyName, editClassifyDesc, editClassifyIntro, editClassifyNameEnable, editClassifyDescEnable, parentClassifyName, editClassifyItem)
                },
                contentView = {
                    if (isFirstScreen) {
                        // Gets the same state objects as the form, so the parent and selected row
                        // it writes are what the form reads after the page switch.
                        CustomApplyContent(
                            expandState = expandState,
                            verticalScrollState = verticalScrollState,
                            classifyData = classifyData,
                            swipeListState = swipeListState,
                            lazyListState = lazyListState,
                            shopList = shopList,
                            imageItem = selectedClassifyItem,
                            parentClassifyName = parentClassifyName,
                            editShopClassifyItem = editClassifyItem,
                            editClassifyName = editClassifyName,
                            editClassifyDesc = editClassifyDesc,
                            editClassifyIntro = editClassifyIntro,
                            editClassifyNameEnable = editClassifyNameEnable,
                            editClassifyDescEnable = editClassifyDescEnable,
                            searchValue = textError,
                            searchState = inputTextState,
                            context = context,
                            scope = scope,
                            loadingState = loadingState2,
                            showDeleteDialog = showDeleteDialog,
                            snackbarHostState = snackbarHostState
                        )
                    } else {
                        // Reached for any non-zero page state; it reads the parent, edit target
                        // and icon state left by the list page.
                        CustomClassifyContent(
                            context = context,
                            scope = scope,
                            snackbarHostState = snackbarHostState,
                            loadingState = loadingState2,
                            classifyName = editClassifyName,
                            classifyIntro = editClassifyIntro,
                            classifyDesc = editClassifyDesc,
                            classifyNameEnable = editClassifyNameEnable,
                            classifyDescEnable = editClassifyDescEnable,
                            parentClassifyName = parentClassifyName,
                            editClassifyItem = editClassifyItem,
                            showDeleteDialog = showDeleteDialog,
                            applyImageItem = selectedClassifyItem,
                            searchValue = textError,
                            searchState = inputTextState
                        )
                    }
                }
            )
        }
    }

    /**
     * Receives the image picker started by the form's icon button with request code 100; other
     * request codes are ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                // A return with no Intent changes nothing.
                if (data == null) return

                // The !! throws if the Intent has no select_result extra.
                val selectList = data.getParcelableArrayListExtra<Parcelable>("select_result")!!
                // Goes on only for exactly one selected item with result code 1; e.g. two items,
                // or a resultCode of -1, leave the icon unchanged.
                if (selectList.size == 0 || resultCode.toString() != "1" || selectList.size != 1) return

                // Uses only the first path mediasLocalFile gives for the selection; a missing or
                // blank path keeps the current icon.
                val url = mediasLocalFile(selectList, context = this).getOrNull(0)
                if (url.isNullOrBlank()) return

                // Stored in the view model because this callback cannot reach the Compose state
                // created in setContent; the form reads it back through selectImage.
                viewModel.setSelectImage(url)
            }

            else -> {}
        }
    }

    /**
     * Typed setter for the nullable string state, used by cleanData.
     */
    private fun writeString(state: MutableState<String?>, value: String?) {
        state.value = value
    }

    /**
     * Typed setter for the nullable item state, used by cleanData.
     */
    private fun writeItem(state: MutableState<CustomClassifyItem?>, value: CustomClassifyItem?) {
        state.value = value
    }

    /**
     * Sets the name and description to empty, both enable flags to true, the parent and edit item
     * to null, and the icon to a photo MediaItem, then clears the picked image. It leaves the page
     * state alone, so callers switch pages themselves.
     */
    private fun cleanData(
        editClassifyName: MutableState<String>,
        editClassifyDesc: MutableState<String>,
        editClassifyIntro: MutableState<MediaItem>,
        editClassifyNameEnable: MutableState<Boolean>,
        editClassifyDescEnable: MutableState<Boolean>,
        parentClassifyName: MutableState<String?>,
        editClassifyItem: MutableState<CustomClassifyItem?>
    ) {
        writeString(parentClassifyName, null)
        writeItem(editClassifyItem, null)
        editClassifyName.value = ""
        editClassifyDesc.value = ""
        editClassifyIntro.value = MediaItem(type = "photo")
        editClassifyNameEnable.value = true
        editClassifyDescEnable.value = true
        // Without this, the picked image would still win over the icon url in the next form's
        // button label and save.
        viewModel.setSelectImage(null)
    }

    /**
     * List page: loads the shop's classifies once (ClassifyDataLoader keeps cached data), shows
     * each top-level classify with its children, and opens the form page to create a classify or a
     * child under the tapped one.
     */
    @Composable
    private fun CustomApplyContent(
        expandState: ErrorContentState,
        verticalScrollState: ScrollState,
        classifyData: CustomClassifyData?,
        swipeListState: SwipeLazyColumnState,
        lazyListState: LazyListState,
        shopList: SnapshotStateList<CustomClassifyItem>,
        imageItem: MutableState<CustomClassifyItem?>,
        parentClassifyName: MutableState<String?>,
        editShopClassifyItem: MutableState<CustomClassifyItem?>,
        editClassifyName: MutableState<String>,
        editClassifyDesc: MutableState<String>,
        editClassifyIntro: MutableState<MediaItem>,
        editClassifyNameEnable: MutableState<Boolean>,
        editClassifyDescEnable: MutableState<Boolean>,
        searchValue: MutableState<String>,
        searchState: MutableState<String>,
        context: Context,
        scope: CoroutineScope,
        loadingState: UiState,
        showDeleteDialog: MutableState<Boolean>,
        snackbarHostState: SnackbarHostState
    ) {
        // Keyed on Unit, so the load runs each time the list page enters composition, including on
        // every return from the form.
        LaunchedEffect(Unit) {
            ClassifyDataLoader(this@ShopClassifyAct, expandState).load()
        }
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list only the space left over, so the create button below stays
            // on screen.
            LazyColumn(state = lazyListState, modifier = Modifier.weight(1f)) {
                // Indexes into shopList directly; the index is also passed to ChildToggleAction
                // for this row.
                items(shopList.size) { index ->
                    val item = shopList[index]
                    // A row is a child when pid is neither null, blank nor "0"; e.g. pid "12"
                    // makes a child, while pid "0" or null makes a top-level row.
                    val isChild = !item.pid.isNullOrBlank() && item.pid != "0"
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            // Child classifications (expanded into the list under their parent) get a tinted background
                            .background(if (isChild) Color(0x0A000000) else Color.Transparent)
                            .padding(start = if (isChild) 32.dp else 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A parent with children expands them into the list below it, or collapses them
                        Text(
                            text = (item.title ?: "") + if (item.child.isNullOrEmpty()) "" else if (item.show) " ▲" else " ▼",
                            modifier = Modifier
                                .weight(1f)
                                .clickable(onClick = ChildToggleAction(item, shopList, index, this@ShopClassifyAct, classifyData)),
                            fontSize = if (isChild) 14.sp else 15.sp,
                            color = Color(if (isChild) 0xff666666 else 0xff333333)
                        )
                        // Checked only when state is 2; toggling sends the switch to the server and, on success, flips the row
                        Switch(
                            checked = 2 == item.state,
                            modifier = Modifier.scale(0.7f),
                            onCheckedChange = {
                                scope.launch {
                                    // The new checked value is ignored and only the item is
                                    // passed. On SUCCESS the row is updated through
                                    // shopClassifyUpdateList with the current classifyData;
                                    // otherwise the result's message is shown, or 操作失败 when it is
                                    // empty.
                                    val result = shopClassifyToggleVisible(item)
                                    if (result.state == RepositoryState.SUCCESS) {
                                        shopClassifyUpdateList(item, shopList, viewModel, classifyData)
                                    } else {
                                        snackbarHostState.showSnackbar(result.state.message.ifEmpty { "操作失败" })
                                    }
                                }
                            }
                        )
                        // Only top-level classifies take children (two levels); they are edited from here.
                        if (item.pid.isNullOrBlank() || item.pid == "0") {
                            // Sets up child creation: imageItem supplies the parent id,
                            // parentClassifyName supplies the parent's title, and the edit item is
                            // cleared so the form creates instead of editing.
                            Text(text = "添加子分类", fontSize = 13.sp, color = Color(0xfffc1541), modifier = Modifier.clickable {
                                imageItem.value = item
                                parentClassifyName.value = item.title
                                editShopClassifyItem.value = null
                                viewModel.setState(1)
                            })
                            Text(text = "编辑", fontSize = 13.sp, color = Color(0xfffc1541), modifier = Modifier
                                .padding(start = 12.dp)
                                .clickable(onClick = ParentIdEdit(this@ShopClassifyAct, item, editShopClassifyItem)))
                        }
                    }
                }
            }
            // Creates a top-level classify: clearing the parent name makes the form send no parent
            // id, even if imageItem still holds an earlier row.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                onClick = {
                    parentClassifyName.value = null
                    editShopClassifyItem.value = null
                    viewModel.setState(1)
                }
            ) {
                Text(text = "新建分类")
            }
            SnackbarHost(hostState = snackbarHostState)
        }
    }

    /**
     * Form page: creates a top-level classify, a child of the classify picked on the list page
     * (applyImageItem, named by parentClassifyName), or edits editClassifyItem. On success the
     * cached data is dropped so the list page loads it again.
     */
    @Composable
    private fun CustomClassifyContent(
        context: Context,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        loadingState: UiState,
        classifyName: MutableState<String>,
        classifyIntro: MutableState<MediaItem>,
        classifyDesc: MutableState<String>,
        classifyNameEnable: MutableState<Boolean>,
        classifyDescEnable: MutableState<Boolean>,
        parentClassifyName: MutableState<String?>,
        editClassifyItem: MutableState<CustomClassifyItem?>,
        showDeleteDialog: MutableState<Boolean>,
        applyImageItem: MutableState<CustomClassifyItem?>,
        searchValue: MutableState<String>,
        searchState: MutableState<String>
    ) {
        // An edited category starts with its name and icon.
        LaunchedEffect(editClassifyItem.value?.id) {
            // The fields are filled only while the name is still empty, so typed text is kept.
            // E.g. editing an item titled "B" with an empty name sets the name to "B" and the icon
            // url to its simg. Keyed on the id, this runs again when a different item is edited.
            editClassifyItem.value?.takeIf { classifyName.value.isEmpty() }?.let {
                classifyName.value = it.title.orEmpty()
                classifyIntro.value = MediaItem(type = "photo", url = it.simg.orEmpty())
            }
        }
        // The picked image path; it is null until an image is picked and again after cleanData.
        val icon by viewModel.selectImage.collectAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            OutlinedTextField(
                value = classifyName.value,
                onValueChange = { classifyName.value = it },
                enabled = classifyNameEnable.value,
                singleLine = true,
                label = { Text(text = "分类名称") },
                modifier = Modifier.fillMaxWidth()
            )
            // The picked icon comes back in onActivityResult (request 100, result code 1).
            Button(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), onClick = {
                ImagePicker.Builder().needCamera(false).setSelectGif(false).selectMode(100).maxNum(1).builder().start(this@ShopClassifyAct, 100, 1)
            }) {
                // The picked image takes precedence over the existing icon url; a null image with
                // a blank url shows the choose label.
                Text(text = if ((icon ?: classifyIntro.value.url).isBlank()) "选择分类图标" else "更换分类图标")
            }
            // Disabled while loading or while the name is blank. The id sent depends on the mode:
            // editing id "7" sends "7" with isSecond false; creating under parent "3" sends "3"
            // with isSecond true; a plain create sends null and false. New items send state 1. On
            // success the cached data is cleared, the list page is shown and the form is reset.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                enabled = loadingState !is UiState.LOADING && classifyName.value.isNotBlank(),
                onClick = {
                    val editId = editClassifyItem.value?.id
                    val parentId = if (parentClassifyName.value.isNullOrBlank()) null else applyImageItem.value?.id
                    viewModel.addOrReplaceClassify(
                        id = if (editId.isNullOrBlank()) parentId else editId,
                        isSecond = editId.isNullOrBlank() && parentId != null,
                        title = classifyName.value,
                        state = (editClassifyItem.value?.state ?: 1).toString(),
                        isnav = "1",
                        ord = "0",
                        simg = viewModel.selectImage.value ?: classifyIntro.value.url,
                        successCallback = {
                            viewModel.setClassifyData(null)
                            viewModel.setState(0)
                            cleanData(classifyName, classifyDesc, classifyIntro, classifyNameEnable, classifyDescEnable, parentClassifyName, editClassifyItem)
                        },
                        failCallback = { isNet, msg, e ->
                            snackbarHostState.showSnackbar(if (isNet) "当前无网络" else msg.ifEmpty { "操作失败" })
                        }
                    )
                }
            ) {
                Text(text = "保存")
            }
            SnackbarHost(hostState = snackbarHostState)
        }
    }
}
