/*
 * Keeps an industry list as a protobuf message in a DataStore file that several processes may
 * share, and mirrors the latest value in memory. DataStore uses the serializer methods to decode
 * and encode the message. Both the data flow and updateData refresh the cached copy. So
 * getAllIndustryList returns the last value read or written, or the empty default until one
 * arrives.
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

object AllIndustryStore : Serializer<AllIndustry> {
    override val defaultValue: AllIndustry
        get() {
            return AllIndustry.getDefaultInstance()
        }

    override suspend fun readFrom(input: InputStream): AllIndustry {
        return AllIndustry.parseFrom(input)
    }

    override suspend fun writeTo(t: AllIndustry, output: OutputStream) {
        t.writeTo(output)
    }

    private val Context.IndustriesFLow: Flow<AllIndustry> by LazyFlow { context ->
        context.industriesStore.data.map {
            // Side effect: each emitted value replaces the cache, so collecting this flow is what
            // fills it.
            allIndustries = it
            it
        }
    }

    private var allIndustries: AllIndustry = defaultValue

    fun getAllIndustryList(): List<AllIndustry.Industry> {
        allIndustries.apply {
            return this.industriesList
        }
    }

    suspend fun replaceAllIndustry(
        context: Context,
        industryList: MutableList<AllIndustry.Industry>?
    ) {
        context.industriesStore.updateData {
            // toBuilder keeps the message's other fields and replaces only the industries.
            allIndustries = it.toBuilder().apply {
                clearIndustries()
                // A null or empty list leaves industries cleared, so either input erases the
                // stored list.
                if (industryList.isNullOrEmpty().not()) {
                    this.addAllIndustries(industryList)
                }
            }.build()
            allIndustries
        }
    }

    private val Context.industriesStore: DataStore<AllIndustry> by LazyDataStore { context ->
        MultiProcessDataStoreFactory.create(
            serializer = AllIndustryStore,
            produceFile = { File(context.filesDir.path + "/proto_allIndustry.preferences_pb") }
        )
    }

    suspend fun read(context: Context) {
         // Takes only the first emission and discards it, which loads the cache once.
         context.IndustriesFLow.first()
    }

    suspend fun listen(context: Context, collector: FlowCollector<AllIndustry>) {
         // Collects until the caller's coroutine is cancelled, and refreshes the cache on every
         // emission.
         context.IndustriesFLow.collect(collector)
    }
}
