/*
 * Deletes the history text of one HistoryItem from the goods search store.
 */
package com.galdeza.providence.screen

import android.content.Context

import com.galdeza.data.local.datastore.proto.GoodsSearchStore
import com.galdeza.providence.viewmodel.HistoryItem

internal suspend fun deleteGoodsSearchHistory(context: Context, item: HistoryItem) {
        // The with block puts the store's Context extension deleteHistory into scope.
        with(GoodsSearchStore) { context.deleteHistory(item.history) }
    }
