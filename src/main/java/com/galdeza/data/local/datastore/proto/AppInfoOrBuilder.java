package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

/**
 * Read view that both the AppInfo message and its builder implement, so a read gives the same
 * result on either. Unset fields never read as null: booleans read false, numbers read 0 and
 * strings read empty. A false login or privacyAgreement therefore cannot tell a stored false from
 * a value that was never written. Each string field also has a Bytes form holding its UTF-8
 * encoding. The two map fields are keyed by int, and each deprecated plain getter returns the same
 * map as its *Map form. Use the OrDefault getters where a key may be missing. For example,
 * getNextVersionShowCountOrDefault(key, 0) reads 0 for a key with no entry, while the OrThrow
 * forms throw for that key. The contains* and *Count methods report a key's presence and the
 * number of entries.
 */
public interface AppInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.AppInfo)
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 是否显示首页
   * </pre>
   *
   * @return The indexMain.
   */
  boolean getIndexMain();

  /**
   * <pre>
   * 是否显示设置页
   * </pre>
   *
   * @return The indexSetting.
   */
  boolean getIndexSetting();

  /**
   * <pre>
   * 展示我的界面 id
   * </pre>
   *
   * @return The indexIdInfo.
   */
  boolean getIndexIdInfo();

  /**
   * <pre>
   * 已登录
   * </pre>
   *
   * @return The login.
   */
  boolean getLogin();

  /**
   * <pre>
   * 已同意隐私协议
   * </pre>
   *
   * @return The privacyAgreement.
   */
  boolean getPrivacyAgreement();

  /**
   * <pre>
   * 手机号码
   * </pre>
   *
   * @return The underAgeMobile.
   */
  String getUnderAgeMobile();
  /**
   * <pre>
   * 手机号码
   * </pre>
   *
   * @return The bytes for underAgeMobile.
   */
  ByteString
      getUnderAgeMobileBytes();

  /**
   * <pre>
   * 密码
   * </pre>
   *
   * @return The underAgePassword.
   */
  String getUnderAgePassword();
  /**
   * <pre>
   * 密码
   * </pre>
   *
   * @return The bytes for underAgePassword.
   */
  ByteString
      getUnderAgePasswordBytes();

  /**
   * <pre>
   * 是否开启未成年模式
   * </pre>
   *
   * @return The enableUnderAgeMode.
   */
  boolean getEnableUnderAgeMode();

  /**
   * <pre>
   * 是否开启消息提示
   * </pre>
   *
   * @return The enableMessageNotification.
   */
  boolean getEnableMessageNotification();

  /**
   * <pre>
   * 禁止自动播放音频
   * </pre>
   *
   * @return The disableAutoPlayAudio.
   */
  boolean getDisableAutoPlayAudio();

  /**
   * <pre>
   * 禁用播放片头片尾
   * </pre>
   *
   * @return The disablePlayVideoStartAndEnd.
   */
  boolean getDisablePlayVideoStartAndEnd();

  /**
   * <pre>
   * 最后一次启动时间
   * </pre>
   *
   * @return The lastLaunchTime.
   */
  long getLastLaunchTime();

  /**
   * <pre>
   * 已展示定位权限
   * </pre>
   *
   * @return The everShowPermissionLocation.
   */
  boolean getEverShowPermissionLocation();

  /**
   * <pre>
   * 已展示图片权限
   * </pre>
   *
   * @return The everShowPermissionReadImage.
   */
  boolean getEverShowPermissionReadImage();

  /**
   * <pre>
   * 已展示摄像权限
   * </pre>
   *
   * @return The everShowPermissionCamera.
   */
  boolean getEverShowPermissionCamera();

  /**
   * <pre>
   * 已展示消息通知权限
   * </pre>
   *
   * @return The everShowPermissionPostNotification.
   */
  boolean getEverShowPermissionPostNotification();

  /**
   * <pre>
   * 下一个版本
   * </pre>
   *
   * @return The nextVersion.
   */
  int getNextVersion();

  /**
   * <pre>
   * 下一个版本名称
   * </pre>
   *
   * @return The nextVersionName.
   */
  String getNextVersionName();
  /**
   * <pre>
   * 下一个版本名称
   * </pre>
   *
   * @return The bytes for nextVersionName.
   */
  ByteString
      getNextVersionNameBytes();

  /**
   * <pre>
   * 下一个版本是否强制更新
   * </pre>
   *
   * @return The nextVersionForcedUpdate.
   */
  boolean getNextVersionForcedUpdate();

  /**
   * <pre>
   * 下一个版本下载路径
   * </pre>
   *
   * @return The nextVersionDownloadUrl.
   */
  String getNextVersionDownloadUrl();
  /**
   * <pre>
   * 下一个版本下载路径
   * </pre>
   *
   * @return The bytes for nextVersionDownloadUrl.
   */
  ByteString
      getNextVersionDownloadUrlBytes();

  /**
   * <pre>
   * 下一个版本保存路径
   * </pre>
   */
  int getNextVersionDownloadFilePathCount();
  /**
   * <pre>
   * 下一个版本保存路径
   * </pre>
   */
  boolean containsNextVersionDownloadFilePath(
      int key);
  /**
   * Use {@link #getNextVersionDownloadFilePathMap()} instead.
   */
  @Deprecated
  Map<Integer, String>
  getNextVersionDownloadFilePath();
  /**
   * <pre>
   * 下一个版本保存路径
   * </pre>
   */
  Map<Integer, String>
  getNextVersionDownloadFilePathMap();
  /**
   * <pre>
   * 下一个版本保存路径
   * </pre>
   */

  String getNextVersionDownloadFilePathOrDefault(
      int key,
      String defaultValue);
  /**
   * <pre>
   * 下一个版本保存路径
   * </pre>
   */

  String getNextVersionDownloadFilePathOrThrow(
      int key);

  /**
   * <pre>
   * 下一个版本-显示次数
   * </pre>
   */
  int getNextVersionShowCountCount();
  /**
   * <pre>
   * 下一个版本-显示次数
   * </pre>
   */
  boolean containsNextVersionShowCount(
      int key);
  /**
   * Use {@link #getNextVersionShowCountMap()} instead.
   */
  @Deprecated
  Map<Integer, Integer>
  getNextVersionShowCount();
  /**
   * <pre>
   * 下一个版本-显示次数
   * </pre>
   */
  Map<Integer, Integer>
  getNextVersionShowCountMap();
  /**
   * <pre>
   * 下一个版本-显示次数
   * </pre>
   */

  int getNextVersionShowCountOrDefault(
      int key,
      int defaultValue);
  /**
   * <pre>
   * 下一个版本-显示次数
   * </pre>
   */

  int getNextVersionShowCountOrThrow(
      int key);
}
