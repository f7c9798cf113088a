/*
 * Wraps removal of one stored search-history entry as a suspend function over a coroutine scope,
 * so it runs inside a coroutine.
 */
package com.galdeza.providence.screen

import android.content.Context
import com.galdeza.data.local.datastore.proto.OrderSearchStore
import com.galdeza.providence.viewmodel.HistoryItem
import kotlinx.coroutines.CoroutineScope

class DeleteHistoryAction(
    private val context: Context,
    private val item: HistoryItem,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The store removes the entry identified by this item's history value.
        OrderSearchStore.deleteHistory(context, item.history)
    }
}
