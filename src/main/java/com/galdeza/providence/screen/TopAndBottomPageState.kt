package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.galdeza.data.net.bean.BlockInfo

/**
 * Holds Compose state for a paged screen; each field is its own observable state, so writing one
 * recomposes only its readers.
 */
class TopAndBottomPageState {
    /**
     * Starts at zero before any block is loaded, so it can point past an empty list.
     */
    var currentIndex: MutableState<Int> = mutableStateOf(0)
    var fullSize = mutableStateOf(
        IntSize.Zero
    )
    var detailPageSize = mutableStateOf(
        IntSize.Zero
    )
    var detailPageOffset = mutableStateOf(
        IntOffset.Zero
    )
    var detailPageState = mutableStateOf(
        DetailState.Closed
    )

    /*
    * 当前展示的页面
    * */
    var blockList: SnapshotStateList<BlockInfo>? = mutableStateListOf()
}
