/*
 * Persists a protobuf list of authed identities in a multi-process DataStore file under the app's
 * files directory, using this object itself as the serializer. It also keeps the last value read
 * or written in an in-memory field, so userAuthedIdentityList can be read synchronously. Until
 * read, listen or replaceAuthedIdentityList has run once, that field holds the default empty
 * message.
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

object UserAuthedIdentityListStore : Serializer<UserAuthedIdentityList> {

    private var userAuthedIdentityListInfo: UserAuthedIdentityList = defaultValue

    val userAuthedIdentityList: List<UserAuthedIdentityList.UserAuthedIdentity> get() = userAuthedIdentityListInfo.userAuthedIdentityList

    private val Context.userAuthedIdentityListStore: DataStore<UserAuthedIdentityList> by LazyDataStore {
        MultiProcessDataStoreFactory.create(
            serializer = UserAuthedIdentityListStore,
            produceFile = { File("${it.filesDir.path}/proto_userAuthedIdentityInfo.preferences_pb") }
        )
    }

    // Each emitted value is also cached in userAuthedIdentityListInfo.
    private val Context.UserAuthedIdentityListStoreFlow: Flow<UserAuthedIdentityList> by LazyFlow {
        it.userAuthedIdentityListStore.data.map { userAuthedIdentityListInfo = it; it }
    }

    /**
     * Only the first emission is awaited, and the value is discarded. The call exists to fill the
     * cache as a side effect of the mapped flow.
     */
    suspend fun read(context: Context) {
        context.UserAuthedIdentityListStoreFlow.first()
    }

    suspend fun listen(context: Context, collector: FlowCollector<UserAuthedIdentityList>) {
        context.UserAuthedIdentityListStoreFlow.collect(collector)
    }

    /**
     * The builder starts from the stored message, so every other field of it is kept and only the
     * identity list is replaced. A null or empty list leaves the stored message with no
     * identities.
     */
    suspend fun replaceAuthedIdentityList(context: Context, list: List<UserAuthedIdentityList.UserAuthedIdentity>?) {
        context.userAuthedIdentityListStore.updateData {
            userAuthedIdentityListInfo = it.toBuilder().apply {
                clearUserAuthedIdentity()
                if (!list.isNullOrEmpty()) {
                    addAllUserAuthedIdentity(list)
                }
            }.build()
            userAuthedIdentityListInfo
        }
    }

    override val defaultValue: UserAuthedIdentityList
        get() {
            // DataStore uses this empty message when the file does not exist yet.
            return UserAuthedIdentityList.getDefaultInstance()
        }

    /**
     * Parse errors from parseFrom propagate unchanged to DataStore.
     */
    override suspend fun readFrom(input: InputStream): UserAuthedIdentityList {
        return UserAuthedIdentityList.parseFrom(input)
    }

    override suspend fun writeTo(t: UserAuthedIdentityList, output: OutputStream) {
        t.writeTo(output)
    }

}
