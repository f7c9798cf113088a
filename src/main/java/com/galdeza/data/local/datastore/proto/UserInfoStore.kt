/*
 * Persists one protobuf user record in a DataStore file that several processes can share, and
 * keeps the latest record in memory so it can be read without suspending. The object is its own
 * Serializer, so the DataStore reads and writes the file through readFrom and writeTo. Each record
 * that passes through userInfoStoreFlow, and each update made by save or clearUserInfo, replaces
 * the cached userInfo that the flat getters read. Calling init at startup loads the file into the
 * cache; until something sets the cache, the getters return the default instance's field values.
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

object UserInfoStore : Serializer<UserInfo> {

    private const val store_name = "proto.user_info_pb"

    /**
     * This object is passed to the factory as the serializer, and the file sits directly under the
     * app's files directory with store_name as its name.
     */
    private val userInfoStoreDelegate = LazyDataStore { context ->
        MultiProcessDataStoreFactory.create(this) { File(context.filesDir.path + "/${store_name}") }
    }

    private val Context.userInfoStore: DataStore<UserInfo> by userInfoStoreDelegate

    private val userInfoStoreFlowDelegate = LazyFlow { context ->
        context.userInfoStore.data.map {
            // This side effect runs only while something collects the flow, such as read, listen
            // or init, so the cache follows the file only during collection.
            userInfo = it
            it
        }
    }

    val Context.userInfoStoreFlow: Flow<UserInfo> by userInfoStoreFlowDelegate

    private lateinit var _userInfo: UserInfo

    var userInfo: UserInfo
        get() {
            // Falls back to the default instance when nothing has set the cache yet, so the
            // getters return proto defaults (empty strings, 0, false) instead of throwing on an
            // uninitialized lateinit.
            if (!::_userInfo.isInitialized) _userInfo = UserInfo.getDefaultInstance()
            return _userInfo
        }
        set(value) {
            _userInfo = value
        }

    /**
     * Each getter reads the in-memory copy rather than the file, so it can lag behind a write from
     * another process until the flow emits again.
     */
    val id: String
        get() = userInfo.id

    val name: String
        get() = userInfo.name

    val face: String
        get() = userInfo.face

    val face_big: String
        get() = userInfo.faceBig

    val birthday: String
        get() = userInfo.birthday

    val location: String
        get() = userInfo.location

    val mobile: String
        get() = userInfo.mobile

    val country_code: String
        get() = userInfo.countryCode

    val gender: String
        get() = userInfo.gender

    val ext_info: String
        get() = userInfo.extInfo

    val token: String
        get() = userInfo.token

    val integral_balance: Long
        get() = userInfo.integralBalance

    val wallet_balance: Double
        get() = userInfo.walletBalance

    val show_sum: Boolean
        get() = userInfo.showSum

    val shop_id: String
        get() = userInfo.shopId

    val shop_im_id: String
        get() = userInfo.shopImId

    val shop_title: String
        get() = userInfo.shopTitle

    val shop_logo: String
        get() = userInfo.shopLogo

    val daren_uid: String
        get() = userInfo.darenUid

    val daren_id: String
        get() = userInfo.darenId

    val weixin_id: String
        get() = userInfo.weixinId

    val qq_id: String
        get() = userInfo.qqId

    val weibo_id: String
        get() = userInfo.weiboId

    suspend fun init(context: Context) {
        if (!::_userInfo.isInitialized) {
            // first() suspends until the DataStore has read the file, and a missing file yields
            // defaultValue; the guard keeps any record that is already cached.
            _userInfo = context.userInfoStoreFlow.first()
        }
    }

    suspend fun save(
        context: Context,
        id: String? = null,
        name: String? = null,
        face: String? = null,
        faceBig: String? = null,
        birthday: String? = null,
        location: String? = null,
        mobile: String? = null,
        countryCode: String? = null,
        gender: String? = null,
        extInfo: String? = null,
        token: String? = null,
        integralBalance: Long? = null,
        walletBalance: Double? = null,
        showSum: Boolean? = null,
        shopId: String? = null,
        shopImId: String? = null,
        shopTitle: String? = null,
        shopLogo: String? = null,
        darenUid: String? = null,
        darenId: String? = null,
        weixinId: String? = null,
        qqId: String? = null,
        weiboId: String? = null
    ) =
        context.userInfoStore.updateData {
            // Null arguments leave their fields as they are, so save(context, token = "t") changes
            // only the token; an empty string is not null and does overwrite the field.
            val builder = it.toBuilder()
            id?.let { builder.setId(it) }
            name?.let { builder.setName(it) }
            face?.let { builder.setFace(it) }
            faceBig?.let { builder.setFaceBig(it) }
            birthday?.let { builder.setBirthday(it) }
            location?.let { builder.setLocation(it) }
            mobile?.let { builder.setMobile(it) }
            countryCode?.let { builder.setCountryCode(it) }
            gender?.let { builder.setGender(it) }
            extInfo?.let { builder.setExtInfo(it) }
            token?.let { builder.setToken(it) }
            integralBalance?.let { builder.setIntegralBalance(it) }
            walletBalance?.let { builder.setWalletBalance(it) }
            showSum?.let { builder.setShowSum(it) }
            shopId?.let { builder.setShopId(it) }
            shopImId?.let { builder.setShopImId(it) }
            shopTitle?.let { builder.setShopTitle(it) }
            shopLogo?.let { builder.setShopLogo(it) }
            darenUid?.let { builder.setDarenUid(it) }
            darenId?.let { builder.setDarenId(it) }
            weixinId?.let { builder.setWeixinId(it) }
            qqId?.let { builder.setQqId(it) }
            weiboId?.let { builder.setWeiboId(it) }
            // The cache is set inside the transform, so the getters return the new record without
            // waiting for the flow to emit.
            userInfo = builder.build()
            userInfo
        }

    /**
     * Returns the stored record and, through the mapped flow, also refreshes the cache.
     */
    suspend fun read(context: Context) = context.userInfoStoreFlow.first()

    /**
     * Suspends until the calling coroutine is cancelled, passing each new stored record to
     * collector.
     */
    suspend fun listen(context: Context, collector: FlowCollector<UserInfo>) =
        context.userInfoStoreFlow.collect(collector)

    // Resets the stored user but keeps the mobile number
    suspend fun clearUserInfo(context: Context) =
        context.userInfoStore.updateData {
            val mobile = it.mobile
            // newBuilderForType starts from an empty builder, so every field except mobile returns
            // to its default, for example token becomes an empty string.
            userInfo = it.newBuilderForType().setMobile(mobile).build()
            userInfo
        }

    override val defaultValue: UserInfo
        get() = UserInfo.getDefaultInstance()

    /**
     * A malformed file makes parseFrom throw, and that exception leaves the read.
     */
    override suspend fun readFrom(input: InputStream): UserInfo = UserInfo.parseFrom(input)

    override suspend fun writeTo(t: UserInfo, output: OutputStream) = t.writeTo(output)

}
