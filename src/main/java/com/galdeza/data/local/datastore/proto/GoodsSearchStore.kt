/*
 * Keeps search-history strings in a multi-process DataStore file inside the app's files directory,
 * stored as a protobuf message. The object serves as that DataStore's serializer and also holds
 * goodsSearchHistory, an in-memory copy overwritten by every update and by every value the flow
 * emits, so goodsSearchList shows the latest write or read. Until read, listen or an update runs,
 * the copy stays empty.
 */
package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.Serializer
import com.galdeza.data.local.datastore.LazyDataStore
import com.galdeza.data.local.datastore.LazyFlow
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.stream.Collectors
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal object GoodsSearchStore : Serializer<GoodsSearchHistory> {

    /**
     * Starts as the empty default instance; nothing loads the file until read, listen or an update
     * runs.
     */
    internal var goodsSearchHistory: GoodsSearchHistory = defaultValue

    private const val store_name = "proto.goods_search_history_pb"
    val goodsSearchList: List<String> get() = goodsSearchHistory.listList

    private val goodsSearchHistoryDelegate = LazyDataStore { context ->
        MultiProcessDataStoreFactory.create(
            serializer = GoodsSearchStore,
            produceFile = { File("${context.filesDir.path}/${store_name}") }
        )
    }

    // Keeps the in-memory copy in sync with every emitted value.
    private val goodsSearchHistoryFlowDelegate = LazyFlow { context ->
        val ret = context.goodsSearchHistoryStore.data.map {
            goodsSearchHistory = it
            it
        }
        ret
    }

    private val Context.goodsSearchHistoryStore by goodsSearchHistoryDelegate

    private val Context.goodsSearchHistoryFlow by goodsSearchHistoryFlowDelegate

    suspend fun Context.clearGoodsSearchHistory() = goodsSearchHistoryStore
        .updateData { store ->
            goodsSearchHistory = store.toBuilder().run {
                clearList()
            }.build()
            goodsSearchHistory
        }

    suspend fun Context.addHistory(history: String) = goodsSearchHistoryStore
        .updateData { store ->
            goodsSearchHistory = store.toBuilder().run {
                // Rebuilds the list with every earlier copy of history removed and history
                // appended last, so a repeated search moves to the end: [a, b, a] plus a gives [b,
                // a].
                val tmp = listList.stream().collect(Collectors.toList())
                tmp.removeIf { it == history }
                clearList()
                addAllList(tmp)
                addList(history)
            }.build()
            goodsSearchHistory
        }

    suspend fun Context.deleteHistory(history: String) = goodsSearchHistoryStore
        .updateData { store ->
            goodsSearchHistory = store.toBuilder().run {
                val tmp = listList.stream().collect(Collectors.toList())
                // Only the first match is removed, unlike addHistory; a missing entry leaves the
                // list unchanged.
                val index = tmp.indexOf(history)
                if (index >= 0) tmp.removeAt(index)
                clearList()
                addAllList(tmp)
            }.build()
            goodsSearchHistory
        }

    /**
     * Collects one value from the flow, which updates goodsSearchHistory as a side effect; the
     * value itself is discarded.
     */
    suspend fun Context.read() {
        goodsSearchHistoryFlow.first()
    }

    suspend fun Context.listen(collector: FlowCollector<in GoodsSearchHistory>) {
        goodsSearchHistoryFlow.collect(collector)
    }

    override val defaultValue: GoodsSearchHistory
        get() = GoodsSearchHistory.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): GoodsSearchHistory {
        return GoodsSearchHistory.parseFrom(input)
    }

    override suspend fun writeTo(t: GoodsSearchHistory, output: OutputStream) {
        t.writeTo(output)
    }
}
