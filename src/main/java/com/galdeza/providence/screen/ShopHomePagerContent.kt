/*
 * Renders a three-page horizontal shop home pager: page 0 shows the dynamic list, page 1 the
 * category goods list, and page 2 the fans list, each bound to one ShopHomeViewModel. The class is
 * itself a composable function, so its constructor captures everything the pages need and invoke
 * draws the pager. Each page reads the shared tabIndex and its own list state flow through
 * collectAsState, and receives remembered callbacks that call the view model's refresh, retry and
 * load-more methods. Clicking an item on page 0 or 1 requests its goods detail and, on success,
 * passes it to GoodsDetailActivity.
 */
package com.galdeza.providence.screen

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import com.galdeza.core.activity.start
import com.galdeza.providence.activity.GoodsDetailActivity
import com.galdeza.providence.viewmodel.ShopHomeViewModel
import com.galdeza.ui.components.SwipeLazyColumnState

/**
 * Each page gets its own SwipeLazyColumnState, so scroll and swipe state on one page does not
 * affect the others.
 */
private class ShopHomePagerContent(
    private val pagerState: PagerState,
    private val swipeLazyColumnStateDynamic: SwipeLazyColumnState,
    private val shopHomeViewModel: ShopHomeViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val context: android.content.Context,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val swipeLazyColumnStateCategory: SwipeLazyColumnState,
    private val swipeLazyColumnStateFans: SwipeLazyColumnState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The interop connection passes nested scroll deltas from the pager's content to an
        // enclosing View-based nested scrolling parent; without it, the host view would not react
        // to scrolling inside the pages.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection()),
        ) { page ->
            when (page) {
                // The when has no else branch, so any page index other than 0, 1 or 2 composes
                // nothing.
                0 -> {
                    // Each callback is wrapped in remember keyed on the objects it captures, so
                    // recomposition reuses the same lambda until one of those keys changes.
                    DynamicListContent(
                        swipeLazyColumnState = swipeLazyColumnStateDynamic,
                        tabIndex = shopHomeViewModel.tabIndex.collectAsState().value,
                        page = page,
                        dynamicList = shopHomeViewModel.dynamicList,
                        preActivityNeedRefresh = shopHomeViewModel.preActivityNeedRefresh.collectAsState().value,
                        listState = shopHomeViewModel.dynamicListState.stateFlow.collectAsState().value.state,
                        dynamicSingleState = shopHomeViewModel.dynamicListSingleState,
                        dynamicHasNextPage = shopHomeViewModel.dynamicHasNextPage,
                        snackbarHostState = snackbarHostState,
                        onRefresh = remember(shopHomeViewModel) { { shopHomeViewModel.refreshDynamic() } },
                        onRetry = remember(shopHomeViewModel) { { shopHomeViewModel.retryDynamic() } },
                        onLoadMore = remember(shopHomeViewModel) { { shopHomeViewModel.loadMoreDynamic() } },
                        onNeedRefreshChanged = remember(shopHomeViewModel) {
                            { needRefresh: Boolean ->
                                shopHomeViewModel.setNeedRefresh(needRefresh)
                                // The flag is stored before the refresh starts; if needRefresh is
                                // false, the flag is only cleared and no reload happens.
                                if (needRefresh) shopHomeViewModel.refreshDynamic()
                            }
                        },
                        onDynamicClick = remember(shopHomeViewModel, context, coroutineScope) {
                            // The success path casts detail to Parcelable so it can be stored
                            // under the "goodsDetail" extra; if detail is not Parcelable, the cast
                            // throws ClassCastException. A fresh GoodsDetailFailureHandler is
                            // built for each click.
                            onDynamicClick@{ goodsId: String ->
                                shopHomeViewModel.getGoodsDetail(
                                    goodsId = goodsId,
                                    onSuccess = { detail ->
                                        context.start(GoodsDetailActivity::class) { intent ->
                                            intent.putExtra("goodsDetail", detail as Parcelable)
                                        }
                                    },
                                    onFailure = GoodsDetailFailureHandler(coroutineScope, snackbarHostState),
                                )
                            }
                        },
                    )
                }
                // Unlike the dynamic and fans pages, this page's load-more, refresh and retry
                // callbacks take a groupId, so each action applies to one category group.
                1 -> {
                    // categoryList is read from the groupList flow on each recomposition, while
                    // goodsList and the single and next-page states are passed as the view model's
                    // own properties.
                    ShopCategoryGoodsListContent(
                        swipeLazyColumnState = swipeLazyColumnStateCategory,
                        tabIndex = shopHomeViewModel.tabIndex.collectAsState().value,
                        isPinned = false,
                        page = page,
                        listState = shopHomeViewModel.goodsListState.stateFlow.collectAsState().value.state,
                        goodsSingleState = shopHomeViewModel.goodsListSingleState,
                        goodsHasNextPage = shopHomeViewModel.goodsListHasNextPage,
                        goodsList = shopHomeViewModel.goodsList,
                        snackbarHostState = snackbarHostState,
                        categoryList = shopHomeViewModel.groupList.collectAsState().value.list,
                        onGoodsClick = remember(shopHomeViewModel, context, coroutineScope) {
                            // Same detail-fetch flow as the dynamic page's click handler, with the
                            // same "goodsDetail" extra key.
                            onGoodsClick@{ goodsId: String ->
                                shopHomeViewModel.getGoodsDetail(
                                    goodsId = goodsId,
                                    onSuccess = { detail ->
                                        context.start(GoodsDetailActivity::class) { intent ->
                                            intent.putExtra("goodsDetail", detail as Parcelable)
                                        }
                                    },
                                    onFailure = GoodsDetailFailureHandler(coroutineScope, snackbarHostState),
                                )
                            }
                        },
                        onLoadMore = remember(shopHomeViewModel) { { groupId -> shopHomeViewModel.loadMoreGoodsList(groupId) } },
                        onRefresh = remember(shopHomeViewModel) { { groupId -> shopHomeViewModel.refreshGoodsList(groupId) } },
                        onRetry = remember(shopHomeViewModel) { { groupId -> shopHomeViewModel.retryGoodsList(groupId) } },
                    )
                }
                // This is the only page that passes isPinned as true; the category page passes
                // false.
                2 -> {
                    FansListContent(
                        swipeLazyColumnState = swipeLazyColumnStateFans,
                        tabIndex = shopHomeViewModel.tabIndex.collectAsState().value,
                        page = page,
                        fansList = shopHomeViewModel.fansList,
                        isPinned = true,
                        listState = shopHomeViewModel.fansListState.stateFlow.collectAsState().value.state,
                        fansSingleState = shopHomeViewModel.fansListSingleState,
                        fansHasNextPage = shopHomeViewModel.fansListHasNextPage,
                        snackbarHostState = snackbarHostState,
                        onRefresh = remember(shopHomeViewModel) { { shopHomeViewModel.refreshFansList() } },
                        onRetry = remember(shopHomeViewModel) { { shopHomeViewModel.retryFansList() } },
                        onLoadMore = remember(shopHomeViewModel) { { shopHomeViewModel.loadMoreFansList() } },
                    )
                }
            }
        }
    }
}
