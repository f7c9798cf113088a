/*
 * Persists a list of search strings in a multi-process DataStore file and keeps a copy of the
 * latest value in memory. Each update and each value passed through the flow replaces that copy,
 * so yszgSearchList shows the stored list only after read, listen or an update has run; before
 * that it is the empty default. The object is also the DataStore serializer, handing bytes
 * straight to the protobuf message's own parse and write methods.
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

object YszgSearchStore : Serializer<YszgSearchHistory> {
    private const val store_name = "proto.yszg_search_history_pb"

    private val Context.yszgSearchHistory by LazyDataStore { context ->
        MultiProcessDataStoreFactory.create(
            serializer = YszgSearchStore,
            produceFile = { File("${context.filesDir.path}/$store_name") }
        )
    }

    // Keeps the in-memory copy in sync with every value read from the store
    private val Context.yszgSearchHistoryFlow by LazyFlow { context ->
        context.yszgSearchHistory.data
            .map {
                yszgSearchHistory = it
                yszgSearchHistory
            }
    }

    override val defaultValue: YszgSearchHistory get() = YszgSearchHistory.getDefaultInstance()

    private var yszgSearchHistory: YszgSearchHistory = defaultValue

    val yszgSearchList: List<String> get() = yszgSearchHistory.listList

    suspend fun clearYszgSearchHistory(context: Context) = context.yszgSearchHistory.updateData { locationData ->
        yszgSearchHistory = locationData.toBuilder().clearList().build()
        yszgSearchHistory
    }

    /**
     * An empty string leaves the data unchanged; otherwise every equal entry is removed and the
     * string is appended, so the newest entry is last: [a, b, c] plus a gives [b, c, a].
     */
    suspend fun addHistory(context: Context, history: String) = context.yszgSearchHistory.updateData { locationData ->
        if (history.isEmpty()) return@updateData locationData

        val list = locationData.toBuilder().listList.stream().collect(Collectors.toList())
        list.removeIf { it == history }
        yszgSearchHistory = locationData.toBuilder().clearList().addAllList(list).addList(history).build()
        yszgSearchHistory
    }

    /**
     * Only the first matching entry is removed; if the string is absent, the list is written back
     * unchanged.
     */
    suspend fun deleteHistory(context: Context, history: String) = context.yszgSearchHistory.updateData { locationData ->
        val list = locationData.toBuilder().listList.stream().collect(Collectors.toList())
        val index = list.indexOf(history)
        if (index >= 0) list.removeAt(index)
        yszgSearchHistory = locationData.toBuilder().clearList().addAllList(list).build()
        yszgSearchHistory
    }

    /**
     * Waits for one value from the store only so that the in-memory copy is filled; nothing is
     * returned.
     */
    suspend fun read(context: Context) {
        context.yszgSearchHistoryFlow.first()
    }
    suspend fun listen(context: Context, collector: FlowCollector<YszgSearchHistory>) = context.yszgSearchHistoryFlow.collect(collector)

    override suspend fun readFrom(input: InputStream) = YszgSearchHistory.parseFrom(input)

    override suspend fun writeTo(t: YszgSearchHistory, output: OutputStream) = t.writeTo(output)
}
