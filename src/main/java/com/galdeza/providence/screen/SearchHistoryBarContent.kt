/*
 * Fills a column with the search-history list by handing the current request state, the history
 * items and a selection handler to SearchHistoryContent. The active and text states are shared
 * with the search bar that created this object, so the handler's writes close that bar and put the
 * chosen entry into its field.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.providence.viewmodel.HistoryItem
import com.galdeza.providence.viewmodel.MviState
import com.galdeza.providence.viewmodel.OrderSearchViewModel
import com.galdeza.providence.viewmodel.UiState

class SearchHistoryBarContent(
    private val listData: List<HistoryItem>,
    private val activeState: MutableState<Boolean>,
    private val textState: MutableState<String>,
    private val vm: OrderSearchViewModel,
    private val context: Context,
    private val searchHistoryState: State<MviState<UiState>>,
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        // Reading searchHistoryState.value during composition subscribes this call, so it
        // recomposes when the request state changes.
        SearchHistoryContent(
            searchHistoryState.value.state,
            listData,
            { item: String ->
                // Picking a history entry closes the bar and searches for it.
                activeState.value = false
                textState.value = item
                // The search uses the chosen entry itself, not whatever text the field held
                // before.
                vm.refresh(context, item)
            }
        )
    }
}
