/*
 * When the Compose effect is disposed, stores the first visible row's number into the value state,
 * then launches sectorPickerScrollSync on the same list state.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SectorPickerDisposable(
    private val pairList: MutableList<Pair<Number, String?>>,
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val valueState: MutableState<Int>
) : DisposableEffectResult {
    override fun dispose() {
        // toInt converts whatever Number subtype the pair holds, and an index outside pairList
        // throws here.
        setSectorValue(valueState, pairList[listState.firstVisibleItemIndex].first.toInt())
        scope.launch { sectorPickerScrollSync(listState) }
    }
}
