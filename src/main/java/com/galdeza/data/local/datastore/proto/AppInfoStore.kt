/*
 * Keeps one AppInfo protobuf message in a multi-process DataStore file under the app's files
 * directory, and mirrors the latest value in memory so it can be read synchronously. The object is
 * itself the store's serializer and uses protobuf's own encoding to read and write the message.
 * Values emitted by appInfoStoreFlow and messages written by save both replace the cached copy, so
 * the read-only properties follow the most recent value. init must finish before any property
 * getter runs, because the getter reads the lateinit field.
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
 * The object is passed to the factory as the serializer, so defaultValue, readFrom and writeTo
 * below decide how the file's bytes become an AppInfo.
 */
object AppInfoStore: Serializer<AppInfo> {
    private const val store_name = "proto.app_info_pb"
    /**
     * The multi-process factory lets several processes of the app share the same file at
     * filesDir/proto.app_info_pb.
     */
    private val Context.appInfoStore: DataStore<AppInfo> by LazyDataStore { context ->
        MultiProcessDataStoreFactory.create(
            serializer = this,
            produceFile = { File("${context.filesDir.path}/$store_name") },
        )
    }

    // Every value read from the store also refreshes the cached copy
    val Context.appInfoStoreFlow: Flow<AppInfo> by LazyFlow { context ->
        context.appInfoStore.data.map { info ->
            appInfo = info
            // The map returns the message unchanged and is used only to refresh the cache as a
            // side effect.
            info
        }
    }

    /**
     * Reading this before init or a store emission assigns it throws, because the getter below
     * accesses it unconditionally.
     */
    private lateinit var _appInfo: AppInfo
    var appInfo: AppInfo
        get() {
            // Falls back to the default instance when the cached message is incomplete
            if (!_appInfo.isInitialized) {
                _appInfo = AppInfo.getDefaultInstance()
            }
            return _appInfo
        }
        set(value) {
            _appInfo = value
        }

    suspend fun init(context: Context) {
        // Only the first call reads from disk; later calls keep the cache, which the flow and save
        // keep current.
        if (!::_appInfo.isInitialized) {
            // first() suspends until the store emits its current value, which the flow's map also
            // assigns to the cache.
            _appInfo = context.appInfoStoreFlow.first()
        }
    }

    val privacy_agreement get() = appInfo.privacyAgreement
    val next_version get() = appInfo.nextVersion
    val next_version_name: String get() = appInfo.nextVersionName
    val index_main get() = appInfo.indexMain
    val index_setting get() = appInfo.indexSetting
    val last_launch_time get() = appInfo.lastLaunchTime
    val login get() = appInfo.login
    val index_id_info get() = appInfo.indexIdInfo
    val next_version_download_url: String get() = appInfo.nextVersionDownloadUrl
    val next_version_forced_update get() = appInfo.nextVersionForcedUpdate
    /**
     * Keys are version numbers, because save stores paths under the builder's nextVersion.
     */
    val next_version_download_file_path: Map<Int, String> get() = appInfo.nextVersionDownloadFilePathMap
    val next_version_show_count: Map<Int, Int> get() = appInfo.nextVersionShowCountMap
    val enable_message_notification get() = appInfo.enableMessageNotification
    val ever_show_permission_read_image get() = appInfo.everShowPermissionReadImage
    val ever_show_permission_post_notification get() = appInfo.everShowPermissionPostNotification
    val ever_show_permission_location get() = appInfo.everShowPermissionLocation
    val ever_show_permission_camera get() = appInfo.everShowPermissionCamera
    val disable_auto_play_audio get() = appInfo.disableAutoPlayAudio
    val disable_play_video_start_and_end get() = appInfo.disablePlayVideoStartAndEnd
    val enable_under_age_mode get() = appInfo.enableUnderAgeMode
    val under_age_password: String get() = appInfo.underAgePassword
    val under_age_mobile: String get() = appInfo.underAgeMobile

    /**
     * Each argument left null leaves its field unchanged, so callers pass only the fields they
     * change. The call returns the message as stored.
     */
    suspend fun save(
        context: Context,
        privacyAgreement: Boolean? = null,
        nextVersion: Int? = null,
        nextVersionName: String? = null,
        nextVersionDownloadUrl: String? = null,
        nextVersionForcedUpdate: Boolean? = null,
        indexMain: Boolean? = null,
        indexSetting: Boolean? = null,
        lastLaunchTime: Long? = null,
        login: Boolean? = null,
        indexIdInfo: Boolean? = null,
        enableMessageNotification: Boolean? = null,
        everShowPermissionReadImage: Boolean? = null,
        everShowPermissionPostNotification: Boolean? = null,
        everShowPermissionLocation: Boolean? = null,
        everShowPermissionCamera: Boolean? = null,
        nextVersionDownloadFilePath: String? = null,
        nextVersionShowCount: Int? = null,
        disableAutoPlayAudio: Boolean? = null,
        disablePlayVideoStartAndEnd: Boolean? = null,
        enableUnderAgeMode: Boolean? = null,
        underAgePassword: String? = null,
        underAgeMobile: String? = null,

        ): AppInfo {
        // updateData runs the block on the current stored message, writes the result and returns
        // it.
        return context.appInfoStore.updateData {
            val builder = it.toBuilder()
            privacyAgreement?.let {
                builder.setPrivacyAgreement(it)
            }
            nextVersion?.let {
                builder.setNextVersion(it)
            }
            nextVersionName?.let {
                builder.setNextVersionName(it)
            }
            nextVersionDownloadUrl?.let {
                builder.setNextVersionDownloadUrl(it)
            }
            nextVersionForcedUpdate?.let {
                builder.setNextVersionForcedUpdate(it)
            }
            indexMain?.let {
                builder.setIndexMain(it)
            }
            indexSetting?.let {
                builder.setIndexSetting(it)
            }
            lastLaunchTime?.let {
                builder.setLastLaunchTime(it)
            }
            login?.let {
                builder.setLogin(it)
            }
            indexIdInfo?.let {
                builder.setIndexIdInfo(it)
            }
            enableMessageNotification?.let {
                builder.setEnableMessageNotification(it)
            }
            everShowPermissionReadImage?.let {
                builder.setEverShowPermissionReadImage(it)
            }
            everShowPermissionPostNotification?.let {
                builder.setEverShowPermissionPostNotification(it)
            }
            everShowPermissionLocation?.let {
                builder.setEverShowPermissionLocation(it)
            }
            everShowPermissionCamera?.let {
                builder.setEverShowPermissionCamera(it)
            }
            nextVersionDownloadFilePath?.let {
                // The key is the builder's nextVersion, which already includes any nextVersion
                // passed in the same call, since that field is set earlier. Example:
                // save(nextVersion = 5, nextVersionDownloadFilePath = "a") stores 5 → "a".
                builder.putNextVersionDownloadFilePath(builder.nextVersion, nextVersionDownloadFilePath)
            }
            nextVersionShowCount?.let {
                // Uses the same keying as the path map: save(nextVersion = 5, nextVersionShowCount
                // = 2) stores 5 → 2, while a call without nextVersion uses the stored version.
                builder.putNextVersionShowCount(builder.nextVersion, nextVersionShowCount)
            }
            disableAutoPlayAudio?.let {
                builder.setDisableAutoPlayAudio(it)
            }
            disablePlayVideoStartAndEnd?.let {
                builder.setDisablePlayVideoStartAndEnd(it)
            }
            enableUnderAgeMode?.let {
                builder.setEnableUnderAgeMode(it)
            }
            underAgePassword?.let {
                builder.setUnderAgePassword(it)
            }
            underAgeMobile?.let {
                builder.setUnderAgeMobile(it)
            }

            // The cache is assigned inside the transform, and the same message is returned as the
            // new stored value.
            appInfo = builder.build()

            appInfo
        }
    }

    /**
     * Goes through the mapping flow, so reading also refreshes the cache.
     */
    suspend fun read(context: Context): AppInfo {
        return context.appInfoStoreFlow.first()
    }

    /**
     * Suspends for as long as collection runs, and the cache is refreshed before each value
     * reaches the collector.
     */
    suspend fun listen(context: Context, collector: FlowCollector<AppInfo>) {
        return context.appInfoStoreFlow.collect(collector)
    }

    /**
     * Used by DataStore when the file does not exist yet.
     */
    override val defaultValue: AppInfo
        get() = AppInfo.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AppInfo {
        // Parses the whole stream as one AppInfo message.
        return AppInfo.parseFrom(input)
    }

    override suspend fun writeTo(t: AppInfo, output: OutputStream) {
        t.writeTo(output)
    }

}
