/*
 * Stores order search history as a protobuf list of strings in a multi-process DataStore file, and
 * the object itself acts as that store's serializer. Every update and every value read through the
 * store's flow is copied into the in-memory orderSearchHistory field. orderSearchList reads that
 * field synchronously, so it holds the default empty list until read, listen or an update has run
 * at least once.
 */
package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.Serializer
import com.galdeza.data.local.datastore.LazyDataStore
import com.galdeza.data.local.datastore.LazyFlow
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * 订单搜索历史记录
 */

object OrderSearchStore : Serializer<OrderSearchHistory> {

    /**
     * Shared cache written inside each updateData transform and inside the flow's map.
     */
    internal var orderSearchHistory: OrderSearchHistory = OrderSearchHistory.getDefaultInstance()
    private const val store_name: String = "proto.order_search_history_pb"

    /**
     * The file lives at filesDir/proto.order_search_history_pb and is encoded by this object's
     * readFrom and writeTo.
     */
    private val orderSearchHistorDelegate =
        LazyDataStore { context ->
            MultiProcessDataStoreFactory.create(
                serializer = OrderSearchStore,
                produceFile = { File("${context.filesDir.path}/$store_name") }
            )
        }

    private val Context.OrderSearchHistor: DataStore<OrderSearchHistory> by orderSearchHistorDelegate

    // Keeps the cached history in sync with every value read from the store
    private val orderSearchHistoryFlowDelegate = LazyFlow { context ->
        context.OrderSearchHistor.data.map {
            orderSearchHistory = it
            it
        }
    }

    private val Context.orderSearchHistoryFlow: Flow<OrderSearchHistory> by orderSearchHistoryFlowDelegate

    val orderSearchList: List<String> get() = orderSearchHistory.listList

    /**
     * 清除搜索记录
     */
    suspend fun clearSearchHistory(context: Context): OrderSearchHistory {
        // The value returned from the transform is what DataStore persists, and it also refreshes
        // the cache.
        return context.OrderSearchHistor.updateData { store ->
            orderSearchHistory = store.toBuilder().clearList().build()
            orderSearchHistory
        }
    }


    /**
     * 添加搜索记录
     */
    suspend fun addHistory(context: Context, history: String): OrderSearchHistory {
        return context.OrderSearchHistor.updateData { store ->

            val list = store.toBuilder().listList.toMutableSet()
            // The set keeps insertion order, so a repeated term moves to the end without
            // duplicating. For example, [a,b,c] plus b gives {a,c} then [a,c,b].
            list -= history
            orderSearchHistory = store.toBuilder().clearList().addAllList(list + history).build()
            orderSearchHistory
        }
    }

    /**
     * 删除
     */
    suspend fun deleteHistory(context: Context, history: String): OrderSearchHistory {
        return context.OrderSearchHistor.updateData { store ->

            val list = store.toBuilder().listList.toMutableList().apply { this -= history }
            // Removing from a list drops only the first matching entry. An absent term leaves the
            // list unchanged.
            orderSearchHistory = store.toBuilder().clearList().addAllList(list).build()
            orderSearchHistory
        }
    }

    /**
     * Collects only the first emission, which fills the cache; the value itself is discarded.
     */
    suspend fun read(context: Context) {
        context.orderSearchHistoryFlow.first()
    }

    /**
     * Suspends while collecting, and the cache is updated before the collector receives each
     * value.
     */
    suspend fun listen(context: Context, collector: FlowCollector<OrderSearchHistory>) =
        context.orderSearchHistoryFlow.collect(collector)

    override val defaultValue: OrderSearchHistory
        get() = OrderSearchHistory.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): OrderSearchHistory {
        return OrderSearchHistory.parseFrom(input)
    }

    override suspend fun writeTo(t: OrderSearchHistory, output: OutputStream) {
        t.writeTo(output)
    }

}
