/*
 * Keeps an ordered list of share strings in a protobuf file through a multi-process DataStore, and
 * mirrors the latest value in an in-memory field so getSharedList can answer without suspending.
 * Every update sets that field inside its updateData transform, and each value read through the
 * flow sets it too. Until read, listen or an update has run, the field holds the default instance,
 * whose list is empty.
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object UgcVideoShareStore : Serializer<UgcVideoShareInfo> {
    private const val store_name = "proto.ugc_video_share_pb"
    private var ugcVideoShareInfo: UgcVideoShareInfo = defaultValue

    private val Context.shareInfoDataStore by LazyDataStore { context ->
        MultiProcessDataStoreFactory.create(
            serializer = UgcVideoShareStore,
            produceFile = { File("${context.filesDir.path}/$store_name") }
        )
    }

    private val Context.shareInfoFlow by LazyFlow { context ->
        // 每次读取时同步缓存
        context.getUgcVideoShareInfo().data.map {
            ugcVideoShareInfo = it
            it
        }
    }

    fun getSharedList(): List<String> {
        return ugcVideoShareInfo.listList
    }

    /**
     * 清空分享记录
     */
    suspend fun clearSearchHistory(context: Context) = context.getUgcVideoShareInfo().updateData {
        ugcVideoShareInfo = it.toBuilder().clearList().build()
        ugcVideoShareInfo
    }

    /**
     * 添加分享记录，已存在的移到末尾
     */
    suspend fun addShareStr(
        context: Context,
        shareStr: String
    ) = context.getUgcVideoShareInfo().updateData {
        // toMutableSet keeps insertion order and drops duplicates, so removing then appending
        // moves an existing string to the end, e.g. [a, b, c] plus b gives [a, c, b].
        val shareStrList = it.toBuilder().listList.toMutableSet().apply {
            remove(shareStr)
        } + shareStr
        ugcVideoShareInfo = it.toBuilder().clearList().addAllList(shareStrList).build()
        ugcVideoShareInfo
    }

    suspend fun deleteShareStr(
        context: Context,
        shareStr: String
    ) = context.getUgcVideoShareInfo().updateData {
        // remove on a list drops only the first match, so duplicates already stored stay.
        val shareStrList = it.toBuilder().listList.toMutableList().apply {
            remove(shareStr)
        }
        ugcVideoShareInfo = it.toBuilder().clearList().addAllList(shareStrList).build()
        ugcVideoShareInfo
    }

    /**
     * Only the first emission is taken, which passes through the flow's map and fills the cached
     * field before returning.
     */
    suspend fun read(context: Context) {
        context.getUgcVideoShareInfoFlow().first()
    }

    /**
     * Suspends for as long as the DataStore keeps emitting, and refreshes the cache on each value.
     */
    suspend fun listen(context: Context, collector: FlowCollector<UgcVideoShareInfo>) {
        context.getUgcVideoShareInfoFlow().collect(collector)
    }

    private fun Context.getUgcVideoShareInfo() = shareInfoDataStore

    private fun Context.getUgcVideoShareInfoFlow(): Flow<UgcVideoShareInfo> = shareInfoFlow

    override val defaultValue: UgcVideoShareInfo
        get() = UgcVideoShareInfo.getDefaultInstance()

    /**
     * Runs inside DataStore when the file is read, and returns defaultValue when the file is
     * missing.
     */
    override suspend fun readFrom(input: InputStream): UgcVideoShareInfo {
        return UgcVideoShareInfo.parseFrom(input)
    }

    override suspend fun writeTo(t: UgcVideoShareInfo, output: OutputStream) {
        t.writeTo(output)
    }
}
