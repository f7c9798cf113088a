/*
 * Keeps a protobuf list of real-name certified users in a multi-process DataStore file under the
 * app's files directory, and mirrors the latest value in an in-memory field. The flow mapping and
 * every updateData transform write that field, so the synchronous getters only reflect what was
 * last read, listened to or written. Before any of those runs, the getters see the empty default
 * instance. Each update copies the stored message into a builder, edits its verify_users entries
 * and returns the built message, which DataStore then persists through writeTo.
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

object RealNameCertificationUsersStore :
    Serializer<RealNameCertificationUsers> {

    private const val store_name = "proto.verify_users_pb"

    /**
     * Starts as the empty default instance and is replaced by each emission or update.
     */
    private var verifyUsers: RealNameCertificationUsers = defaultValue

    /**
     * The multi-process factory lets several processes share this one file, and this object acts
     * as its serializer.
     */
    private val Context.VerifyUsers: DataStore<RealNameCertificationUsers> by LazyDataStore { context ->
        MultiProcessDataStoreFactory.create(RealNameCertificationUsersStore) {
            File("${context.filesDir.path}/$store_name")
        }
    }

    private val Context.VerifyUsersFlow: Flow<RealNameCertificationUsers> by LazyFlow { context ->
        context.VerifyUsers.data.map {
            // The cache is refreshed only while something is collecting this flow, such as read or
            // listen.
            verifyUsers = it
            it
        }
    }

    override suspend fun readFrom(input: InputStream): RealNameCertificationUsers {
        // Malformed bytes make parseFrom throw instead of yielding the default value.
        return RealNameCertificationUsers.parseFrom(input)
    }

    override suspend fun writeTo(
        t: RealNameCertificationUsers,
        output: OutputStream
    ) {
        t.writeTo(output)
    }

    /**
     * DataStore returns this when the file does not exist yet; it is also the cache's starting
     * value.
     */
    override val defaultValue: RealNameCertificationUsers
        get() = RealNameCertificationUsers.getDefaultInstance()

    /**
     * 获取已添加的用户列表
     * @return 用户列表信息
     */
    fun getRealNameCertificationUsers(): List<RealNameCertificationUsers.RealNameCertificationUser> {
        return verifyUsers.verifyUsersList
    }


    /**
     * 获取当前选中用户
     * @return 用户实体
     */
    fun getCurrentUser(): RealNameCertificationUsers.RealNameCertificationUser? {
        val list = verifyUsers.verifyUsersList
        if (list.isEmpty()) {
            return null
        }
        // Example: for users [A, B] with neither flagged, A is returned; if B is flagged, B is
        // returned.
        return list.firstOrNull { it.isCurrent } ?: list.first()
    }


    /**
     * 更新选中用户（切换用户,确认用户）
     * @param context 上下文
     * @param vsid 新用户的vsid
     */
    suspend fun updateCurrentUser(
        context: Context,
        vsid: String,
    ): RealNameCertificationUsers {
        // The cache is first set to the transform argument it, so the target and indexes found in
        // verifyUsers match it's builder. An
        // unknown vsid leaves the stored data as the cache.
        return context.VerifyUsers.updateData {
            verifyUsers = it
            val currentUser = getRealNameCertificationUsers()
                .firstOrNull { user -> user.vsid == vsid } ?: return@updateData verifyUsers
            val newCheckedBuilder = currentUser.toBuilder().also { it.isCurrent = true }
            // This lookup runs before any change. If the target is already current, oldChecked is
            // the target itself, and the later set of the target overrides its cleared copy.
            val oldChecked = getRealNameCertificationUsers().firstOrNull { user -> user.isCurrent }
            val oldCheckedBuilder =
                oldChecked?.let { user -> user.toBuilder().also { it.isCurrent = false } }
            val userModifiedBuilder = it.toBuilder()
            // indexOf relies on proto equality, so if two entries are identical, the first one's
            // index is the one replaced.
            if (oldChecked != null && oldCheckedBuilder != null) { //如果有旧选中，替换成未选中状态
                userModifiedBuilder.setVerifyUsers(
                    getRealNameCertificationUsers().indexOf(oldChecked),
                    oldCheckedBuilder.build()
                )
            }
            userModifiedBuilder.setVerifyUsers(
                getRealNameCertificationUsers().indexOf(currentUser),
                newCheckedBuilder.build()
            )
            verifyUsers = userModifiedBuilder.build()
            return@updateData verifyUsers
        }
    }

    /**
     * 添加用户
     * @param context 上下文
     * @param verifyUser 用户实体类
     */
    suspend fun addUser(
        context: Context,
        verifyUser: RealNameCertificationUsers.RealNameCertificationUser,
    ): RealNameCertificationUsers {
        return context.VerifyUsers.updateData {
            verifyUsers = it
            //当前只有一个用户，默认选中本身
            val userToAdd = if (getRealNameCertificationUsers().isEmpty()) {
                // Only a user added to an empty list gets isCurrent; later users are appended
                // exactly as given.
                verifyUser.copy { this.isCurrent = true }
            } else {
                verifyUser
            }
            verifyUsers = it.toBuilder().addVerifyUsers(userToAdd).build()
            verifyUsers
        }
    }


    /**
     * 批量替换用户，尽量保留原选中用户
     * @param context 上下文
     * @param verifyList 用户列表
     */
    suspend fun replaceVerifyUsers(
        context: Context,
        verifyList: List<RealNameCertificationUsers.RealNameCertificationUser>,
    ): RealNameCertificationUsers {
        return context.VerifyUsers.updateData {
            verifyUsers = it
            val userModifiedBuilder = it.toBuilder()
            val dataSource = getRealNameCertificationUsers()
            // With no current user, the vsid is empty, so the selection falls back to verifyList's
            // first entry unless an incoming user has an empty vsid.
            val currentVsid = dataSource.find { user -> user.isCurrent }?.vsid ?: ""
            val currentUser = if (verifyList.isNotEmpty()) {
                verifyList.find { user -> user.vsid == currentVsid } ?: verifyList.first()
            } else {
                null
            }
            val currentUserModified =
                currentUser?.toBuilder()?.also { user -> user.isCurrent = true }?.build()
            // Example: the old current vsid is "b" and the new list is [a, b, c], so b at index 1
            // is rewritten with isCurrent true. The other entries keep whatever flags they arrived
            // with.
            val currentUserIndex = currentUser?.let { user -> verifyList.indexOf(user) }
            // Removing every old entry lets the incoming list fully replace them; an empty
            // verifyList leaves no users.
            userModifiedBuilder.clearVerifyUsers()
            if (verifyList.isNotEmpty()) {
                userModifiedBuilder.addAllVerifyUsers(verifyList)
            }
            if (currentUserModified != null && currentUserIndex != null) {
                userModifiedBuilder.setVerifyUsers(currentUserIndex, currentUserModified)
            }
            verifyUsers = userModifiedBuilder.build()
            verifyUsers
        }
    }


    /**
     * 删除全部已实名的用户
     * @param context 上下文
     */
    suspend fun clearVerifyUsers(context: Context): RealNameCertificationUsers {
        return context.VerifyUsers.updateData {
            // Only the user list is cleared; any other fields of the message are kept.
            verifyUsers = it.toBuilder().clearVerifyUsers().build()
            verifyUsers
        }
    }


    /**
     * 读取一次存储数据并刷新缓存
     */
    suspend fun read(context: Context) {
        // Takes a single emission, which passes through the map and refreshes the cache, and then
        // stops collecting.
        context.VerifyUsersFlow.first()
    }

    /**
     * 监听存储数据变化
     */
    suspend fun listen(context: Context, collect: FlowCollector<RealNameCertificationUsers>) {
        // Suspends for as long as collection lasts; each emission updates the cache before it
        // reaches collect.
        context.VerifyUsersFlow.collect(collect)
    }

}
