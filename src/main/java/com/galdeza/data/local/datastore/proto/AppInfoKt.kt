package com.galdeza.data.local.datastore.proto

import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode
import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * @see com.galdeza.data.local.datastore.proto.AppInfo
 * Dsl for constructing [com.galdeza.data.local.datastore.proto.AppInfo].
 **/
public object AppInfoKt {
    /**
     * Builder type for [com.galdeza.data.local.datastore.proto.AppInfo].
     */
    @Suppress("NAME_SHADOWING")
    @OptIn(OnlyForUseByGeneratedProtoCode::class)
    public class Dsl private constructor(
        private val _builder: AppInfo.Builder
    ) {

        /**
         * Entry point used by the generated builder function to wrap a fresh AppInfo.Builder.
         */
        public companion object {
            @Suppress("UNUSED_PARAMETER")
            @JvmSynthetic
            public fun _create(builder: AppInfo.Builder): Dsl = Dsl(builder)
        }

        /**
         * Produces the immutable AppInfo from whatever has been set through this Dsl.
         */
        @JvmSynthetic
        public fun _build(): AppInfo = _builder.build()

        /**
         * <pre>
         *          是否已同意隐私协议
         *          </pre>
         *
         * <code>optional bool privacy_agreement = 1;</code>
         */
        public var privacyAgreement: kotlin.Boolean
            /**
             * Reads the builder's current value, which is false when the field was never set.
             */
            @JvmName("getPrivacyAgreement")
            get() = _builder.getPrivacyAgreement()
            @JvmName("setPrivacyAgreement")
            set(value) {
                // Writes straight to the wrapped builder; nothing is copied until _build.
                _builder.setPrivacyAgreement(value)
            }

        /**
         * <pre>
         *          是否已同意隐私协议
         *          </pre>
         *
         * <code>optional bool privacy_agreement = 1;</code>
         */
        public fun clearPrivacyAgreement() {
            // Resets the field to unset, so it reads as false again.
            _builder.clearPrivacyAgreement()
        }

        /**
         * <code>optional int32 next_version = 2;</code>
         */
        public var nextVersion: kotlin.Int
            /**
             * Reads zero when no value has been set.
             */
            @JvmName("getNextVersion")
            get() = _builder.getNextVersion()
            @JvmName("setNextVersion")
            set(value) {
                // Holds a 32-bit signed version value.
                _builder.setNextVersion(value)
            }

        /**
         * <code>optional int32 next_version = 2;</code>
         */
        public fun clearNextVersion() {
            // Resets the field to unset, so it reads as zero.
            _builder.clearNextVersion()
        }

        /**
         * <code>optional string next_version_name = 3;</code>
         */
        public var nextVersionName: kotlin.String
            /**
             * Reads an empty string when unset, never null.
             */
            @JvmName("getNextVersionName")
            get() = _builder.getNextVersionName()
            @JvmName("setNextVersionName")
            set(value) {
                // The protobuf builder rejects a null value.
                _builder.setNextVersionName(value)
            }

        /**
         * <code>optional string next_version_name = 3;</code>
         */
        public fun clearNextVersionName() {
            // Resets the field to unset, so it reads as an empty string.
            _builder.clearNextVersionName()
        }

        /**
         * <code>optional bool index_main = 4;</code>
         */
        public var indexMain: kotlin.Boolean
            /**
             * Reads false when unset.
             */
            @JvmName("getIndexMain")
            get() = _builder.getIndexMain()
            @JvmName("setIndexMain")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setIndexMain(value)
            }

        /**
         * <code>optional bool index_main = 4;</code>
         */
        public fun clearIndexMain() {
            // Resets the field so it reads false.
            _builder.clearIndexMain()
        }

        /**
         * <code>optional bool index_setting = 5;</code>
         */
        public var indexSetting: kotlin.Boolean
            /**
             * Reads false when unset.
             */
            @JvmName("getIndexSetting")
            get() = _builder.getIndexSetting()
            @JvmName("setIndexSetting")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setIndexSetting(value)
            }

        /**
         * <code>optional bool index_setting = 5;</code>
         */
        public fun clearIndexSetting() {
            // Resets the field so it reads false.
            _builder.clearIndexSetting()
        }

        /**
         * <pre>
         *          上次应用启动时间
         *          </pre>
         *
         * <code>optional int64 last_launch_time = 6;</code>
         */
        public var lastLaunchTime: kotlin.Long
            /**
             * A 64-bit value that reads zero when it was never recorded.
             */
            @JvmName("getLastLaunchTime")
            get() = _builder.getLastLaunchTime()
            @JvmName("setLastLaunchTime")
            set(value) {
                // Stores whatever Long is given; no unit or range is checked here.
                _builder.setLastLaunchTime(value)
            }

        /**
         * <pre>
         *          上次应用启动时间
         *          </pre>
         *
         * <code>optional int64 last_launch_time = 6;</code>
         */
        public fun clearLastLaunchTime() {
            // Resets the field so it reads zero.
            _builder.clearLastLaunchTime()
        }

        /**
         * <pre>
         *          是否已登录
         *          </pre>
         *
         * <code>optional bool login = 7;</code>
         */
        public var login: kotlin.Boolean
            /**
             * Reads false when unset, the same as logged out.
             */
            @JvmName("getLogin")
            get() = _builder.getLogin()
            @JvmName("setLogin")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setLogin(value)
            }

        /**
         * <pre>
         *          是否已登录
         *          </pre>
         *
         * <code>optional bool login = 7;</code>
         */
        public fun clearLogin() {
            // Resets the field so it reads false.
            _builder.clearLogin()
        }

        /**
         * <code>optional bool index_id_info = 8;</code>
         */
        public var indexIdInfo: kotlin.Boolean
            /**
             * Reads false when unset.
             */
            @JvmName("getIndexIdInfo")
            get() = _builder.getIndexIdInfo()
            @JvmName("setIndexIdInfo")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setIndexIdInfo(value)
            }

        /**
         * <code>optional bool index_id_info = 8;</code>
         */
        public fun clearIndexIdInfo() {
            // Resets the field so it reads false.
            _builder.clearIndexIdInfo()
        }

        /**
         * <code>optional string next_version_download_url = 9;</code>
         */
        public var nextVersionDownloadUrl: kotlin.String
            /**
             * Reads an empty string when unset.
             */
            @JvmName("getNextVersionDownloadUrl")
            get() = _builder.getNextVersionDownloadUrl()
            @JvmName("setNextVersionDownloadUrl")
            set(value) {
                // Null is rejected by the protobuf builder.
                _builder.setNextVersionDownloadUrl(value)
            }

        /**
         * <code>optional string next_version_download_url = 9;</code>
         */
        public fun clearNextVersionDownloadUrl() {
            // Resets the field so it reads as an empty string.
            _builder.clearNextVersionDownloadUrl()
        }

        /**
         * <code>optional bool next_version_forced_update = 10;</code>
         */
        public var nextVersionForcedUpdate: kotlin.Boolean
            /**
             * Reads false when unset, so no forced update is implied by default.
             */
            @JvmName("getNextVersionForcedUpdate")
            get() = _builder.getNextVersionForcedUpdate()
            @JvmName("setNextVersionForcedUpdate")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setNextVersionForcedUpdate(value)
            }

        /**
         * <code>optional bool next_version_forced_update = 10;</code>
         */
        public fun clearNextVersionForcedUpdate() {
            // Resets the field so it reads false.
            _builder.clearNextVersionForcedUpdate()
        }

        /**
         * <code>optional bool enable_message_notification = 11;</code>
         */
        public var enableMessageNotification: kotlin.Boolean
            /**
             * Reads false when unset, which means notifications read as off by default.
             */
            @JvmName("getEnableMessageNotification")
            get() = _builder.getEnableMessageNotification()
            @JvmName("setEnableMessageNotification")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setEnableMessageNotification(value)
            }

        /**
         * <code>optional bool enable_message_notification = 11;</code>
         */
        public fun clearEnableMessageNotification() {
            // Resets the field so it reads false.
            _builder.clearEnableMessageNotification()
        }

        /**
         * <pre>
         *          是否看过 动态权限读取相册
         *          </pre>
         *
         * <code>optional bool ever_show_permission_read_image = 12;</code>
         */
        public var everShowPermissionReadImage: kotlin.Boolean
            /**
             * Reads false until the flag has been set.
             */
            @JvmName("getEverShowPermissionReadImage")
            get() = _builder.getEverShowPermissionReadImage()
            @JvmName("setEverShowPermissionReadImage")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setEverShowPermissionReadImage(value)
            }

        /**
         * <pre>
         *          是否看过 动态权限读取相册
         *          </pre>
         *
         * <code>optional bool ever_show_permission_read_image = 12;</code>
         */
        public fun clearEverShowPermissionReadImage() {
            // Resets the field so it reads false.
            _builder.clearEverShowPermissionReadImage()
        }

        /**
         * <pre>
         *          是否看过 动态权限发送通知
         *          </pre>
         *
         * <code>optional bool ever_show_permission_post_notification = 13;</code>
         */
        public var everShowPermissionPostNotification: kotlin.Boolean
            /**
             * Reads false until the flag has been set.
             */
            @JvmName("getEverShowPermissionPostNotification")
            get() = _builder.getEverShowPermissionPostNotification()
            @JvmName("setEverShowPermissionPostNotification")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setEverShowPermissionPostNotification(value)
            }

        /**
         * <pre>
         *          是否看过 动态权限发送通知
         *          </pre>
         *
         * <code>optional bool ever_show_permission_post_notification = 13;</code>
         */
        public fun clearEverShowPermissionPostNotification() {
            // Resets the field so it reads false.
            _builder.clearEverShowPermissionPostNotification()
        }
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @ProtoDslMarker
        public class NextVersionDownloadFilePathProxy private constructor() : DslProxy()
        /**
         * <pre>
         *          软件更新记录
         *          下载的Apk路径缓存
         *          key 表示为新版本 versionCode
         *          value 表示为该新版本软件指定下载路径
         *          </pre>
         *
         * <code>map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
         */
         public val nextVersionDownloadFilePath: com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.String, NextVersionDownloadFilePathProxy>
            /**
             * Wraps the builder's map in a read-only view; changes go through the put, set,
             * remove, putAll and clear extensions below.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("getNextVersionDownloadFilePathMap")
            get() = com.google.protobuf.kotlin.DslMap(
              _builder.getNextVersionDownloadFilePathMap()
            )
        /**
         * <pre>
         *          软件更新记录
         *          下载的Apk路径缓存
         *          key 表示为新版本 versionCode
         *          value 表示为该新版本软件指定下载路径
         *          </pre>
         *
         * <code>map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
         * @param key The key to put in the map
         * @param value The value to put in the map
         */
        @JvmName("putNextVersionDownloadFilePath")
        @Suppress("UNCHECKED_CAST")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.String, NextVersionDownloadFilePathProxy>
          .put(key: kotlin.Int, value: kotlin.String) {
             /**
              * Putting an existing key replaces its path, so each version code keeps at most one
              * entry.
              */
             _builder.putNextVersionDownloadFilePath(key, value)
          }
          /**
           * <pre>
           *          软件更新记录
           *          下载的Apk路径缓存
           *          key 表示为新版本 versionCode
           *          value 表示为该新版本软件指定下载路径
           *          </pre>
           *
           * <code>map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
           * @param value The value to put in the map
           */
          @JvmName("setNextVersionDownloadFilePath")
          @Suppress("UNCHECKED_CAST")
          public operator fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.String, NextVersionDownloadFilePathProxy>
            .set(key: kotlin.Int, value: kotlin.String) {
               // Lets callers write map[versionCode] = path; it behaves the same as put.
               put(key, value)
            }
          /**
           * <pre>
           *          软件更新记录
           *          下载的Apk路径缓存
           *          key 表示为新版本 versionCode
           *          value 表示为该新版本软件指定下载路径
           *          </pre>
           *
           * <code>map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
           */
          @JvmName("removeNextVersionDownloadFilePath")
          @Suppress("UNCHECKED_CAST")
          public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.String, NextVersionDownloadFilePathProxy>
            .remove(key: kotlin.Int) {
               // Removing a key that is absent is a no-op.
               _builder.removeNextVersionDownloadFilePath(key)
            }
          /**
           * <pre>
           *          软件更新记录
           *          下载的Apk路径缓存
           *          key 表示为新版本 versionCode
           *          value 表示为该新版本软件指定下载路径
           *          </pre>
           *
           * <code>map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
           */
          @JvmName("putAllNextVersionDownloadFilePath")
          @Suppress("FINAL_UPPER_BOUND")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.String, NextVersionDownloadFilePathProxy>
              .putAll(map: kotlin.collections.Map<kotlin.Int, kotlin.String>) {
                 // Entries in the given map overwrite any existing entries that have the same
                 // keys.
                 _builder.putAllNextVersionDownloadFilePath(map)
              }
            /**
             * <pre>
             *          软件更新记录
             *          下载的Apk路径缓存
             *          key 表示为新版本 versionCode
             *          value 表示为该新版本软件指定下载路径
             *          </pre>
             *
             * <code>map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
             */
            @JvmName("clearNextVersionDownloadFilePath")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.String, NextVersionDownloadFilePathProxy>
              .clear() {
                 // Drops every cached path for every version code.
                 _builder.clearNextVersionDownloadFilePath()
              }
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @ProtoDslMarker
        public class NextVersionShowCountProxy private constructor() : DslProxy()
        /**
         * <pre>
         *                  version_code is key
         *                  show_count is value
         *                  </pre>
         *
         * <code>map&lt;int32, int32&gt; next_version_show_count = 15;</code>
         */
         public val nextVersionShowCount: com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.Int, NextVersionShowCountProxy>
            /**
             * Read-only view over the builder's counts, keyed by version code.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("getNextVersionShowCountMap")
            get() = com.google.protobuf.kotlin.DslMap(
              _builder.getNextVersionShowCountMap()
            )
        /**
         * <pre>
         *                  version_code is key
         *                  show_count is value
         *                  </pre>
         *
         * <code>map&lt;int32, int32&gt; next_version_show_count = 15;</code>
         * @param key The key to put in the map
         * @param value The value to put in the map
         */
        @JvmName("putNextVersionShowCount")
        @Suppress("UNCHECKED_CAST")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.Int, NextVersionShowCountProxy>
          .put(key: kotlin.Int, value: kotlin.Int) {
             /**
              * Overwrites the count instead of adding to it, so to increment, read the old value
              * and put it plus one.
              */
             _builder.putNextVersionShowCount(key, value)
          }
          /**
           * <pre>
           *                  version_code is key
           *                  show_count is value
           *                  </pre>
           *
           * <code>map&lt;int32, int32&gt; next_version_show_count = 15;</code>
           * @param value The value to put in the map
           */
          @JvmName("setNextVersionShowCount")
          @Suppress("UNCHECKED_CAST")
          public operator fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.Int, NextVersionShowCountProxy>
            .set(key: kotlin.Int, value: kotlin.Int) {
               // Lets callers write map[versionCode] = count; it behaves the same as put.
               put(key, value)
            }
          /**
           * <pre>
           *                  version_code is key
           *                  show_count is value
           *                  </pre>
           *
           * <code>map&lt;int32, int32&gt; next_version_show_count = 15;</code>
           */
          @JvmName("removeNextVersionShowCount")
          @Suppress("UNCHECKED_CAST")
          public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.Int, NextVersionShowCountProxy>
            .remove(key: kotlin.Int) {
               // Removing a key that is absent is a no-op.
               _builder.removeNextVersionShowCount(key)
            }
          /**
           * <pre>
           *                  version_code is key
           *                  show_count is value
           *                  </pre>
           *
           * <code>map&lt;int32, int32&gt; next_version_show_count = 15;</code>
           */
          @JvmName("putAllNextVersionShowCount")
          @Suppress("FINAL_UPPER_BOUND")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.Int, NextVersionShowCountProxy>
              .putAll(map: kotlin.collections.Map<kotlin.Int, kotlin.Int>) {
                 // Entries with the same keys take the values from the given map.
                 _builder.putAllNextVersionShowCount(map)
              }
            /**
             * <pre>
             *                  version_code is key
             *                  show_count is value
             *                  </pre>
             *
             * <code>map&lt;int32, int32&gt; next_version_show_count = 15;</code>
             */
            @JvmName("clearNextVersionShowCount")
            public fun com.google.protobuf.kotlin.DslMap<kotlin.Int, kotlin.Int, NextVersionShowCountProxy>
              .clear() {
                 // Resets the counts for all version codes.
                 _builder.clearNextVersionShowCount()
              }
        /**
         * <pre>
         *          是否看过 动态权限 定位权限
         *          </pre>
         *
         * <code>optional bool ever_show_permission_location = 16;</code>
         */
        public var everShowPermissionLocation: kotlin.Boolean
            /**
             * Reads false until the flag has been set.
             */
            @JvmName("getEverShowPermissionLocation")
            get() = _builder.getEverShowPermissionLocation()
            @JvmName("setEverShowPermissionLocation")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setEverShowPermissionLocation(value)
            }

        /**
         * <pre>
         *          是否看过 动态权限 定位权限
         *          </pre>
         *
         * <code>optional bool ever_show_permission_location = 16;</code>
         */
        public fun clearEverShowPermissionLocation() {
            // Resets the field so it reads false.
            _builder.clearEverShowPermissionLocation()
        }

        /**
         * <pre>
         *          是否看过 动态权限 摄像头权限
         *          </pre>
         *
         * <code>optional bool ever_show_permission_camera = 17;</code>
         */
        public var everShowPermissionCamera: kotlin.Boolean
            /**
             * Reads false until the flag has been set.
             */
            @JvmName("getEverShowPermissionCamera")
            get() = _builder.getEverShowPermissionCamera()
            @JvmName("setEverShowPermissionCamera")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setEverShowPermissionCamera(value)
            }

        /**
         * <pre>
         *          是否看过 动态权限 摄像头权限
         *          </pre>
         *
         * <code>optional bool ever_show_permission_camera = 17;</code>
         */
        public fun clearEverShowPermissionCamera() {
            // Resets the field so it reads false.
            _builder.clearEverShowPermissionCamera()
        }

        /**
         * <pre>
         *          禁止自动播放音频
         *          </pre>
         *
         * <code>optional bool disableAutoPlayAudio = 18;</code>
         */
        public var disableAutoPlayAudio: kotlin.Boolean
            /**
             * Reads false when unset, so autoplay counts as allowed by default.
             */
            @JvmName("getDisableAutoPlayAudio")
            get() = _builder.getDisableAutoPlayAudio()
            @JvmName("setDisableAutoPlayAudio")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setDisableAutoPlayAudio(value)
            }

        /**
         * <pre>
         *          禁止自动播放音频
         *          </pre>
         *
         * <code>optional bool disableAutoPlayAudio = 18;</code>
         */
        public fun clearDisableAutoPlayAudio() {
            // Resets the field so it reads false.
            _builder.clearDisableAutoPlayAudio()
        }

        /**
         * <pre>
         *          禁止播放视频片头
         *          </pre>
         *
         * <code>optional bool disablePlayVideoStartAndEnd = 19;</code>
         */
        public var disablePlayVideoStartAndEnd: kotlin.Boolean
            /**
             * Reads false when unset.
             */
            @JvmName("getDisablePlayVideoStartAndEnd")
            get() = _builder.getDisablePlayVideoStartAndEnd()
            @JvmName("setDisablePlayVideoStartAndEnd")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setDisablePlayVideoStartAndEnd(value)
            }

        /**
         * <pre>
         *          禁止播放视频片头
         *          </pre>
         *
         * <code>optional bool disablePlayVideoStartAndEnd = 19;</code>
         */
        public fun clearDisablePlayVideoStartAndEnd() {
            // Resets the field so it reads false.
            _builder.clearDisablePlayVideoStartAndEnd()
        }

        /**
         * <pre>
         *          是否已开启未成年人保护模式
         *          </pre>
         *
         * <code>optional bool enableUnderAgeMode = 20;</code>
         */
        public var enableUnderAgeMode: kotlin.Boolean
            /**
             * Reads false when unset, so the mode is off by default.
             */
            @JvmName("getEnableUnderAgeMode")
            get() = _builder.getEnableUnderAgeMode()
            @JvmName("setEnableUnderAgeMode")
            set(value) {
                // Written directly to the wrapped builder.
                _builder.setEnableUnderAgeMode(value)
            }

        /**
         * <pre>
         *          是否已开启未成年人保护模式
         *          </pre>
         *
         * <code>optional bool enableUnderAgeMode = 20;</code>
         */
        public fun clearEnableUnderAgeMode() {
            // Resets the field so it reads false.
            _builder.clearEnableUnderAgeMode()
        }

        /**
         * <pre>
         *          未成年人保护模式独立密码
         *          </pre>
         *
         * <code>optional string underAgePassword = 21;</code>
         */
        public var underAgePassword: kotlin.String
            /**
             * Reads an empty string when no password has been set.
             */
            @JvmName("getUnderAgePassword")
            get() = _builder.getUnderAgePassword()
            @JvmName("setUnderAgePassword")
            set(value) {
                // Stored exactly as given; this Dsl does no encoding.
                _builder.setUnderAgePassword(value)
            }

        /**
         * <pre>
         *          未成年人保护模式独立密码
         *          </pre>
         *
         * <code>optional string underAgePassword = 21;</code>
         */
        public fun clearUnderAgePassword() {
            // Resets the field so it reads as an empty string.
            _builder.clearUnderAgePassword()
        }

        /**
         * <pre>
         *          未成年人保护模式手机号
         *          </pre>
         *
         * <code>optional string underAgeMobile = 22;</code>
         */
        public var underAgeMobile: kotlin.String
            /**
             * Reads an empty string when unset.
             */
            @JvmName("getUnderAgeMobile")
            get() = _builder.getUnderAgeMobile()
            @JvmName("setUnderAgeMobile")
            set(value) {
                // Stored as given; no format is checked here.
                _builder.setUnderAgeMobile(value)
            }

        /**
         * <pre>
         *          未成年人保护模式手机号
         *          </pre>
         *
         * <code>optional string underAgeMobile = 22;</code>
         */
        public fun clearUnderAgeMobile() {
            // Resets the field so it reads as an empty string.
            _builder.clearUnderAgeMobile()
        }
    }
}
