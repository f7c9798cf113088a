package com.galdeza.data.local.datastore.proto;

/**
 * 应用信息
 */
public final class AppInfo extends
    com.google.protobuf.GeneratedMessageLite<
        AppInfo, AppInfo.Builder> implements
    // @@protoc_insertion_point(message_implements:AppInfo)
    AppInfoOrBuilder {
  private AppInfo() {
    nextVersionDownloadFilePath_ = com.google.protobuf.MapFieldLite.emptyMapField();
    nextVersionShowCount_ = com.google.protobuf.MapFieldLite.emptyMapField();
    nextVersionName_ = "";
    nextVersionDownloadUrl_ = "";
    underAgePassword_ = "";
    underAgeMobile_ = "";
  }
  public static final int PRIVACY_AGREEMENT_FIELD_NUMBER = 1;
  private boolean privacyAgreement_;
  /**
   * 隐私协议同意
   * 
   * bool privacy_agreement = 1;</code>
   */
  @java.lang.Override
  public boolean getPrivacyAgreement() {
    return privacyAgreement_;
  }
  /**
   * 隐私协议同意
   * 
   * bool privacy_agreement = 1;</code>
   */
  private void setPrivacyAgreement(boolean value) {
    
    privacyAgreement_ = value;
  }
  /**
   * 隐私协议同意
   * 
   * bool privacy_agreement = 1;</code>
   */
  private void clearPrivacyAgreement() {
    
    privacyAgreement_ = false;
  }

  public static final int NEXT_VERSION_FIELD_NUMBER = 2;
  private int nextVersion_;
  /**
   * 新的可更新版本
   * 
   * int32 next_version = 2;</code>
   */
  @java.lang.Override
  public int getNextVersion() {
    return nextVersion_;
  }
  /**
   * 新的可更新版本
   * 
   * int32 next_version = 2;</code>
   */
  private void setNextVersion(int value) {
    
    nextVersion_ = value;
  }
  /**
   * 新的可更新版本
   * 
   * int32 next_version = 2;</code>
   */
  private void clearNextVersion() {
    
    nextVersion_ = 0;
  }

  public static final int NEXT_VERSION_NAME_FIELD_NUMBER = 3;
  private java.lang.String nextVersionName_;
  /**
   * 新的可更新版本名
   * 
   * string next_version_name = 3;</code>
   */
  @java.lang.Override
  public java.lang.String getNextVersionName() {
    return nextVersionName_;
  }
  /**
   * 新的可更新版本名
   * 
   * string next_version_name = 3;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNextVersionNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nextVersionName_);
  }
  /**
   * 新的可更新版本名
   * 
   * string next_version_name = 3;</code>
   */
  private void setNextVersionName(
      java.lang.String value) {
    value.getClass();
  
    nextVersionName_ = value;
  }
  /**
   * 新的可更新版本名
   * 
   * string next_version_name = 3;</code>
   */
  private void clearNextVersionName() {
    
    nextVersionName_ = getDefaultInstance().getNextVersionName();
  }
  /**
   * 新的可更新版本名
   * 
   * string next_version_name = 3;</code>
   */
  private void setNextVersionNameBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    nextVersionName_ = value.toStringUtf8();
    
  }

  public static final int INDEX_MAIN_FIELD_NUMBER = 4;
  private boolean indexMain_;
  /**
   * 是否已经显示过辅导页
   * 
   * bool index_main = 4;</code>
   */
  @java.lang.Override
  public boolean getIndexMain() {
    return indexMain_;
  }
  /**
   * 是否已经显示过辅导页
   * 
   * bool index_main = 4;</code>
   */
  private void setIndexMain(boolean value) {
    
    indexMain_ = value;
  }
  /**
   * 是否已经显示过辅导页
   * 
   * bool index_main = 4;</code>
   */
  private void clearIndexMain() {
    
    indexMain_ = false;
  }

  public static final int INDEX_SETTING_FIELD_NUMBER = 5;
  private boolean indexSetting_;
  /**
   * 是否显示过首页的选择设置页面
   * 
   * bool index_setting = 5;</code>
   */
  @java.lang.Override
  public boolean getIndexSetting() {
    return indexSetting_;
  }
  /**
   * 是否显示过首页的选择设置页面
   * 
   * bool index_setting = 5;</code>
   */
  private void setIndexSetting(boolean value) {
    
    indexSetting_ = value;
  }
  /**
   * 是否显示过首页的选择设置页面
   * 
   * bool index_setting = 5;</code>
   */
  private void clearIndexSetting() {
    
    indexSetting_ = false;
  }

  public static final int LAST_LAUNCH_TIME_FIELD_NUMBER = 6;
  private long lastLaunchTime_;
  /**
   * 上一次打开app时间
   * 
   * int64 last_launch_time = 6;</code>
   */
  @java.lang.Override
  public long getLastLaunchTime() {
    return lastLaunchTime_;
  }
  /**
   * 上一次打开app时间
   * 
   * int64 last_launch_time = 6;</code>
   */
  private void setLastLaunchTime(long value) {
    
    lastLaunchTime_ = value;
  }
  /**
   * 上一次打开app时间
   * 
   * int64 last_launch_time = 6;</code>
   */
  private void clearLastLaunchTime() {
    
    lastLaunchTime_ = 0L;
  }

  public static final int LOGIN_FIELD_NUMBER = 7;
  private boolean login_;
  /**
   * 是否登录
   * 
   * bool login = 7;</code>
   */
  @java.lang.Override
  public boolean getLogin() {
    return login_;
  }
  /**
   * 是否登录
   * 
   * bool login = 7;</code>
   */
  private void setLogin(boolean value) {
    
    login_ = value;
  }
  /**
   * 是否登录
   * 
   * bool login = 7;</code>
   */
  private void clearLogin() {
    
    login_ = false;
  }

  public static final int INDEX_ID_INFO_FIELD_NUMBER = 8;
  private boolean indexIdInfo_;
  /**
   * 是否严格显示过新用户弹窗
   * 
   * bool index_id_info = 8;</code>
   */
  @java.lang.Override
  public boolean getIndexIdInfo() {
    return indexIdInfo_;
  }
  /**
   * 是否严格显示过新用户弹窗
   * 
   * bool index_id_info = 8;</code>
   */
  private void setIndexIdInfo(boolean value) {
    
    indexIdInfo_ = value;
  }
  /**
   * 是否严格显示过新用户弹窗
   * 
   * bool index_id_info = 8;</code>
   */
  private void clearIndexIdInfo() {
    
    indexIdInfo_ = false;
  }

  public static final int NEXT_VERSION_DOWNLOAD_URL_FIELD_NUMBER = 9;
  private java.lang.String nextVersionDownloadUrl_;
  /**
   * 新的可更新版本下载地址
   * 
   * string next_version_download_url = 9;</code>
   */
  @java.lang.Override
  public java.lang.String getNextVersionDownloadUrl() {
    return nextVersionDownloadUrl_;
  }
  /**
   * 新的可更新版本下载地址
   * 
   * string next_version_download_url = 9;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNextVersionDownloadUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nextVersionDownloadUrl_);
  }
  /**
   * 新的可更新版本下载地址
   * 
   * string next_version_download_url = 9;</code>
   */
  private void setNextVersionDownloadUrl(
      java.lang.String value) {
    value.getClass();
  
    nextVersionDownloadUrl_ = value;
  }
  /**
   * 新的可更新版本下载地址
   * 
   * string next_version_download_url = 9;</code>
   */
  private void clearNextVersionDownloadUrl() {
    
    nextVersionDownloadUrl_ = getDefaultInstance().getNextVersionDownloadUrl();
  }
  /**
   * 新的可更新版本下载地址
   * 
   * string next_version_download_url = 9;</code>
   */
  private void setNextVersionDownloadUrlBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    nextVersionDownloadUrl_ = value.toStringUtf8();
    
  }

  public static final int NEXT_VERSION_FORCED_UPDATE_FIELD_NUMBER = 10;
  private boolean nextVersionForcedUpdate_;
  /**
   * 新的可更新版本是否为强制更新
   * 
   * bool next_version_forced_update = 10;</code>
   */
  @java.lang.Override
  public boolean getNextVersionForcedUpdate() {
    return nextVersionForcedUpdate_;
  }
  /**
   * 新的可更新版本是否为强制更新
   * 
   * bool next_version_forced_update = 10;</code>
   */
  private void setNextVersionForcedUpdate(boolean value) {
    
    nextVersionForcedUpdate_ = value;
  }
  /**
   * 新的可更新版本是否为强制更新
   * 
   * bool next_version_forced_update = 10;</code>
   */
  private void clearNextVersionForcedUpdate() {
    
    nextVersionForcedUpdate_ = false;
  }

  public static final int ENABLE_MESSAGE_NOTIFICATION_FIELD_NUMBER = 11;
  private boolean enableMessageNotification_;
  /**
   * 是否启用消息通知
   * 
   * bool enable_message_notification = 11;</code>
   */
  @java.lang.Override
  public boolean getEnableMessageNotification() {
    return enableMessageNotification_;
  }
  /**
   * 是否启用消息通知
   * 
   * bool enable_message_notification = 11;</code>
   */
  private void setEnableMessageNotification(boolean value) {
    
    enableMessageNotification_ = value;
  }
  /**
   * 是否启用消息通知
   * 
   * bool enable_message_notification = 11;</code>
   */
  private void clearEnableMessageNotification() {
    
    enableMessageNotification_ = false;
  }

  public static final int EVER_SHOW_PERMISSION_READ_IMAGE_FIELD_NUMBER = 12;
  private boolean everShowPermissionReadImage_;
  /**
   * 是否显示过读取相册权限
   * 
   * bool ever_show_permission_read_image = 12;</code>
   */
  @java.lang.Override
  public boolean getEverShowPermissionReadImage() {
    return everShowPermissionReadImage_;
  }
  /**
   * 是否显示过读取相册权限
   * 
   * bool ever_show_permission_read_image = 12;</code>
   */
  private void setEverShowPermissionReadImage(boolean value) {
    
    everShowPermissionReadImage_ = value;
  }
  /**
   * 是否显示过读取相册权限
   * 
   * bool ever_show_permission_read_image = 12;</code>
   */
  private void clearEverShowPermissionReadImage() {
    
    everShowPermissionReadImage_ = false;
  }

  public static final int EVER_SHOW_PERMISSION_POST_NOTIFICATION_FIELD_NUMBER = 13;
  private boolean everShowPermissionPostNotification_;
  /**
   * 是否显示过消息通知权限
   * 
   * bool ever_show_permission_post_notification = 13;</code>
   */
  @java.lang.Override
  public boolean getEverShowPermissionPostNotification() {
    return everShowPermissionPostNotification_;
  }
  /**
   * 是否显示过消息通知权限
   * 
   * bool ever_show_permission_post_notification = 13;</code>
   */
  private void setEverShowPermissionPostNotification(boolean value) {
    
    everShowPermissionPostNotification_ = value;
  }
  /**
   * 是否显示过消息通知权限
   * 
   * bool ever_show_permission_post_notification = 13;</code>
   */
  private void clearEverShowPermissionPostNotification() {
    
    everShowPermissionPostNotification_ = false;
  }

  public static final int NEXT_VERSION_DOWNLOAD_FILE_PATH_FIELD_NUMBER = 14;
  private static final class NextVersionDownloadFilePathDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Integer, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Integer, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT32,
                0,
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.Integer, java.lang.String> nextVersionDownloadFilePath_;
  private com.google.protobuf.MapFieldLite<java.lang.Integer, java.lang.String>
  internalGetNextVersionDownloadFilePath() {
    return nextVersionDownloadFilePath_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.Integer, java.lang.String>
  internalGetMutableNextVersionDownloadFilePath() {
    if (!nextVersionDownloadFilePath_.isMutable()) {
      nextVersionDownloadFilePath_ = nextVersionDownloadFilePath_.mutableCopy();
     }
    return nextVersionDownloadFilePath_;
  }
  @java.lang.Override
  public int getNextVersionDownloadFilePathCount() {
    return internalGetNextVersionDownloadFilePath().size();
  }
  /**
   * 新的可更新版本下载后的文件地址
   * 
   * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
   */
  @java.lang.Override
  public boolean containsNextVersionDownloadFilePath(
      int key) {
    

    return internalGetNextVersionDownloadFilePath().containsKey(key);
  }
  /**
   * Use {@link #getNextVersionDownloadFilePathMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.Integer, java.lang.String> getNextVersionDownloadFilePath() {
    return getNextVersionDownloadFilePathMap();
  }
  /**
   * 新的可更新版本下载后的文件地址
   * 
   * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
   */
  @java.lang.Override

  public java.util.Map<java.lang.Integer, java.lang.String> getNextVersionDownloadFilePathMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetNextVersionDownloadFilePath());
  }
  /**
   * 新的可更新版本下载后的文件地址
   * 
   * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
   */
  @java.lang.Override

  public java.lang.String getNextVersionDownloadFilePathOrDefault(
      int key,
      java.lang.String defaultValue) {
    

    java.util.Map<java.lang.Integer, java.lang.String> map =
        internalGetNextVersionDownloadFilePath();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * 新的可更新版本下载后的文件地址
   * 
   * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
   */
  @java.lang.Override

  public java.lang.String getNextVersionDownloadFilePathOrThrow(
      int key) {
    

    java.util.Map<java.lang.Integer, java.lang.String> map =
        internalGetNextVersionDownloadFilePath();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  private java.util.Map<java.lang.Integer, java.lang.String>
  getMutableNextVersionDownloadFilePathMap() {
    return internalGetMutableNextVersionDownloadFilePath();
  }

  public static final int NEXT_VERSION_SHOW_COUNT_FIELD_NUMBER = 15;
  private static final class NextVersionShowCountDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.Integer, java.lang.Integer> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.Integer, java.lang.Integer>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.INT32,
                0,
                com.google.protobuf.WireFormat.FieldType.INT32,
                0);
  }
  private com.google.protobuf.MapFieldLite<
      java.lang.Integer, java.lang.Integer> nextVersionShowCount_;
  private com.google.protobuf.MapFieldLite<java.lang.Integer, java.lang.Integer>
  internalGetNextVersionShowCount() {
    return nextVersionShowCount_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.Integer, java.lang.Integer>
  internalGetMutableNextVersionShowCount() {
    if (!nextVersionShowCount_.isMutable()) {
      nextVersionShowCount_ = nextVersionShowCount_.mutableCopy();
     }
    return nextVersionShowCount_;
  }
  @java.lang.Override
  public int getNextVersionShowCountCount() {
    return internalGetNextVersionShowCount().size();
  }
  /**
   * 新的可更新版本下载后的弹窗显示次数
   * 
   * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
   */
  @java.lang.Override
  public boolean containsNextVersionShowCount(
      int key) {
    

    return internalGetNextVersionShowCount().containsKey(key);
  }
  /**
   * Use {@link #getNextVersionShowCountMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.Integer, java.lang.Integer> getNextVersionShowCount() {
    return getNextVersionShowCountMap();
  }
  /**
   * 新的可更新版本下载后的弹窗显示次数
   * 
   * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
   */
  @java.lang.Override

  public java.util.Map<java.lang.Integer, java.lang.Integer> getNextVersionShowCountMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetNextVersionShowCount());
  }
  /**
   * 新的可更新版本下载后的弹窗显示次数
   * 
   * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
   */
  @java.lang.Override

  public int getNextVersionShowCountOrDefault(
      int key,
      int defaultValue) {
    

    java.util.Map<java.lang.Integer, java.lang.Integer> map =
        internalGetNextVersionShowCount();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * 新的可更新版本下载后的弹窗显示次数
   * 
   * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
   */
  @java.lang.Override

  public int getNextVersionShowCountOrThrow(
      int key) {
    

    java.util.Map<java.lang.Integer, java.lang.Integer> map =
        internalGetNextVersionShowCount();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  private java.util.Map<java.lang.Integer, java.lang.Integer>
  getMutableNextVersionShowCountMap() {
    return internalGetMutableNextVersionShowCount();
  }

  public static final int EVER_SHOW_PERMISSION_LOCATION_FIELD_NUMBER = 16;
  private boolean everShowPermissionLocation_;
  /**
   * 是否显示过位置权限
   * 
   * bool ever_show_permission_location = 16;</code>
   */
  @java.lang.Override
  public boolean getEverShowPermissionLocation() {
    return everShowPermissionLocation_;
  }
  /**
   * 是否显示过位置权限
   * 
   * bool ever_show_permission_location = 16;</code>
   */
  private void setEverShowPermissionLocation(boolean value) {
    
    everShowPermissionLocation_ = value;
  }
  /**
   * 是否显示过位置权限
   * 
   * bool ever_show_permission_location = 16;</code>
   */
  private void clearEverShowPermissionLocation() {
    
    everShowPermissionLocation_ = false;
  }

  public static final int EVER_SHOW_PERMISSION_CAMERA_FIELD_NUMBER = 17;
  private boolean everShowPermissionCamera_;
  /**
   * 是否显示过相机权限
   * 
   * bool ever_show_permission_camera = 17;</code>
   */
  @java.lang.Override
  public boolean getEverShowPermissionCamera() {
    return everShowPermissionCamera_;
  }
  /**
   * 是否显示过相机权限
   * 
   * bool ever_show_permission_camera = 17;</code>
   */
  private void setEverShowPermissionCamera(boolean value) {
    
    everShowPermissionCamera_ = value;
  }
  /**
   * 是否显示过相机权限
   * 
   * bool ever_show_permission_camera = 17;</code>
   */
  private void clearEverShowPermissionCamera() {
    
    everShowPermissionCamera_ = false;
  }

  public static final int DISABLE_AUTO_PLAY_AUDIO_FIELD_NUMBER = 18;
  private boolean disableAutoPlayAudio_;
  /**
   * 禁用自动播放音频
   * 
   * bool disable_auto_play_audio = 18;</code>
   */
  @java.lang.Override
  public boolean getDisableAutoPlayAudio() {
    return disableAutoPlayAudio_;
  }
  /**
   * 禁用自动播放音频
   * 
   * bool disable_auto_play_audio = 18;</code>
   */
  private void setDisableAutoPlayAudio(boolean value) {
    
    disableAutoPlayAudio_ = value;
  }
  /**
   * 禁用自动播放音频
   * 
   * bool disable_auto_play_audio = 18;</code>
   */
  private void clearDisableAutoPlayAudio() {
    
    disableAutoPlayAudio_ = false;
  }

  public static final int DISABLE_PLAY_VIDEO_START_AND_END_FIELD_NUMBER = 19;
  private boolean disablePlayVideoStartAndEnd_;
  /**
   * 禁用视频前后贴
   * 
   * bool disable_play_video_start_and_end = 19;</code>
   */
  @java.lang.Override
  public boolean getDisablePlayVideoStartAndEnd() {
    return disablePlayVideoStartAndEnd_;
  }
  /**
   * 禁用视频前后贴
   * 
   * bool disable_play_video_start_and_end = 19;</code>
   */
  private void setDisablePlayVideoStartAndEnd(boolean value) {
    
    disablePlayVideoStartAndEnd_ = value;
  }
  /**
   * 禁用视频前后贴
   * 
   * bool disable_play_video_start_and_end = 19;</code>
   */
  private void clearDisablePlayVideoStartAndEnd() {
    
    disablePlayVideoStartAndEnd_ = false;
  }

  public static final int ENABLE_UNDER_AGE_MODE_FIELD_NUMBER = 20;
  private boolean enableUnderAgeMode_;
  /**
   * 启用未成年模式
   * 
   * bool enable_under_age_mode = 20;</code>
   */
  @java.lang.Override
  public boolean getEnableUnderAgeMode() {
    return enableUnderAgeMode_;
  }
  /**
   * 启用未成年模式
   * 
   * bool enable_under_age_mode = 20;</code>
   */
  private void setEnableUnderAgeMode(boolean value) {
    
    enableUnderAgeMode_ = value;
  }
  /**
   * 启用未成年模式
   * 
   * bool enable_under_age_mode = 20;</code>
   */
  private void clearEnableUnderAgeMode() {
    
    enableUnderAgeMode_ = false;
  }

  public static final int UNDER_AGE_PASSWORD_FIELD_NUMBER = 21;
  private java.lang.String underAgePassword_;
  /**
   * 未成年密码
   * 
   * string under_age_password = 21;</code>
   */
  @java.lang.Override
  public java.lang.String getUnderAgePassword() {
    return underAgePassword_;
  }
  /**
   * 未成年密码
   * 
   * string under_age_password = 21;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUnderAgePasswordBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(underAgePassword_);
  }
  /**
   * 未成年密码
   * 
   * string under_age_password = 21;</code>
   */
  private void setUnderAgePassword(
      java.lang.String value) {
    value.getClass();
  
    underAgePassword_ = value;
  }
  /**
   * 未成年密码
   * 
   * string under_age_password = 21;</code>
   */
  private void clearUnderAgePassword() {
    
    underAgePassword_ = getDefaultInstance().getUnderAgePassword();
  }
  /**
   * 未成年密码
   * 
   * string under_age_password = 21;</code>
   */
  private void setUnderAgePasswordBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    underAgePassword_ = value.toStringUtf8();
    
  }

  public static final int UNDER_AGE_MOBILE_FIELD_NUMBER = 22;
  private java.lang.String underAgeMobile_;
  /**
   * 未成年预留手机号
   * 
   * string under_age_mobile = 22;</code>
   */
  @java.lang.Override
  public java.lang.String getUnderAgeMobile() {
    return underAgeMobile_;
  }
  /**
   * 未成年预留手机号
   * 
   * string under_age_mobile = 22;</code>
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUnderAgeMobileBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(underAgeMobile_);
  }
  /**
   * 未成年预留手机号
   * 
   * string under_age_mobile = 22;</code>
   */
  private void setUnderAgeMobile(
      java.lang.String value) {
    value.getClass();
  
    underAgeMobile_ = value;
  }
  /**
   * 未成年预留手机号
   * 
   * string under_age_mobile = 22;</code>
   */
  private void clearUnderAgeMobile() {
    
    underAgeMobile_ = getDefaultInstance().getUnderAgeMobile();
  }
  /**
   * 未成年预留手机号
   * 
   * string under_age_mobile = 22;</code>
   */
  private void setUnderAgeMobileBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    underAgeMobile_ = value.toStringUtf8();
    
  }

  public static AppInfo parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AppInfo parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AppInfo parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AppInfo parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AppInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AppInfo parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AppInfo parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AppInfo parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AppInfo parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AppInfo parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AppInfo parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AppInfo parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AppInfo prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * 应用信息
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AppInfo, Builder> implements
      // @@protoc_insertion_point(builder_implements:AppInfo)
      AppInfoOrBuilder {
    // Construct using com.galdeza.data.local.datastore.proto.AppInfo.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * 隐私协议同意
     * 
     * bool privacy_agreement = 1;</code>
     */
    @java.lang.Override
    public boolean getPrivacyAgreement() {
      return instance.getPrivacyAgreement();
    }
    /**
     * 隐私协议同意
     * 
     * bool privacy_agreement = 1;</code>
     */
    public Builder setPrivacyAgreement(boolean value) {
      copyOnWrite();
      instance.setPrivacyAgreement(value);
      return this;
    }
    /**
     * 隐私协议同意
     * 
     * bool privacy_agreement = 1;</code>
     */
    public Builder clearPrivacyAgreement() {
      copyOnWrite();
      instance.clearPrivacyAgreement();
      return this;
    }

    /**
     * 新的可更新版本
     * 
     * int32 next_version = 2;</code>
     */
    @java.lang.Override
    public int getNextVersion() {
      return instance.getNextVersion();
    }
    /**
     * 新的可更新版本
     * 
     * int32 next_version = 2;</code>
     */
    public Builder setNextVersion(int value) {
      copyOnWrite();
      instance.setNextVersion(value);
      return this;
    }
    /**
     * 新的可更新版本
     * 
     * int32 next_version = 2;</code>
     */
    public Builder clearNextVersion() {
      copyOnWrite();
      instance.clearNextVersion();
      return this;
    }

    /**
     * 新的可更新版本名
     * 
     * string next_version_name = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getNextVersionName() {
      return instance.getNextVersionName();
    }
    /**
     * 新的可更新版本名
     * 
     * string next_version_name = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNextVersionNameBytes() {
      return instance.getNextVersionNameBytes();
    }
    /**
     * 新的可更新版本名
     * 
     * string next_version_name = 3;</code>
     */
    public Builder setNextVersionName(
        java.lang.String value) {
      copyOnWrite();
      instance.setNextVersionName(value);
      return this;
    }
    /**
     * 新的可更新版本名
     * 
     * string next_version_name = 3;</code>
     */
    public Builder clearNextVersionName() {
      copyOnWrite();
      instance.clearNextVersionName();
      return this;
    }
    /**
     * 新的可更新版本名
     * 
     * string next_version_name = 3;</code>
     */
    public Builder setNextVersionNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNextVersionNameBytes(value);
      return this;
    }

    /**
     * 是否已经显示过辅导页
     * 
     * bool index_main = 4;</code>
     */
    @java.lang.Override
    public boolean getIndexMain() {
      return instance.getIndexMain();
    }
    /**
     * 是否已经显示过辅导页
     * 
     * bool index_main = 4;</code>
     */
    public Builder setIndexMain(boolean value) {
      copyOnWrite();
      instance.setIndexMain(value);
      return this;
    }
    /**
     * 是否已经显示过辅导页
     * 
     * bool index_main = 4;</code>
     */
    public Builder clearIndexMain() {
      copyOnWrite();
      instance.clearIndexMain();
      return this;
    }

    /**
     * 是否显示过首页的选择设置页面
     * 
     * bool index_setting = 5;</code>
     */
    @java.lang.Override
    public boolean getIndexSetting() {
      return instance.getIndexSetting();
    }
    /**
     * 是否显示过首页的选择设置页面
     * 
     * bool index_setting = 5;</code>
     */
    public Builder setIndexSetting(boolean value) {
      copyOnWrite();
      instance.setIndexSetting(value);
      return this;
    }
    /**
     * 是否显示过首页的选择设置页面
     * 
     * bool index_setting = 5;</code>
     */
    public Builder clearIndexSetting() {
      copyOnWrite();
      instance.clearIndexSetting();
      return this;
    }

    /**
     * 上一次打开app时间
     * 
     * int64 last_launch_time = 6;</code>
     */
    @java.lang.Override
    public long getLastLaunchTime() {
      return instance.getLastLaunchTime();
    }
    /**
     * 上一次打开app时间
     * 
     * int64 last_launch_time = 6;</code>
     */
    public Builder setLastLaunchTime(long value) {
      copyOnWrite();
      instance.setLastLaunchTime(value);
      return this;
    }
    /**
     * 上一次打开app时间
     * 
     * int64 last_launch_time = 6;</code>
     */
    public Builder clearLastLaunchTime() {
      copyOnWrite();
      instance.clearLastLaunchTime();
      return this;
    }

    /**
     * 是否登录
     * 
     * bool login = 7;</code>
     */
    @java.lang.Override
    public boolean getLogin() {
      return instance.getLogin();
    }
    /**
     * 是否登录
     * 
     * bool login = 7;</code>
     */
    public Builder setLogin(boolean value) {
      copyOnWrite();
      instance.setLogin(value);
      return this;
    }
    /**
     * 是否登录
     * 
     * bool login = 7;</code>
     */
    public Builder clearLogin() {
      copyOnWrite();
      instance.clearLogin();
      return this;
    }

    /**
     * 是否严格显示过新用户弹窗
     * 
     * bool index_id_info = 8;</code>
     */
    @java.lang.Override
    public boolean getIndexIdInfo() {
      return instance.getIndexIdInfo();
    }
    /**
     * 是否严格显示过新用户弹窗
     * 
     * bool index_id_info = 8;</code>
     */
    public Builder setIndexIdInfo(boolean value) {
      copyOnWrite();
      instance.setIndexIdInfo(value);
      return this;
    }
    /**
     * 是否严格显示过新用户弹窗
     * 
     * bool index_id_info = 8;</code>
     */
    public Builder clearIndexIdInfo() {
      copyOnWrite();
      instance.clearIndexIdInfo();
      return this;
    }

    /**
     * 新的可更新版本下载地址
     * 
     * string next_version_download_url = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getNextVersionDownloadUrl() {
      return instance.getNextVersionDownloadUrl();
    }
    /**
     * 新的可更新版本下载地址
     * 
     * string next_version_download_url = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNextVersionDownloadUrlBytes() {
      return instance.getNextVersionDownloadUrlBytes();
    }
    /**
     * 新的可更新版本下载地址
     * 
     * string next_version_download_url = 9;</code>
     */
    public Builder setNextVersionDownloadUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setNextVersionDownloadUrl(value);
      return this;
    }
    /**
     * 新的可更新版本下载地址
     * 
     * string next_version_download_url = 9;</code>
     */
    public Builder clearNextVersionDownloadUrl() {
      copyOnWrite();
      instance.clearNextVersionDownloadUrl();
      return this;
    }
    /**
     * 新的可更新版本下载地址
     * 
     * string next_version_download_url = 9;</code>
     */
    public Builder setNextVersionDownloadUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNextVersionDownloadUrlBytes(value);
      return this;
    }

    /**
     * 新的可更新版本是否为强制更新
     * 
     * bool next_version_forced_update = 10;</code>
     */
    @java.lang.Override
    public boolean getNextVersionForcedUpdate() {
      return instance.getNextVersionForcedUpdate();
    }
    /**
     * 新的可更新版本是否为强制更新
     * 
     * bool next_version_forced_update = 10;</code>
     */
    public Builder setNextVersionForcedUpdate(boolean value) {
      copyOnWrite();
      instance.setNextVersionForcedUpdate(value);
      return this;
    }
    /**
     * 新的可更新版本是否为强制更新
     * 
     * bool next_version_forced_update = 10;</code>
     */
    public Builder clearNextVersionForcedUpdate() {
      copyOnWrite();
      instance.clearNextVersionForcedUpdate();
      return this;
    }

    /**
     * 是否启用消息通知
     * 
     * bool enable_message_notification = 11;</code>
     */
    @java.lang.Override
    public boolean getEnableMessageNotification() {
      return instance.getEnableMessageNotification();
    }
    /**
     * 是否启用消息通知
     * 
     * bool enable_message_notification = 11;</code>
     */
    public Builder setEnableMessageNotification(boolean value) {
      copyOnWrite();
      instance.setEnableMessageNotification(value);
      return this;
    }
    /**
     * 是否启用消息通知
     * 
     * bool enable_message_notification = 11;</code>
     */
    public Builder clearEnableMessageNotification() {
      copyOnWrite();
      instance.clearEnableMessageNotification();
      return this;
    }

    /**
     * 是否显示过读取相册权限
     * 
     * bool ever_show_permission_read_image = 12;</code>
     */
    @java.lang.Override
    public boolean getEverShowPermissionReadImage() {
      return instance.getEverShowPermissionReadImage();
    }
    /**
     * 是否显示过读取相册权限
     * 
     * bool ever_show_permission_read_image = 12;</code>
     */
    public Builder setEverShowPermissionReadImage(boolean value) {
      copyOnWrite();
      instance.setEverShowPermissionReadImage(value);
      return this;
    }
    /**
     * 是否显示过读取相册权限
     * 
     * bool ever_show_permission_read_image = 12;</code>
     */
    public Builder clearEverShowPermissionReadImage() {
      copyOnWrite();
      instance.clearEverShowPermissionReadImage();
      return this;
    }

    /**
     * 是否显示过消息通知权限
     * 
     * bool ever_show_permission_post_notification = 13;</code>
     */
    @java.lang.Override
    public boolean getEverShowPermissionPostNotification() {
      return instance.getEverShowPermissionPostNotification();
    }
    /**
     * 是否显示过消息通知权限
     * 
     * bool ever_show_permission_post_notification = 13;</code>
     */
    public Builder setEverShowPermissionPostNotification(boolean value) {
      copyOnWrite();
      instance.setEverShowPermissionPostNotification(value);
      return this;
    }
    /**
     * 是否显示过消息通知权限
     * 
     * bool ever_show_permission_post_notification = 13;</code>
     */
    public Builder clearEverShowPermissionPostNotification() {
      copyOnWrite();
      instance.clearEverShowPermissionPostNotification();
      return this;
    }


    @java.lang.Override
    public int getNextVersionDownloadFilePathCount() {
      return instance.getNextVersionDownloadFilePathMap().size();
    }
    /**
     * 新的可更新版本下载后的文件地址
     * 
     * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
     */
    @java.lang.Override
    public boolean containsNextVersionDownloadFilePath(
        int key) {
      

      return instance.getNextVersionDownloadFilePathMap().containsKey(key);
    }

    public Builder clearNextVersionDownloadFilePath() {
      copyOnWrite();
      instance.getMutableNextVersionDownloadFilePathMap().clear();
      return this;
    }
    /**
     * 新的可更新版本下载后的文件地址
     * 
     * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
     */

    public Builder removeNextVersionDownloadFilePath(
        int key) {
      

      copyOnWrite();
      instance.getMutableNextVersionDownloadFilePathMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getNextVersionDownloadFilePathMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.Integer, java.lang.String> getNextVersionDownloadFilePath() {
      return getNextVersionDownloadFilePathMap();
    }
    /**
     * 新的可更新版本下载后的文件地址
     * 
     * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
     */
    @java.lang.Override
    public java.util.Map<java.lang.Integer, java.lang.String> getNextVersionDownloadFilePathMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getNextVersionDownloadFilePathMap());
    }
    /**
     * 新的可更新版本下载后的文件地址
     * 
     * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
     */
    @java.lang.Override

    public java.lang.String getNextVersionDownloadFilePathOrDefault(
        int key,
        java.lang.String defaultValue) {
      

      java.util.Map<java.lang.Integer, java.lang.String> map =
          instance.getNextVersionDownloadFilePathMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * 新的可更新版本下载后的文件地址
     * 
     * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
     */
    @java.lang.Override

    public java.lang.String getNextVersionDownloadFilePathOrThrow(
        int key) {
      

      java.util.Map<java.lang.Integer, java.lang.String> map =
          instance.getNextVersionDownloadFilePathMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putNextVersionDownloadFilePath(
        int key,
        java.lang.String value) {
      

      value.getClass();
copyOnWrite();
      instance.getMutableNextVersionDownloadFilePathMap()
          .put(key, value);
      return this;
    }
    /**
     * 新的可更新版本下载后的文件地址
     * 
     * map&lt;int32, string&gt; next_version_download_file_path = 14;</code>
     */

    public Builder putAllNextVersionDownloadFilePath(
        java.util.Map<java.lang.Integer, java.lang.String> values) {
      copyOnWrite();
      instance.getMutableNextVersionDownloadFilePathMap().putAll(values);
      return this;
    }


    @java.lang.Override
    public int getNextVersionShowCountCount() {
      return instance.getNextVersionShowCountMap().size();
    }
    /**
     * 新的可更新版本下载后的弹窗显示次数
     * 
     * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
     */
    @java.lang.Override
    public boolean containsNextVersionShowCount(
        int key) {
      

      return instance.getNextVersionShowCountMap().containsKey(key);
    }

    public Builder clearNextVersionShowCount() {
      copyOnWrite();
      instance.getMutableNextVersionShowCountMap().clear();
      return this;
    }
    /**
     * 新的可更新版本下载后的弹窗显示次数
     * 
     * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
     */

    public Builder removeNextVersionShowCount(
        int key) {
      

      copyOnWrite();
      instance.getMutableNextVersionShowCountMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getNextVersionShowCountMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.Integer, java.lang.Integer> getNextVersionShowCount() {
      return getNextVersionShowCountMap();
    }
    /**
     * 新的可更新版本下载后的弹窗显示次数
     * 
     * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
     */
    @java.lang.Override
    public java.util.Map<java.lang.Integer, java.lang.Integer> getNextVersionShowCountMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getNextVersionShowCountMap());
    }
    /**
     * 新的可更新版本下载后的弹窗显示次数
     * 
     * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
     */
    @java.lang.Override

    public int getNextVersionShowCountOrDefault(
        int key,
        int defaultValue) {
      

      java.util.Map<java.lang.Integer, java.lang.Integer> map =
          instance.getNextVersionShowCountMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * 新的可更新版本下载后的弹窗显示次数
     * 
     * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
     */
    @java.lang.Override

    public int getNextVersionShowCountOrThrow(
        int key) {
      

      java.util.Map<java.lang.Integer, java.lang.Integer> map =
          instance.getNextVersionShowCountMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putNextVersionShowCount(
        int key,
        int value) {
      

      
copyOnWrite();
      instance.getMutableNextVersionShowCountMap()
          .put(key, value);
      return this;
    }
    /**
     * 新的可更新版本下载后的弹窗显示次数
     * 
     * map&lt;int32, int32&gt; next_version_show_count = 15;</code>
     */

    public Builder putAllNextVersionShowCount(
        java.util.Map<java.lang.Integer, java.lang.Integer> values) {
      copyOnWrite();
      instance.getMutableNextVersionShowCountMap().putAll(values);
      return this;
    }


    /**
     * 是否显示过位置权限
     * 
     * bool ever_show_permission_location = 16;</code>
     */
    @java.lang.Override
    public boolean getEverShowPermissionLocation() {
      return instance.getEverShowPermissionLocation();
    }
    /**
     * 是否显示过位置权限
     * 
     * bool ever_show_permission_location = 16;</code>
     */
    public Builder setEverShowPermissionLocation(boolean value) {
      copyOnWrite();
      instance.setEverShowPermissionLocation(value);
      return this;
    }
    /**
     * 是否显示过位置权限
     * 
     * bool ever_show_permission_location = 16;</code>
     */
    public Builder clearEverShowPermissionLocation() {
      copyOnWrite();
      instance.clearEverShowPermissionLocation();
      return this;
    }

    /**
     * 是否显示过相机权限
     * 
     * bool ever_show_permission_camera = 17;</code>
     */
    @java.lang.Override
    public boolean getEverShowPermissionCamera() {
      return instance.getEverShowPermissionCamera();
    }
    /**
     * 是否显示过相机权限
     * 
     * bool ever_show_permission_camera = 17;</code>
     */
    public Builder setEverShowPermissionCamera(boolean value) {
      copyOnWrite();
      instance.setEverShowPermissionCamera(value);
      return this;
    }
    /**
     * 是否显示过相机权限
     * 
     * bool ever_show_permission_camera = 17;</code>
     */
    public Builder clearEverShowPermissionCamera() {
      copyOnWrite();
      instance.clearEverShowPermissionCamera();
      return this;
    }

    /**
     * 禁用自动播放音频
     * 
     * bool disable_auto_play_audio = 18;</code>
     */
    @java.lang.Override
    public boolean getDisableAutoPlayAudio() {
      return instance.getDisableAutoPlayAudio();
    }
    /**
     * 禁用自动播放音频
     * 
     * bool disable_auto_play_audio = 18;</code>
     */
    public Builder setDisableAutoPlayAudio(boolean value) {
      copyOnWrite();
      instance.setDisableAutoPlayAudio(value);
      return this;
    }
    /**
     * 禁用自动播放音频
     * 
     * bool disable_auto_play_audio = 18;</code>
     */
    public Builder clearDisableAutoPlayAudio() {
      copyOnWrite();
      instance.clearDisableAutoPlayAudio();
      return this;
    }

    /**
     * 禁用视频前后贴
     * 
     * bool disable_play_video_start_and_end = 19;</code>
     */
    @java.lang.Override
    public boolean getDisablePlayVideoStartAndEnd() {
      return instance.getDisablePlayVideoStartAndEnd();
    }
    /**
     * 禁用视频前后贴
     * 
     * bool disable_play_video_start_and_end = 19;</code>
     */
    public Builder setDisablePlayVideoStartAndEnd(boolean value) {
      copyOnWrite();
      instance.setDisablePlayVideoStartAndEnd(value);
      return this;
    }
    /**
     * 禁用视频前后贴
     * 
     * bool disable_play_video_start_and_end = 19;</code>
     */
    public Builder clearDisablePlayVideoStartAndEnd() {
      copyOnWrite();
      instance.clearDisablePlayVideoStartAndEnd();
      return this;
    }

    /**
     * 启用未成年模式
     * 
     * bool enable_under_age_mode = 20;</code>
     */
    @java.lang.Override
    public boolean getEnableUnderAgeMode() {
      return instance.getEnableUnderAgeMode();
    }
    /**
     * 启用未成年模式
     * 
     * bool enable_under_age_mode = 20;</code>
     */
    public Builder setEnableUnderAgeMode(boolean value) {
      copyOnWrite();
      instance.setEnableUnderAgeMode(value);
      return this;
    }
    /**
     * 启用未成年模式
     * 
     * bool enable_under_age_mode = 20;</code>
     */
    public Builder clearEnableUnderAgeMode() {
      copyOnWrite();
      instance.clearEnableUnderAgeMode();
      return this;
    }

    /**
     * 未成年密码
     * 
     * string under_age_password = 21;</code>
     */
    @java.lang.Override
    public java.lang.String getUnderAgePassword() {
      return instance.getUnderAgePassword();
    }
    /**
     * 未成年密码
     * 
     * string under_age_password = 21;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUnderAgePasswordBytes() {
      return instance.getUnderAgePasswordBytes();
    }
    /**
     * 未成年密码
     * 
     * string under_age_password = 21;</code>
     */
    public Builder setUnderAgePassword(
        java.lang.String value) {
      copyOnWrite();
      instance.setUnderAgePassword(value);
      return this;
    }
    /**
     * 未成年密码
     * 
     * string under_age_password = 21;</code>
     */
    public Builder clearUnderAgePassword() {
      copyOnWrite();
      instance.clearUnderAgePassword();
      return this;
    }
    /**
     * 未成年密码
     * 
     * string under_age_password = 21;</code>
     */
    public Builder setUnderAgePasswordBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUnderAgePasswordBytes(value);
      return this;
    }

    /**
     * 未成年预留手机号
     * 
     * string under_age_mobile = 22;</code>
     */
    @java.lang.Override
    public java.lang.String getUnderAgeMobile() {
      return instance.getUnderAgeMobile();
    }
    /**
     * 未成年预留手机号
     * 
     * string under_age_mobile = 22;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUnderAgeMobileBytes() {
      return instance.getUnderAgeMobileBytes();
    }
    /**
     * 未成年预留手机号
     * 
     * string under_age_mobile = 22;</code>
     */
    public Builder setUnderAgeMobile(
        java.lang.String value) {
      copyOnWrite();
      instance.setUnderAgeMobile(value);
      return this;
    }
    /**
     * 未成年预留手机号
     * 
     * string under_age_mobile = 22;</code>
     */
    public Builder clearUnderAgeMobile() {
      copyOnWrite();
      instance.clearUnderAgeMobile();
      return this;
    }
    /**
     * 未成年预留手机号
     * 
     * string under_age_mobile = 22;</code>
     */
    public Builder setUnderAgeMobileBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUnderAgeMobileBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:AppInfo)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AppInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "privacyAgreement_",
            "nextVersion_",
            "nextVersionName_",
            "indexMain_",
            "indexSetting_",
            "lastLaunchTime_",
            "login_",
            "indexIdInfo_",
            "nextVersionDownloadUrl_",
            "nextVersionForcedUpdate_",
            "enableMessageNotification_",
            "everShowPermissionReadImage_",
            "everShowPermissionPostNotification_",
            "nextVersionDownloadFilePath_",
            NextVersionDownloadFilePathDefaultEntryHolder.defaultEntry,
            "nextVersionShowCount_",
            NextVersionShowCountDefaultEntryHolder.defaultEntry,
            "everShowPermissionLocation_",
            "everShowPermissionCamera_",
            "disableAutoPlayAudio_",
            "disablePlayVideoStartAndEnd_",
            "enableUnderAgeMode_",
            "underAgePassword_",
            "underAgeMobile_",
          };
          java.lang.String info =
              "\u0000\u0016\u0000\u0000\u0001\u0016\u0016\u0002\u0000\u0000\u0001\u0007\u0002" +
              "\u0004\u0003\u0208\u0004\u0007\u0005\u0007\u0006\u0002\u0007\u0007\b\u0007\t\u0208" +
              "\n\u0007\u000b\u0007\f\u0007\r\u0007\u000e2\u000f2\u0010\u0007\u0011\u0007" +
              "\u0012\u0007\u0013\u0007\u0014\u0007\u0015\u0208\u0016\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AppInfo> parser = PARSER;
        if (parser == null) {
          synchronized (AppInfo.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AppInfo>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:AppInfo)
  private static final AppInfo DEFAULT_INSTANCE;
  static {
    AppInfo defaultInstance = new AppInfo();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      AppInfo.class, defaultInstance);
  }

  public static AppInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AppInfo> PARSER;

  public static com.google.protobuf.Parser<AppInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
