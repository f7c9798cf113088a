/*
 * Renders one block of the channel detail list inside a lazy list, choosing the layout from the
 * block's type string. Title blocks ("12" or "5") sit below a spacer whose top padding animates
 * over 400 ms between zero and the status bar height, depending on whether the detail state is
 * Opening. The image block ("75") shows its first content and forwards a click on it to itemClick.
 * A null block, or any other type, renders nothing.
 */
package com.galdeza.providence.screen

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData

/**
 * 定义全部内容视图项
 *
 * @param blockInfo 视图项数据
 * @param detailState 频道详细页状态
 * @param statusBarHeight 状态栏高度
 * @param itemClick 项目点击处理
 *
 */
class AllContentsItem(
    private val blockInfo: BlockInfo?,
    private val detailState: DetailState,
    private val statusBarHeight: Float,
    private val itemClick: (ContentData) -> Unit
) {
    /**
     * 定义渲染
     */
    @Composable
    fun LazyItemScope.Content() {
        if (blockInfo != null) {
            when (blockInfo.type) {
                // 视图项是第一个标题
                "12", "5" -> {
                    // 保存标题顶部填充
                    val titlePaddingTop = remember { mutableStateOf(0.dp) }
                    // Keyed on detailState, so the effect runs again on every state change. Only
                    // Opening pushes the title down by statusBarHeight, read as dp (24f becomes
                    // 24.dp); any other state resets the padding to 0.
                    LaunchedEffect(detailState) {
                        if (detailState == DetailState.Opening) {
                            titlePaddingTop.value = statusBarHeight.dp
                        } else {
                            titlePaddingTop.value = 0.dp
                        }
                    }
                    // 动画变化标题顶部填充
                    val titlePadding by animateDpAsState(
                        titlePaddingTop.value, tween(400)
                    )
                    // The spacer carries the animated padding, so the title below it moves
                    // smoothly instead of jumping.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = titlePadding)
                    )
                    // 标题
                    TextTitleForFirstItem(
                        blockInfo.blockName,
                        blockInfo.blockSubTitle,
                        detailState
                    )
                }
                // 视图项是首个内容图片
                "75" -> {
                    val contents = blockInfo.contents
                    // Guards the [0] access below: a null or empty contents list skips the image
                    // entirely.
                    if (!contents.isNullOrEmpty()) {
                        // The click lambda is remembered per itemClick and blockInfo, so the image
                        // gets the same callback across recompositions; it reads the first content
                        // again when clicked.
                        ImageForFirstItem(
                            detailState,
                            blockInfo.background,
                            contents[0],
                            0,
                            true,
                            remember(itemClick, blockInfo) { { itemClick(blockInfo.contents!![0]) } }
                        )
                    }
                }
            }
        }
    }
}
