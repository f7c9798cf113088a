package com.galdeza.data.local.datastore.proto;

public interface UserInfoOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.UserInfo)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string id = 1;</code>
   *
   * @return The id.
   */
  java.lang.String getId();

  /**
   * <code>string id = 1;</code>
   *
   * @return The bytes for id.
   */
  com.google.protobuf.ByteString getIdBytes();

  /**
   * <code>string name = 2;</code>
   *
   * @return The name.
   */
  java.lang.String getName();

  /**
   * <code>string name = 2;</code>
   *
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString getNameBytes();

  /**
   * <code>string face = 3;</code>
   *
   * @return The face.
   */
  java.lang.String getFace();

  /**
   * <code>string face = 3;</code>
   *
   * @return The bytes for face.
   */
  com.google.protobuf.ByteString getFaceBytes();

  /**
   * <code>string face_big = 4;</code>
   *
   * @return The faceBig.
   */
  java.lang.String getFaceBig();

  /**
   * <code>string face_big = 4;</code>
   *
   * @return The bytes for faceBig.
   */
  com.google.protobuf.ByteString getFaceBigBytes();

  /**
   * <code>string birthday = 5;</code>
   *
   * @return The birthday.
   */
  java.lang.String getBirthday();

  /**
   * <code>string birthday = 5;</code>
   *
   * @return The bytes for birthday.
   */
  com.google.protobuf.ByteString getBirthdayBytes();

  /**
   * <code>string location = 6;</code>
   *
   * @return The location.
   */
  java.lang.String getLocation();

  /**
   * <code>string location = 6;</code>
   *
   * @return The bytes for location.
   */
  com.google.protobuf.ByteString getLocationBytes();

  /**
   * <code>string mobile = 7;</code>
   *
   * @return The mobile.
   */
  java.lang.String getMobile();

  /**
   * <code>string mobile = 7;</code>
   *
   * @return The bytes for mobile.
   */
  com.google.protobuf.ByteString getMobileBytes();

  /**
   * <code>string country_code = 8;</code>
   *
   * @return The countryCode.
   */
  java.lang.String getCountryCode();

  /**
   * <code>string country_code = 8;</code>
   *
   * @return The bytes for countryCode.
   */
  com.google.protobuf.ByteString getCountryCodeBytes();

  /**
   * <code>string gender = 9;</code>
   *
   * @return The gender.
   */
  java.lang.String getGender();

  /**
   * <code>string gender = 9;</code>
   *
   * @return The bytes for gender.
   */
  com.google.protobuf.ByteString getGenderBytes();

  /**
   * <code>string extInfo = 10;</code>
   *
   * @return The extInfo.
   */
  java.lang.String getExtInfo();

  /**
   * <code>string extInfo = 10;</code>
   *
   * @return The bytes for extInfo.
   */
  com.google.protobuf.ByteString getExtInfoBytes();

  /**
   * <code>string token = 11;</code>
   *
   * @return The token.
   */
  java.lang.String getToken();

  /**
   * <code>string token = 11;</code>
   *
   * @return The bytes for token.
   */
  com.google.protobuf.ByteString getTokenBytes();

  /**
   * <code>int64 integralBalance = 12;</code>
   *
   * @return The integralBalance.
   */
  long getIntegralBalance();

  /**
   * <code>double walletBalance = 13;</code>
   *
   * @return The walletBalance.
   */
  double getWalletBalance();

  /**
   * <pre>
   *是否显示钱包之数
   * </pre>
   *
   * <code>bool showSum = 14;</code>
   *
   * @return The showSum.
   */
  boolean getShowSum();

  /**
   * <pre>
   *店铺信息
   * </pre>
   *
   * <code>string shop_id = 15;</code>
   *
   * @return The shopId.
   */
  java.lang.String getShopId();

  /**
   * <pre>
   *店铺信息
   * </pre>
   *
   * <code>string shop_id = 15;</code>
   *
   * @return The bytes for shopId.
   */
  com.google.protobuf.ByteString getShopIdBytes();

  /**
   * <code>string shop_im_id = 16;</code>
   *
   * @return The shopImId.
   */
  java.lang.String getShopImId();

  /**
   * <code>string shop_im_id = 16;</code>
   *
   * @return The bytes for shopImId.
   */
  com.google.protobuf.ByteString getShopImIdBytes();

  /**
   * <code>string shop_title = 17;</code>
   *
   * @return The shopTitle.
   */
  java.lang.String getShopTitle();

  /**
   * <code>string shop_title = 17;</code>
   *
   * @return The bytes for shopTitle.
   */
  com.google.protobuf.ByteString getShopTitleBytes();

  /**
   * <code>string shop_logo = 18;</code>
   *
   * @return The shopLogo.
   */
  java.lang.String getShopLogo();

  /**
   * <code>string shop_logo = 18;</code>
   *
   * @return The bytes for shopLogo.
   */
  com.google.protobuf.ByteString getShopLogoBytes();

  /**
   * <pre>
   *达人uid
   * </pre>
   *
   * <code>string darenUid = 19;</code>
   *
   * @return The darenUid.
   */
  java.lang.String getDarenUid();

  /**
   * <pre>
   *达人uid
   * </pre>
   *
   * <code>string darenUid = 19;</code>
   *
   * @return The bytes for darenUid.
   */
  com.google.protobuf.ByteString getDarenUidBytes();

  /**
   * <pre>
   *达人id
   * </pre>
   *
   * <code>string darenId = 20;</code>
   *
   * @return The darenId.
   */
  java.lang.String getDarenId();

  /**
   * <pre>
   *达人id
   * </pre>
   *
   * <code>string darenId = 20;</code>
   *
   * @return The bytes for darenId.
   */
  com.google.protobuf.ByteString getDarenIdBytes();

  /**
   * <pre>
   *微信id
   * </pre>
   *
   * <code>string weixinId = 21;</code>
   *
   * @return The weixinId.
   */
  java.lang.String getWeixinId();

  /**
   * <pre>
   *微信id
   * </pre>
   *
   * <code>string weixinId = 21;</code>
   *
   * @return The bytes for weixinId.
   */
  com.google.protobuf.ByteString getWeixinIdBytes();

  /**
   * <pre>
   *qqid
   * </pre>
   *
   * <code>string qqId = 22;</code>
   *
   * @return The qqId.
   */
  java.lang.String getQqId();

  /**
   * <pre>
   *qqid
   * </pre>
   *
   * <code>string qqId = 22;</code>
   *
   * @return The bytes for qqId.
   */
  com.google.protobuf.ByteString getQqIdBytes();

  /**
   * <pre>
   *微博id
   * </pre>
   *
   * <code>string weiboId = 23;</code>
   *
   * @return The weiboId.
   */
  java.lang.String getWeiboId();

  /**
   * <pre>
   *微博id
   * </pre>
   *
   * <code>string weiboId = 23;</code>
   *
   * @return The bytes for weiboId.
   */
  com.google.protobuf.ByteString getWeiboIdBytes();
}
