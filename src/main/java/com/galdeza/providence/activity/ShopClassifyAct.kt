package com.galdeza.providence.activity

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
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.data.net.bean.CustomClassifyItem
import com.galdeza.providence.viewmodel.ShopClassifyViewModel
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.LightStatusBars
import com.galdeza.ui.components.TopBarContentView
import com.galdeza.ui.components.rememberErrorContentState
import com.galdeza.ui.components.rememberSwipeLazyColumnState

/**
 * Shop classify screen with two views picked by the view model's page state: 0 shows the classify
 * list, any other value shows the create/edit form. Form inputs live in Compose state here, not in
 * the view model.
 */
class ShopClassifyAct : BaseActivity() {

    private val viewModel by viewModels<ShopClassifyViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the navigationBarsPadding below keeps the
        // bottom content clear of the navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            val pageState by viewModel.pageStateFlow.collectAsState()
            val isFirstScreen = pageState == 0

            // Null means the form creates a top-level classify, and a name means it creates a
            // child under that parent. rememberSaveable keeps the value across configuration
            // changes.
            val parentClassifyName = rememberSaveable {
                mutableStateOf<String?>(null)
            }
            val editClassifyItem = rememberSaveable { mutableStateOf<CustomClassifyItem?>(null) }

            val classifyData by viewModel.classifyData.collectAsState()

            // This list is rebuilt from classifyData on every recomposition, so local edits to it
            // last only until the next recomposition.
            val shopList = (classifyData?.list ?: emptyList()).toMutableStateList()
            val verticalScrollState = rememberScrollState()
            val swipeListState = rememberSwipeLazyColumnState()
            val lazyListState = rememberLazyListState()
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            val snackbarHostState = remember { SnackbarHostState() }
            val textError = remember { mutableStateOf("") }

            val loadingState by viewModel.loadingState.stateFlow.collectAsState()
            // The cast throws if the loading state holds anything other than a UiState.
            val loadingState2 = loadingState.state as UiState
            val showDeleteDialog = rememberSaveable { mutableStateOf(false) }
            val selectedClassifyItem = rememberSaveable {
                mutableStateOf<CustomClassifyItem?>(null)
            }
            val editClassifyName = rememberSaveable {
                mutableStateOf("")
            }
            val editClassifyIntro = rememberSaveable {
                mutableStateOf(
                    MediaItem(
                        src = "",
                        type = "photo"
                    )
                )
            }
            val editClassifyDesc = rememberSaveable {
                mutableStateOf("")
            }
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

            val pageTitle = when (pageState) {
                0 -> "店铺分类管理"
                else -> {
                    // A non-blank id on the edited item means an existing classify is being
                    // edited. Otherwise the parent name decides between creating a subclassify and
                    // a top-level one.
                    if (editClassifyItem.value?.id.isNullOrBlank().not()) {
                        "编辑店铺分类"
                    } else {
                        if (parentClassifyName.value.isNullOrBlank().not()) "创建店铺子分类" else "创建店铺分类"
                    }
                }
            }

            // The delete action only appears when editing an item that has a non-blank id. A null
            // or blank id gives empty text.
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
                titleColor = Color(0xffffffff),
                actionText = pageActionText,
                titleTextColor = Color(0xfffc1541),
                onBackPressed = {
                    if (pageState == 1) {
                        // Back on the form page returns to the list and resets every form field.
                        // Without the reset, the next create would open prefilled with the last
                        // edited item.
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
                        // Only this early return keeps the activity open; on the list page back
                        // calls finish().
                        return@TopBarContentView
                    }
                    finish()
                },
                onActionPressed = {
                    showDeleteDialog.value = true
                },
                bottomContent = {
                    if (isFirstScreen) {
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

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                // A cancelled or empty result arrives with null data and changes nothing.
                if (data == null) return

                // The `!!` throws if the intent has no "select_result" extra, so any caller
                // sending request code 100 must include it.
                val selectList = data.getParcelableArrayListExtra<Parcelable>("select_result")!!
                // Returns unless exactly one item was picked and the result code equals 1. Zero or
                // several selections are dropped.
                if (selectList.size == 0 || resultCode.toString() != "1" || selectList.size != 1) return

                val url = mediasLocalFile(selectList, context = this).getOrNull(0)
                // A first item that resolves to no local path is ignored rather than sent to the
                // view model as a blank image.
                if (url.isNullOrBlank()) return

                viewModel.setSelectImage(url)
            }

            else -> {}
        }
    }

    private fun writeString(state: MutableState<String?>, value: String?) {
        state.value = value
    }

    private fun writeItem(state: MutableState<CustomClassifyItem?>, value: CustomClassifyItem?) {
        state.value = value
    }

    /**
     * Restores every form field to its initial value, which is the same value each
     * rememberSaveable above starts with. Enable flags go back to true, so both text fields are
     * editable again.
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
        // The image resets to an empty photo entry, matching the initial value of
        // editClassifyIntro.
        editClassifyIntro.value = MediaItem(type = "photo")
        editClassifyNameEnable.value = true
        editClassifyDescEnable.value = true
    }
}
