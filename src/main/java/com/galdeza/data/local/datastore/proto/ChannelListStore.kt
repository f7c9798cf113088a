/*
 * Persists a protobuf ChannelListInfo in a DataStore file that several processes can share, and
 * mirrors the latest value in an in-memory field so callers can read channelList without
 * suspending. The object is its own Serializer, so DataStore reads and writes the proto through
 * readFrom and writeTo below. Until read, listen or an update has run, channelList returns the
 * empty list of the default instance. Each update builds a new proto inside updateData and assigns
 * it to the cached field as well as returning it for storage.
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

object ChannelListStore: Serializer<ChannelListInfo> {
    // Caches every emitted value in channelListInfo before passing it on
    private val Context.ChannelListStoreFlow: Flow<ChannelListInfo> by LazyFlow {
        it.channelListStore.data.map { info ->
            channelListInfo = info
            info
        }
    }

    /**
     * Created lazily per Context through LazyDataStore, and stored at
     * filesDir/proto_channelInfo.preferences_pb.
     */
    private val Context.channelListStore: DataStore<ChannelListInfo> by LazyDataStore {
        MultiProcessDataStoreFactory.create(
            serializer = ChannelListStore,
            produceFile = {
                File("${it.filesDir.path}/proto_channelInfo.preferences_pb")
            }
        )
    }

    /**
     * Holds the default instance until the flow first emits or an update runs.
     */
    private var channelListInfo: ChannelListInfo = ChannelListInfo.getDefaultInstance()

    val channelList: List<ChannelListInfo.ChannelInfo>
        get() = channelListInfo.channelListList

    suspend fun read(context: Context) {
        // Takes only the first emission so the map above fills the cache; the value itself is
        // discarded.
        context.ChannelListStoreFlow.first()
    }

    suspend fun listen(context: Context,collector: FlowCollector<ChannelListInfo>) {
        context.ChannelListStoreFlow.collect(collector)
    }

    /**
     * 更新身份认证状态
     * @param identityId 身份id
     * @param userStatus 认证状态
     */
    suspend fun updateChannelAuthState(context: Context,identityId: String,userStatus: String) {
        // Walks every channel, industry, child and identity and sets userAuth on each identity
        // whose id matches, so an id found under two children changes both. Each level is rebuilt
        // and written back by index even when nothing under it matched, which keeps the indices
        // valid because nothing is added or removed.
        context.channelListStore.updateData { t ->
            val channelInfo = t.toBuilder()
            channelInfo.channelListList?.forEachIndexed { index, info ->
                val channelBuilder = info.toBuilder()
                info.industriesList.forEachIndexed { j, industry ->
                    val industryBuilder = industry.toBuilder()
                    industry.childList.forEachIndexed { k, child ->
                        val childBuilder = child.toBuilder()
                        child.identitiesList.forEachIndexed { l, identity ->
                            val identityBuilder = identity.toBuilder()
                            if (identity.id == identityId){
                                identityBuilder.userAuth = userStatus
                                childBuilder.setIdentities(l,identityBuilder.build())
                            }
                        }
                        industryBuilder.setChild(k,childBuilder.build())
                    }
                    channelBuilder.setIndustries(j,industryBuilder.build())
                }
                channelInfo.setChannelList(index,channelBuilder.build())
            }
            channelListInfo = channelInfo.build()
            channelListInfo
        }
    }

    /**
     * Sets userAuth on every channel whose id equals channelId; with no match the stored list is
     * rewritten unchanged.
     */
    suspend fun updateShopAuthState(context: Context,channelId: String,userAuth: Boolean) {
        context.channelListStore.updateData {
            val channelInfo = it.toBuilder()
            channelInfo.channelListList?.forEachIndexed { index, info ->
                if (info.id == channelId) {
                    val channelBuilder = info.toBuilder()
                    channelBuilder.userAuth = userAuth
                    channelInfo.setChannelList(index,channelBuilder.build())
                }
            }
            channelListInfo = channelInfo.build()
            channelListInfo
        }
    }

    suspend fun replaceChannelList(context: Context,list: List<ChannelListInfo.ChannelInfo>) {
        context.channelListStore.updateData {
            val channelInfo = it.toBuilder()
            // Clears first so the new list replaces the stored one rather than being appended, and
            // an empty list leaves no channels.
            channelInfo.clearChannelList()
            if (!list.isNullOrEmpty()) {
                channelInfo.addAllChannelList(list)
            }
            channelListInfo = channelInfo.build()
            channelListInfo
        }
    }

    override val defaultValue: ChannelListInfo
        get() = ChannelListInfo.getDefaultInstance()

    /**
     * Parses the proto's binary encoding from the stream DataStore supplies.
     */
    override suspend fun readFrom(input: InputStream): ChannelListInfo = ChannelListInfo.parseFrom(input)

    override suspend fun writeTo(t: ChannelListInfo, output: OutputStream) = t.writeTo(output)

}
