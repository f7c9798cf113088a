/*
 * Renders one row of the "mine" page list, choosing a composable from the item's type string. The
 * order, video-history and share types get dedicated content. Every other type goes to
 * MineItemContent with a click handler from rememberMineItemClickAction, so click routing for
 * those rows lives there.
 */
package com.galdeza.providence.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.providence.activity.MainAct
import com.galdeza.providence.viewmodel.MineItem
import com.galdeza.providence.viewmodel.MineViewModel

/**
 * 按条目类型渲染我的页面的单个列表项。
 */
@Composable
internal fun LazyItemScope.MineItemListContent(
    items: List<MineItem>,
    index: Int,
    mineViewModel: MineViewModel,
    toastMsgState: MutableState<String>,
    mainAct: MainAct,
) {
    // The index must lie within items, or the list lookup throws.
    val item = items[index]
    when {
        item.itemType == "orderManage" -> {
            // 未成年模式下不显示订单模块
            if (!AppInfoStore.appInfo.enableUnderAgeMode) {
                // When under-age mode is on, this branch composes nothing, so the row stays empty.
                OrderContent(
                    mineViewModel = mineViewModel,
                    mineItem = item,
                    toastMsgState = toastMsgState,
                )
            }
        }

        item.itemType == "videoHistory" -> {
            VideoHistoryContent(
                mineViewModel = mineViewModel,
                mineItem = item,
                toastMsgState = toastMsgState,
            )
        }

        item.itemType == "share" -> {
            ShareAppBannerItem()
        }

        else -> {
            MineItemContent(
                mineViewModel = mineViewModel,
                mineItem = item,
                itemClick = rememberMineItemClickAction(item, mainAct),
            )
        }
    }
}
