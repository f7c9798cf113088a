/*
 * Renders the goods management list by wiring ManageGoodsViewModel state and actions into
 * GoodsListContent. Page and search types are collected from the view model's flows, while list
 * data, paging and request-state flows are passed through as given. Both the edit and detail
 * actions first fetch the goods detail from the view model. They then either launch EditShopAct
 * through the result launcher or start GoodsDetailActivity, and failures go to snackbar-backed
 * error callbacks.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import com.galdeza.core.activity.start
import com.galdeza.providence.activity.EditShopAct
import com.galdeza.providence.activity.GoodsDetailActivity
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.ManageGoodsViewModel
import com.galdeza.providence.viewmodel.MviSingleStateFlow
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.UiState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope

/**
 * All dependencies are supplied by whoever creates this object, so it keeps no state of its own
 * beyond these references and invoke only needs the type.
 */
class ManageGoodsScreenContent(
    private val viewModel: ManageGoodsViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val goodsListSingleState: MviSingleStateFlow<ApiRequestState>,
    private val changeGoodsStateSingleState: MviSingleStateFlow<ApiRequestState>,
    private val editGoodsAttrSingleState: MviSingleStateFlow<ApiRequestState>,
    private val context: Context,
    private val activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val coroutineScope: CoroutineScope,
    private val goodsListState: State<MviState<UiState>>
) {
    @Composable
    operator fun invoke(type: String) {
        // Assigned on every recomposition of invoke, so the view model's type follows the latest
        // argument before the list content is built.
        viewModel.type.value = type
        // collectAsState subscribes to the flow, so a new page or search type recomposes this
        // content.
        val pageType = viewModel.pageType.collectAsState().value
        val searchType = viewModel.searchType.collectAsState().value
        GoodsListContent(
            actionType = "",
            pageType = pageType,
            searchType = searchType,
            snackbarHostState = snackbarHostState,
            swipeLazyColumnState = swipeLazyColumnState,
            uiState = goodsListState.value.state,
            goodsListSingleState = goodsListSingleState,
            changeGoodsStateSingleState = this@ManageGoodsScreenContent.changeGoodsStateSingleState,
            editGoodsAttrSingleState = this@ManageGoodsScreenContent.editGoodsAttrSingleState,
            goodsListHasNextPage = viewModel.goodsListHasNextPage,
            goodsList = viewModel.goodsList,
            onRetry = { viewModel.retry(context, "") },
            onLoadMore = { viewModel.loadMore(context, "") },
            onRefresh = { viewModel.refresh(context, "") },
            changeGoodsState = { id, state ->
                viewModel.changeGoodsState(id, state)
            },
            editGoodsAttr = { id, count ->
                viewModel.editGoodsAttr(id, count)
            },
            editGoods = { id ->
                viewModel.getGoodsDetail(id, { goodsDetail ->
                    val intent = Intent(context, EditShopAct::class.java)
                    // The key "goodsDetail" must match what the receiving activity reads.
                    intent.putExtra("goodsDetail", goodsDetail)
                    // Launching through the result launcher lets the editor's result reach the
                    // launcher's registered callback, while the detail path below starts its
                    // activity without waiting for a result.
                    activityResultLauncher.launch(intent)
                }, GoodsDetailErrorLambda(coroutineScope, snackbarHostState))
            },
            goodsDetail = { id ->
                viewModel.getGoodsDetail(id, { goodsDetail ->
                    context.start(GoodsDetailActivity::class) { intent ->
                        intent.putExtra("goodsDetail", goodsDetail)
                    }
                }, ManageGoodsScreenSnackbarLambda(coroutineScope, snackbarHostState))
            }
        )
    }
}
