/*
 * Renders one lazy-list item by choosing a card composable from the block's type code. If the type
 * is null or unrecognised, nothing is emitted. Every branch builds a remembered click handler that
 * passes the tapped ContentData to contentItemClick along with the launcher, and branch "7" also
 * passes the block's own fields. Branches "5", "75" and "12" also build a position callback. It
 * writes this item's index, offset and size into the shared TopAndBottomPageState and sets its
 * detail state to Opening.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.data.net.bean.ContentData

@Composable
fun LazyItemScope.BlockListItemContent(
    blockInfo: BlockInfo,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    index: Int,
    topPageState: TopAndBottomPageState,
    clickOffset: MutableState<IntOffset>,
) {
    // The elvis return leaves the composable before anything is drawn when type is null, and a
    // string matching no branch falls through the when with no output as well.
    when (blockInfo.type ?: return) {
        "1" -> {
            // Keyed on context and launcher, the only values it captures, so the lambda keeps its
            // identity across recompositions. The four nulls mean no block-level data goes with
            // the click.
            val onClick: (ContentData) -> Unit = remember(context, launcher) {
                {
                    contentItemClick(context, it, null, null, null, null, launcher)
                }
            }

            Banner(blockInfo, onClick)
        }

        "5" -> {
            val onClick: (ContentData) -> Unit = remember(context, launcher) {
                {
                    contentItemClick(context, it, null, null, null, null, launcher)
                }
            }

            // Keyed on topPageState and index because those are what the lambda captures. If this
            // slot shows a different index, a new lambda is created.
            val onPositionedOffset: (IntOffset, IntSize) -> Unit = remember(topPageState, index) {
                { offset, size ->
                    topPageState.currentIndex.value = index
                    topPageState.detailPageOffset.value = offset
                    topPageState.detailPageSize.value = size
                    // Sets the detail state to Opening together with the index and bounds written
                    // just above.
                    topPageState.detailPageState.value = DetailState.Opening
                }
            }

            TwoColumnVerticalContentCard(
                index,
                topPageState,
                blockInfo,
                onClick,
                onPositionedOffset
            )
        }

        "4" -> {
            val onClick: (ContentData) -> Unit = remember(context, launcher) {
                {
                    contentItemClick(context, it, null, null, null, null, launcher)
                }
            }

            TwoColumnSquareGridCard(blockInfo, onClick)
        }

        "75" -> {
            val onClick: (ContentData) -> Unit = remember(context, launcher) {
                {
                    contentItemClick(context, it, null, null, null, null, launcher)
                }
            }
            // This does the same as the callback in branch "5" but also stores the offset in the
            // caller-owned clickOffset. clickOffset is not a remember key, so the lambda keeps the
            // state object it first captured.
            val onPositionedOffset: (IntOffset, IntSize) -> Unit = remember(topPageState, index) {
                { offset, size ->
                    clickOffset.value = offset
                    topPageState.currentIndex.value = index
                    topPageState.detailPageOffset.value = offset
                    topPageState.detailPageSize.value = size
                    topPageState.detailPageState.value = DetailState.Opening
                }
            }

            OneSquareWithOneMoreItemCard(
                index,
                topPageState,
                blockInfo,
                onClick,
                onPositionedOffset
            )
        }

        "12" -> {
            // Though named onText, it makes the same state writes as the position callbacks above.
            // TitleAndListCard decides when to call it.
            val onText: (IntOffset, IntSize) -> Unit = remember(topPageState, index) {
                { offset, size ->
                    topPageState.currentIndex.value = index
                    topPageState.detailPageOffset.value = offset
                    topPageState.detailPageSize.value = size
                    topPageState.detailPageState.value = DetailState.Opening
                }
            }

            val onClick: (ContentData) -> Unit = remember(context, launcher) {
                {
                    contentItemClick(context, it, null, null, null, null, launcher)
                }
            }
            TitleAndListCard(index, blockInfo, topPageState, onText, onClick)
        }

        "7" -> {
            val background = blockInfo.background
            val contents = blockInfo.contents

            // blockInfo is a key here because the lambda reads its fields. Without it, a new block
            // shown in this slot would send the old block's id, background, icon and contents.
            val onClick: (ContentData) -> Unit = remember(context, blockInfo, launcher) {
                {
                    contentItemClick(
                        context,
                        it,
                        blockInfo.blockId,
                        blockInfo.background,
                        blockInfo.blockIcon,
                        blockInfo.contents,
                        launcher
                    )
                }
            }

            HomePlayletHotList(background, contents, onClick)
        }

        "74" -> {
            val onClick: (ContentData) -> Unit = remember(context, launcher) {
                {
                    contentItemClick(context, it, null, null, null, null, launcher)
                }
            }
            OneImageList(blockInfo, onClick)
        }
    }
}
