/*
 * Builds the store-detail dynamic section by handing indexData and a set of callbacks to
 * DynamicList. The publish and manage actions each wrap a StoreManagementType in a
 * StoreManagementItem and send it through context.workbenchItemClick. The reload and goods-tap
 * actions go through storeDetailViewModel. coroutineScope runs the reload and the error snackbars.
 * DynamicItem must be called from a LazyItemScope.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.IndexDataBean
import com.galdeza.providence.R
import com.galdeza.providence.activity.GoodsDetailActivity
import com.galdeza.providence.viewmodel.StoreDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StoreDetailDynamicItem(
    private val indexData: IndexDataBean,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val storeDetailViewModel: StoreDetailViewModel,
) {

    @Composable
    fun LazyItemScope.DynamicItem() {
        // The more label is set only when dynamic is non-null and non-empty. A null list gives
        // false from `?.isNotEmpty() == true`, so null and empty lists both get the empty label.
        DynamicList(
            snackbarHostState = snackbarHostState,
            title = "我的动态",
            moreText = if (indexData.dynamic?.isNotEmpty() == true) {
                "更多"
            } else {
                ""
            },
            dynamicList = indexData.dynamic,
            buttonText = "发布动态",
            buttonTextColor = Color(0xFF25458D),
            noDataImg = R.mipmap.store_detail_dynamic_empty_bg,
            moreClick = {},
            createNewAction = {
                context.workbenchItemClick(
                    StoreManagementItem(
                        icon = -1, title = "", subTitle = "",
                        managementType = StoreManagementType.ReleaseStoreDynamic
                    )
                )
            },
            reloadDynamic = {
                coroutineScope.launch {
                    // The reload is launched on coroutineScope, so the callback returns without
                    // waiting for it to finish.
                    storeDetailViewModel.loadStoreDetailDynamic()
                }
            },
            manageClick = {
                context.workbenchItemClick(
                    StoreManagementItem(
                        icon = -1, title = "", subTitle = "",
                        managementType = StoreManagementType.ManageStoreDynamic
                    )
                )
            }
        ) { goodsId ->
            storeDetailViewModel.getGoodsDetail(
                goodsId,
                success = { goodsDetail ->
                    context.start(GoodsDetailActivity::class) {
                        // The fetched detail travels under the key "goodsDetail", so the reading
                        // side must use the same key.
                        putExtra("goodsDetail", goodsDetail)
                    }
                },
                error = { _, _, errMsg ->
                    coroutineScope.launch {
                        // In Material3, showSnackbar suspends until the snackbar is dismissed, so
                        // it runs in its own coroutine. Only the message argument of the error
                        // callback is used.
                        snackbarHostState.showSnackbar(errMsg)
                    }
                }
            )
        }
    }
}
