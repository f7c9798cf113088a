/*
 * Holds observable page state for a top-and-bottom layout, and keeps one instance per composition
 * site. Each field is a Compose snapshot state, so composables that read its value recompose when
 * it changes.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.galdeza.data.net.bean.BlockInfo

class TopAndBottomPageState {
    //底部页面是否可以展开，如果为true，底部页面可以滑动进入设置页面
    val enableAccessBottom by mutableStateOf(false)

    /**
     * Starts at 0; read and write through value so that observers are notified.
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

@Composable
fun rememberTopAndBottomPageState(): TopAndBottomPageState {
    // With no keys, the same instance is returned on every recomposition; a new one is built only
    // after this call leaves the composition.
    return remember {
        TopAndBottomPageState()
    }
}
