/*
 * Collects a flow of API request states. On each emission it tells the swipe list to finish its
 * refresh or load, passing whether more block pages exist and whether the request succeeded.
 */
package com.galdeza.providence.screen

import com.galdeza.data.net.bean.BlockInfo
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * 对访问结果进行统合
 *
 *  [blockContentsHasNextPage].value 表示区块内容是否还有下一页
 *  [MviSingleState.state] 是否为 [ApiRequestState.SUCCESS] 表示访问是否成功
 */
class AllContentsStateCollector<T : MviSingleState<ApiRequestState<List<BlockInfo>>>>(
    private val scope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val blockContentsHasNextPage: StateFlow<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // hasNextPage is read at emit time rather than captured, so it reflects the StateFlow's
        // latest value.
        swipeLazyColumnState.finish(
            blockContentsHasNextPage.value,
            value.state is ApiRequestState.SUCCESS
        )
    }
}
