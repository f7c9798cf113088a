package com.galdeza.data.local.datastore.proto;

public final class UserInfo extends
        com.google.protobuf.GeneratedMessageLite<
                UserInfo, UserInfo.Builder> implements
        UserInfoOrBuilder {
    private UserInfo() {
        id_ = "";
        name_ = "";
        face_ = "";
        faceBig_ = "";
        birthday_ = "";
        location_ = "";
        mobile_ = "";
        countryCode_ = "";
        gender_ = "";
        extInfo_ = "";
        token_ = "";
        shopId_ = "";
        shopImId_ = "";
        shopTitle_ = "";
        shopLogo_ = "";
        darenUid_ = "";
        darenId_ = "";
        weixinId_ = "";
        qqId_ = "";
        weiboId_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    private java.lang.String id_;

    /**
     * <code>string id = 1;</code>
     *
     * @return The id.
     */
    @java.lang.Override
    public java.lang.String getId() {
        return id_;
    }

    /**
     * <code>string id = 1;</code>
     *
     * @return The bytes for id.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(id_);
    }

    /**
     * <code>string id = 1;</code>
     *
     * @param value The id to set.
     */
    private void setId(
            java.lang.String value) {
        value.getClass();

        id_ = value;
    }

    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {

        id_ = getDefaultInstance().getId();
    }

    /**
     * <code>string id = 1;</code>
     *
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();

    }

    public static final int NAME_FIELD_NUMBER = 2;
    private java.lang.String name_;

    /**
     * <code>string name = 2;</code>
     *
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
        return name_;
    }

    /**
     * <code>string name = 2;</code>
     *
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>string name = 2;</code>
     *
     * @param value The name to set.
     */
    private void setName(
            java.lang.String value) {
        value.getClass();

        name_ = value;
    }

    /**
     * <code>string name = 2;</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    /**
     * <code>string name = 2;</code>
     *
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int FACE_FIELD_NUMBER = 3;
    private java.lang.String face_;

    /**
     * <code>string face = 3;</code>
     *
     * @return The face.
     */
    @java.lang.Override
    public java.lang.String getFace() {
        return face_;
    }

    /**
     * <code>string face = 3;</code>
     *
     * @return The bytes for face.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getFaceBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(face_);
    }

    /**
     * <code>string face = 3;</code>
     *
     * @param value The face to set.
     */
    private void setFace(
            java.lang.String value) {
        value.getClass();

        face_ = value;
    }

    /**
     * <code>string face = 3;</code>
     */
    private void clearFace() {

        face_ = getDefaultInstance().getFace();
    }

    /**
     * <code>string face = 3;</code>
     *
     * @param value The bytes for face to set.
     */
    private void setFaceBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        face_ = value.toStringUtf8();

    }

    public static final int FACE_BIG_FIELD_NUMBER = 4;
    private java.lang.String faceBig_;

    /**
     * <code>string face_big = 4;</code>
     *
     * @return The faceBig.
     */
    @java.lang.Override
    public java.lang.String getFaceBig() {
        return faceBig_;
    }

    /**
     * <code>string face_big = 4;</code>
     *
     * @return The bytes for faceBig.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getFaceBigBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(faceBig_);
    }

    /**
     * <code>string face_big = 4;</code>
     *
     * @param value The faceBig to set.
     */
    private void setFaceBig(
            java.lang.String value) {
        value.getClass();

        faceBig_ = value;
    }

    /**
     * <code>string face_big = 4;</code>
     */
    private void clearFaceBig() {

        faceBig_ = getDefaultInstance().getFaceBig();
    }

    /**
     * <code>string face_big = 4;</code>
     *
     * @param value The bytes for faceBig to set.
     */
    private void setFaceBigBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        faceBig_ = value.toStringUtf8();

    }

    public static final int BIRTHDAY_FIELD_NUMBER = 5;
    private java.lang.String birthday_;

    /**
     * <code>string birthday = 5;</code>
     *
     * @return The birthday.
     */
    @java.lang.Override
    public java.lang.String getBirthday() {
        return birthday_;
    }

    /**
     * <code>string birthday = 5;</code>
     *
     * @return The bytes for birthday.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getBirthdayBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(birthday_);
    }

    /**
     * <code>string birthday = 5;</code>
     *
     * @param value The birthday to set.
     */
    private void setBirthday(
            java.lang.String value) {
        value.getClass();

        birthday_ = value;
    }

    /**
     * <code>string birthday = 5;</code>
     */
    private void clearBirthday() {

        birthday_ = getDefaultInstance().getBirthday();
    }

    /**
     * <code>string birthday = 5;</code>
     *
     * @param value The bytes for birthday to set.
     */
    private void setBirthdayBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        birthday_ = value.toStringUtf8();

    }

    public static final int LOCATION_FIELD_NUMBER = 6;
    private java.lang.String location_;

    /**
     * <code>string location = 6;</code>
     *
     * @return The location.
     */
    @java.lang.Override
    public java.lang.String getLocation() {
        return location_;
    }

    /**
     * <code>string location = 6;</code>
     *
     * @return The bytes for location.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getLocationBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(location_);
    }

    /**
     * <code>string location = 6;</code>
     *
     * @param value The location to set.
     */
    private void setLocation(
            java.lang.String value) {
        value.getClass();

        location_ = value;
    }

    /**
     * <code>string location = 6;</code>
     */
    private void clearLocation() {

        location_ = getDefaultInstance().getLocation();
    }

    /**
     * <code>string location = 6;</code>
     *
     * @param value The bytes for location to set.
     */
    private void setLocationBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        location_ = value.toStringUtf8();

    }

    public static final int MOBILE_FIELD_NUMBER = 7;
    private java.lang.String mobile_;

    /**
     * <code>string mobile = 7;</code>
     *
     * @return The mobile.
     */
    @java.lang.Override
    public java.lang.String getMobile() {
        return mobile_;
    }

    /**
     * <code>string mobile = 7;</code>
     *
     * @return The bytes for mobile.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMobileBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(mobile_);
    }

    /**
     * <code>string mobile = 7;</code>
     *
     * @param value The mobile to set.
     */
    private void setMobile(
            java.lang.String value) {
        value.getClass();

        mobile_ = value;
    }

    /**
     * <code>string mobile = 7;</code>
     */
    private void clearMobile() {

        mobile_ = getDefaultInstance().getMobile();
    }

    /**
     * <code>string mobile = 7;</code>
     *
     * @param value The bytes for mobile to set.
     */
    private void setMobileBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        mobile_ = value.toStringUtf8();

    }

    public static final int COUNTRY_CODE_FIELD_NUMBER = 8;
    private java.lang.String countryCode_;

    /**
     * <code>string country_code = 8;</code>
     *
     * @return The countryCode.
     */
    @java.lang.Override
    public java.lang.String getCountryCode() {
        return countryCode_;
    }

    /**
     * <code>string country_code = 8;</code>
     *
     * @return The bytes for countryCode.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCountryCodeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(countryCode_);
    }

    /**
     * <code>string country_code = 8;</code>
     *
     * @param value The countryCode to set.
     */
    private void setCountryCode(
            java.lang.String value) {
        value.getClass();

        countryCode_ = value;
    }

    /**
     * <code>string country_code = 8;</code>
     */
    private void clearCountryCode() {

        countryCode_ = getDefaultInstance().getCountryCode();
    }

    /**
     * <code>string country_code = 8;</code>
     *
     * @param value The bytes for countryCode to set.
     */
    private void setCountryCodeBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        countryCode_ = value.toStringUtf8();

    }

    public static final int GENDER_FIELD_NUMBER = 9;
    private java.lang.String gender_;

    /**
     * <code>string gender = 9;</code>
     *
     * @return The gender.
     */
    @java.lang.Override
    public java.lang.String getGender() {
        return gender_;
    }

    /**
     * <code>string gender = 9;</code>
     *
     * @return The bytes for gender.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getGenderBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(gender_);
    }

    /**
     * <code>string gender = 9;</code>
     *
     * @param value The gender to set.
     */
    private void setGender(
            java.lang.String value) {
        value.getClass();

        gender_ = value;
    }

    /**
     * <code>string gender = 9;</code>
     */
    private void clearGender() {

        gender_ = getDefaultInstance().getGender();
    }

    /**
     * <code>string gender = 9;</code>
     *
     * @param value The bytes for gender to set.
     */
    private void setGenderBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        gender_ = value.toStringUtf8();

    }

    public static final int EXT_INFO_FIELD_NUMBER = 10;
    private java.lang.String extInfo_;

    /**
     * <code>string extInfo = 10;</code>
     *
     * @return The extInfo.
     */
    @java.lang.Override
    public java.lang.String getExtInfo() {
        return extInfo_;
    }

    /**
     * <code>string extInfo = 10;</code>
     *
     * @return The bytes for extInfo.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getExtInfoBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(extInfo_);
    }

    /**
     * <code>string extInfo = 10;</code>
     *
     * @param value The extInfo to set.
     */
    private void setExtInfo(
            java.lang.String value) {
        value.getClass();

        extInfo_ = value;
    }

    /**
     * <code>string extInfo = 10;</code>
     */
    private void clearExtInfo() {

        extInfo_ = getDefaultInstance().getExtInfo();
    }

    /**
     * <code>string extInfo = 10;</code>
     *
     * @param value The bytes for extInfo to set.
     */
    private void setExtInfoBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        extInfo_ = value.toStringUtf8();

    }

    public static final int TOKEN_FIELD_NUMBER = 11;
    private java.lang.String token_;

    /**
     * <code>string token = 11;</code>
     *
     * @return The token.
     */
    @java.lang.Override
    public java.lang.String getToken() {
        return token_;
    }

    /**
     * <code>string token = 11;</code>
     *
     * @return The bytes for token.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTokenBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(token_);
    }

    /**
     * <code>string token = 11;</code>
     *
     * @param value The token to set.
     */
    private void setToken(
            java.lang.String value) {
        value.getClass();

        token_ = value;
    }

    /**
     * <code>string token = 11;</code>
     */
    private void clearToken() {

        token_ = getDefaultInstance().getToken();
    }

    /**
     * <code>string token = 11;</code>
     *
     * @param value The bytes for token to set.
     */
    private void setTokenBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        token_ = value.toStringUtf8();

    }

    public static final int INTEGRAL_BALANCE_FIELD_NUMBER = 12;
    private long integralBalance_;

    /**
     * <code>int64 integralBalance = 12;</code>
     *
     * @return The integralBalance.
     */
    @java.lang.Override
    public long getIntegralBalance() {
        return integralBalance_;
    }

    /**
     * <code>int64 integralBalance = 12;</code>
     *
     * @param value The integralBalance to set.
     */
    private void setIntegralBalance(long value) {

        integralBalance_ = value;
    }

    /**
     * <code>int64 integralBalance = 12;</code>
     */
    private void clearIntegralBalance() {

        integralBalance_ = 0L;
    }

    public static final int WALLET_BALANCE_FIELD_NUMBER = 13;
    private double walletBalance_;

    /**
     * <code>double walletBalance = 13;</code>
     *
     * @return The walletBalance.
     */
    @java.lang.Override
    public double getWalletBalance() {
        return walletBalance_;
    }

    /**
     * <code>double walletBalance = 13;</code>
     *
     * @param value The walletBalance to set.
     */
    private void setWalletBalance(double value) {

        walletBalance_ = value;
    }

    /**
     * <code>double walletBalance = 13;</code>
     */
    private void clearWalletBalance() {

        walletBalance_ = 0D;
    }

    public static final int SHOW_SUM_FIELD_NUMBER = 14;
    private boolean showSum_;

    /**
     * <pre>
     *是否显示钱包之数
     * </pre>
     *
     * <code>bool showSum = 14;</code>
     *
     * @return The showSum.
     */
    @java.lang.Override
    public boolean getShowSum() {
        return showSum_;
    }

    /**
     * <pre>
     *是否显示钱包之数
     * </pre>
     *
     * <code>bool showSum = 14;</code>
     *
     * @param value The showSum to set.
     */
    private void setShowSum(boolean value) {

        showSum_ = value;
    }

    /**
     * <pre>
     *是否显示钱包之数
     * </pre>
     *
     * <code>bool showSum = 14;</code>
     */
    private void clearShowSum() {

        showSum_ = false;
    }

    public static final int SHOP_ID_FIELD_NUMBER = 15;
    private java.lang.String shopId_;

    /**
     * <pre>
     *店铺信息
     * </pre>
     *
     * <code>string shop_id = 15;</code>
     *
     * @return The shopId.
     */
    @java.lang.Override
    public java.lang.String getShopId() {
        return shopId_;
    }

    /**
     * <pre>
     *店铺信息
     * </pre>
     *
     * <code>string shop_id = 15;</code>
     *
     * @return The bytes for shopId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getShopIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(shopId_);
    }

    /**
     * <pre>
     *店铺信息
     * </pre>
     *
     * <code>string shop_id = 15;</code>
     *
     * @param value The shopId to set.
     */
    private void setShopId(
            java.lang.String value) {
        value.getClass();

        shopId_ = value;
    }

    /**
     * <pre>
     *店铺信息
     * </pre>
     *
     * <code>string shop_id = 15;</code>
     */
    private void clearShopId() {

        shopId_ = getDefaultInstance().getShopId();
    }

    /**
     * <pre>
     *店铺信息
     * </pre>
     *
     * <code>string shop_id = 15;</code>
     *
     * @param value The bytes for shopId to set.
     */
    private void setShopIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        shopId_ = value.toStringUtf8();

    }

    public static final int SHOP_IM_ID_FIELD_NUMBER = 16;
    private java.lang.String shopImId_;

    /**
     * <code>string shop_im_id = 16;</code>
     *
     * @return The shopImId.
     */
    @java.lang.Override
    public java.lang.String getShopImId() {
        return shopImId_;
    }

    /**
     * <code>string shop_im_id = 16;</code>
     *
     * @return The bytes for shopImId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getShopImIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(shopImId_);
    }

    /**
     * <code>string shop_im_id = 16;</code>
     *
     * @param value The shopImId to set.
     */
    private void setShopImId(
            java.lang.String value) {
        value.getClass();

        shopImId_ = value;
    }

    /**
     * <code>string shop_im_id = 16;</code>
     */
    private void clearShopImId() {

        shopImId_ = getDefaultInstance().getShopImId();
    }

    /**
     * <code>string shop_im_id = 16;</code>
     *
     * @param value The bytes for shopImId to set.
     */
    private void setShopImIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        shopImId_ = value.toStringUtf8();

    }

    public static final int SHOP_TITLE_FIELD_NUMBER = 17;
    private java.lang.String shopTitle_;

    /**
     * <code>string shop_title = 17;</code>
     *
     * @return The shopTitle.
     */
    @java.lang.Override
    public java.lang.String getShopTitle() {
        return shopTitle_;
    }

    /**
     * <code>string shop_title = 17;</code>
     *
     * @return The bytes for shopTitle.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getShopTitleBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(shopTitle_);
    }

    /**
     * <code>string shop_title = 17;</code>
     *
     * @param value The shopTitle to set.
     */
    private void setShopTitle(
            java.lang.String value) {
        value.getClass();

        shopTitle_ = value;
    }

    /**
     * <code>string shop_title = 17;</code>
     */
    private void clearShopTitle() {

        shopTitle_ = getDefaultInstance().getShopTitle();
    }

    /**
     * <code>string shop_title = 17;</code>
     *
     * @param value The bytes for shopTitle to set.
     */
    private void setShopTitleBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        shopTitle_ = value.toStringUtf8();

    }

    public static final int SHOP_LOGO_FIELD_NUMBER = 18;
    private java.lang.String shopLogo_;

    /**
     * <code>string shop_logo = 18;</code>
     *
     * @return The shopLogo.
     */
    @java.lang.Override
    public java.lang.String getShopLogo() {
        return shopLogo_;
    }

    /**
     * <code>string shop_logo = 18;</code>
     *
     * @return The bytes for shopLogo.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getShopLogoBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(shopLogo_);
    }

    /**
     * <code>string shop_logo = 18;</code>
     *
     * @param value The shopLogo to set.
     */
    private void setShopLogo(
            java.lang.String value) {
        value.getClass();

        shopLogo_ = value;
    }

    /**
     * <code>string shop_logo = 18;</code>
     */
    private void clearShopLogo() {

        shopLogo_ = getDefaultInstance().getShopLogo();
    }

    /**
     * <code>string shop_logo = 18;</code>
     *
     * @param value The bytes for shopLogo to set.
     */
    private void setShopLogoBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        shopLogo_ = value.toStringUtf8();

    }

    public static final int DAREN_UID_FIELD_NUMBER = 19;
    private java.lang.String darenUid_;

    /**
     * <pre>
     *达人uid
     * </pre>
     *
     * <code>string darenUid = 19;</code>
     *
     * @return The darenUid.
     */
    @java.lang.Override
    public java.lang.String getDarenUid() {
        return darenUid_;
    }

    /**
     * <pre>
     *达人uid
     * </pre>
     *
     * <code>string darenUid = 19;</code>
     *
     * @return The bytes for darenUid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDarenUidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(darenUid_);
    }

    /**
     * <pre>
     *达人uid
     * </pre>
     *
     * <code>string darenUid = 19;</code>
     *
     * @param value The darenUid to set.
     */
    private void setDarenUid(
            java.lang.String value) {
        value.getClass();

        darenUid_ = value;
    }

    /**
     * <pre>
     *达人uid
     * </pre>
     *
     * <code>string darenUid = 19;</code>
     */
    private void clearDarenUid() {

        darenUid_ = getDefaultInstance().getDarenUid();
    }

    /**
     * <pre>
     *达人uid
     * </pre>
     *
     * <code>string darenUid = 19;</code>
     *
     * @param value The bytes for darenUid to set.
     */
    private void setDarenUidBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        darenUid_ = value.toStringUtf8();

    }

    public static final int DAREN_ID_FIELD_NUMBER = 20;
    private java.lang.String darenId_;

    /**
     * <pre>
     *达人id
     * </pre>
     *
     * <code>string darenId = 20;</code>
     *
     * @return The darenId.
     */
    @java.lang.Override
    public java.lang.String getDarenId() {
        return darenId_;
    }

    /**
     * <pre>
     *达人id
     * </pre>
     *
     * <code>string darenId = 20;</code>
     *
     * @return The bytes for darenId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getDarenIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(darenId_);
    }

    /**
     * <pre>
     *达人id
     * </pre>
     *
     * <code>string darenId = 20;</code>
     *
     * @param value The darenId to set.
     */
    private void setDarenId(
            java.lang.String value) {
        value.getClass();

        darenId_ = value;
    }

    /**
     * <pre>
     *达人id
     * </pre>
     *
     * <code>string darenId = 20;</code>
     */
    private void clearDarenId() {

        darenId_ = getDefaultInstance().getDarenId();
    }

    /**
     * <pre>
     *达人id
     * </pre>
     *
     * <code>string darenId = 20;</code>
     *
     * @param value The bytes for darenId to set.
     */
    private void setDarenIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        darenId_ = value.toStringUtf8();

    }

    public static final int WEIXIN_ID_FIELD_NUMBER = 21;
    private java.lang.String weixinId_;

    /**
     * <pre>
     *微信id
     * </pre>
     *
     * <code>string weixinId = 21;</code>
     *
     * @return The weixinId.
     */
    @java.lang.Override
    public java.lang.String getWeixinId() {
        return weixinId_;
    }

    /**
     * <pre>
     *微信id
     * </pre>
     *
     * <code>string weixinId = 21;</code>
     *
     * @return The bytes for weixinId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getWeixinIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(weixinId_);
    }

    /**
     * <pre>
     *微信id
     * </pre>
     *
     * <code>string weixinId = 21;</code>
     *
     * @param value The weixinId to set.
     */
    private void setWeixinId(
            java.lang.String value) {
        value.getClass();

        weixinId_ = value;
    }

    /**
     * <pre>
     *微信id
     * </pre>
     *
     * <code>string weixinId = 21;</code>
     */
    private void clearWeixinId() {

        weixinId_ = getDefaultInstance().getWeixinId();
    }

    /**
     * <pre>
     *微信id
     * </pre>
     *
     * <code>string weixinId = 21;</code>
     *
     * @param value The bytes for weixinId to set.
     */
    private void setWeixinIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        weixinId_ = value.toStringUtf8();

    }

    public static final int QQ_ID_FIELD_NUMBER = 22;
    private java.lang.String qqId_;

    /**
     * <pre>
     *qqid
     * </pre>
     *
     * <code>string qqId = 22;</code>
     *
     * @return The qqId.
     */
    @java.lang.Override
    public java.lang.String getQqId() {
        return qqId_;
    }

    /**
     * <pre>
     *qqid
     * </pre>
     *
     * <code>string qqId = 22;</code>
     *
     * @return The bytes for qqId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getQqIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(qqId_);
    }

    /**
     * <pre>
     *qqid
     * </pre>
     *
     * <code>string qqId = 22;</code>
     *
     * @param value The qqId to set.
     */
    private void setQqId(
            java.lang.String value) {
        value.getClass();

        qqId_ = value;
    }

    /**
     * <pre>
     *qqid
     * </pre>
     *
     * <code>string qqId = 22;</code>
     */
    private void clearQqId() {

        qqId_ = getDefaultInstance().getQqId();
    }

    /**
     * <pre>
     *qqid
     * </pre>
     *
     * <code>string qqId = 22;</code>
     *
     * @param value The bytes for qqId to set.
     */
    private void setQqIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        qqId_ = value.toStringUtf8();

    }

    public static final int WEIBO_ID_FIELD_NUMBER = 23;
    private java.lang.String weiboId_;

    /**
     * <pre>
     *微博id
     * </pre>
     *
     * <code>string weiboId = 23;</code>
     *
     * @return The weiboId.
     */
    @java.lang.Override
    public java.lang.String getWeiboId() {
        return weiboId_;
    }

    /**
     * <pre>
     *微博id
     * </pre>
     *
     * <code>string weiboId = 23;</code>
     *
     * @return The bytes for weiboId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getWeiboIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(weiboId_);
    }

    /**
     * <pre>
     *微博id
     * </pre>
     *
     * <code>string weiboId = 23;</code>
     *
     * @param value The weiboId to set.
     */
    private void setWeiboId(
            java.lang.String value) {
        value.getClass();

        weiboId_ = value;
    }

    /**
     * <pre>
     *微博id
     * </pre>
     *
     * <code>string weiboId = 23;</code>
     */
    private void clearWeiboId() {

        weiboId_ = getDefaultInstance().getWeiboId();
    }

    /**
     * <pre>
     *微博id
     * </pre>
     *
     * <code>string weiboId = 23;</code>
     *
     * @param value The bytes for weiboId to set.
     */
    private void setWeiboIdBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        weiboId_ = value.toStringUtf8();

    }

    public static UserInfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserInfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UserInfo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code UserInfo}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    UserInfo, Builder> implements
            UserInfoOrBuilder {
        // Construct using com.galdeza.data.local.datastore.proto.UserInfo.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string id = 1;</code>
         *
         * @return The id.
         */
        @java.lang.Override
        public java.lang.String getId() {
            return instance.getId();
        }

        /**
         * <code>string id = 1;</code>
         *
         * @return The bytes for id.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }

        /**
         * <code>string id = 1;</code>
         *
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(
                java.lang.String value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>string id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string id = 1;</code>
         *
         * @param value The bytes for id to set.
         * @return This builder for chaining.
         */
        public Builder setIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         *
         * @return The name.
         */
        @java.lang.Override
        public java.lang.String getName() {
            return instance.getName();
        }

        /**
         * <code>string name = 2;</code>
         *
         * @return The bytes for name.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>string name = 2;</code>
         *
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                java.lang.String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * <code>string name = 2;</code>
         *
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>string face = 3;</code>
         *
         * @return The face.
         */
        @java.lang.Override
        public java.lang.String getFace() {
            return instance.getFace();
        }

        /**
         * <code>string face = 3;</code>
         *
         * @return The bytes for face.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getFaceBytes() {
            return instance.getFaceBytes();
        }

        /**
         * <code>string face = 3;</code>
         *
         * @param value The face to set.
         * @return This builder for chaining.
         */
        public Builder setFace(
                java.lang.String value) {
            copyOnWrite();
            instance.setFace(value);
            return this;
        }

        /**
         * <code>string face = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFace() {
            copyOnWrite();
            instance.clearFace();
            return this;
        }

        /**
         * <code>string face = 3;</code>
         *
         * @param value The bytes for face to set.
         * @return This builder for chaining.
         */
        public Builder setFaceBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setFaceBytes(value);
            return this;
        }

        /**
         * <code>string face_big = 4;</code>
         *
         * @return The faceBig.
         */
        @java.lang.Override
        public java.lang.String getFaceBig() {
            return instance.getFaceBig();
        }

        /**
         * <code>string face_big = 4;</code>
         *
         * @return The bytes for faceBig.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getFaceBigBytes() {
            return instance.getFaceBigBytes();
        }

        /**
         * <code>string face_big = 4;</code>
         *
         * @param value The faceBig to set.
         * @return This builder for chaining.
         */
        public Builder setFaceBig(
                java.lang.String value) {
            copyOnWrite();
            instance.setFaceBig(value);
            return this;
        }

        /**
         * <code>string face_big = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFaceBig() {
            copyOnWrite();
            instance.clearFaceBig();
            return this;
        }

        /**
         * <code>string face_big = 4;</code>
         *
         * @param value The bytes for faceBig to set.
         * @return This builder for chaining.
         */
        public Builder setFaceBigBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setFaceBigBytes(value);
            return this;
        }

        /**
         * <code>string birthday = 5;</code>
         *
         * @return The birthday.
         */
        @java.lang.Override
        public java.lang.String getBirthday() {
            return instance.getBirthday();
        }

        /**
         * <code>string birthday = 5;</code>
         *
         * @return The bytes for birthday.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBirthdayBytes() {
            return instance.getBirthdayBytes();
        }

        /**
         * <code>string birthday = 5;</code>
         *
         * @param value The birthday to set.
         * @return This builder for chaining.
         */
        public Builder setBirthday(
                java.lang.String value) {
            copyOnWrite();
            instance.setBirthday(value);
            return this;
        }

        /**
         * <code>string birthday = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBirthday() {
            copyOnWrite();
            instance.clearBirthday();
            return this;
        }

        /**
         * <code>string birthday = 5;</code>
         *
         * @param value The bytes for birthday to set.
         * @return This builder for chaining.
         */
        public Builder setBirthdayBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBirthdayBytes(value);
            return this;
        }

        /**
         * <code>string location = 6;</code>
         *
         * @return The location.
         */
        @java.lang.Override
        public java.lang.String getLocation() {
            return instance.getLocation();
        }

        /**
         * <code>string location = 6;</code>
         *
         * @return The bytes for location.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getLocationBytes() {
            return instance.getLocationBytes();
        }

        /**
         * <code>string location = 6;</code>
         *
         * @param value The location to set.
         * @return This builder for chaining.
         */
        public Builder setLocation(
                java.lang.String value) {
            copyOnWrite();
            instance.setLocation(value);
            return this;
        }

        /**
         * <code>string location = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLocation() {
            copyOnWrite();
            instance.clearLocation();
            return this;
        }

        /**
         * <code>string location = 6;</code>
         *
         * @param value The bytes for location to set.
         * @return This builder for chaining.
         */
        public Builder setLocationBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLocationBytes(value);
            return this;
        }

        /**
         * <code>string mobile = 7;</code>
         *
         * @return The mobile.
         */
        @java.lang.Override
        public java.lang.String getMobile() {
            return instance.getMobile();
        }

        /**
         * <code>string mobile = 7;</code>
         *
         * @return The bytes for mobile.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMobileBytes() {
            return instance.getMobileBytes();
        }

        /**
         * <code>string mobile = 7;</code>
         *
         * @param value The mobile to set.
         * @return This builder for chaining.
         */
        public Builder setMobile(
                java.lang.String value) {
            copyOnWrite();
            instance.setMobile(value);
            return this;
        }

        /**
         * <code>string mobile = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMobile() {
            copyOnWrite();
            instance.clearMobile();
            return this;
        }

        /**
         * <code>string mobile = 7;</code>
         *
         * @param value The bytes for mobile to set.
         * @return This builder for chaining.
         */
        public Builder setMobileBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMobileBytes(value);
            return this;
        }

        /**
         * <code>string country_code = 8;</code>
         *
         * @return The countryCode.
         */
        @java.lang.Override
        public java.lang.String getCountryCode() {
            return instance.getCountryCode();
        }

        /**
         * <code>string country_code = 8;</code>
         *
         * @return The bytes for countryCode.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCountryCodeBytes() {
            return instance.getCountryCodeBytes();
        }

        /**
         * <code>string country_code = 8;</code>
         *
         * @param value The countryCode to set.
         * @return This builder for chaining.
         */
        public Builder setCountryCode(
                java.lang.String value) {
            copyOnWrite();
            instance.setCountryCode(value);
            return this;
        }

        /**
         * <code>string country_code = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCountryCode() {
            copyOnWrite();
            instance.clearCountryCode();
            return this;
        }

        /**
         * <code>string country_code = 8;</code>
         *
         * @param value The bytes for countryCode to set.
         * @return This builder for chaining.
         */
        public Builder setCountryCodeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCountryCodeBytes(value);
            return this;
        }

        /**
         * <code>string gender = 9;</code>
         *
         * @return The gender.
         */
        @java.lang.Override
        public java.lang.String getGender() {
            return instance.getGender();
        }

        /**
         * <code>string gender = 9;</code>
         *
         * @return The bytes for gender.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getGenderBytes() {
            return instance.getGenderBytes();
        }

        /**
         * <code>string gender = 9;</code>
         *
         * @param value The gender to set.
         * @return This builder for chaining.
         */
        public Builder setGender(
                java.lang.String value) {
            copyOnWrite();
            instance.setGender(value);
            return this;
        }

        /**
         * <code>string gender = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearGender() {
            copyOnWrite();
            instance.clearGender();
            return this;
        }

        /**
         * <code>string gender = 9;</code>
         *
         * @param value The bytes for gender to set.
         * @return This builder for chaining.
         */
        public Builder setGenderBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setGenderBytes(value);
            return this;
        }

        /**
         * <code>string extInfo = 10;</code>
         *
         * @return The extInfo.
         */
        @java.lang.Override
        public java.lang.String getExtInfo() {
            return instance.getExtInfo();
        }

        /**
         * <code>string extInfo = 10;</code>
         *
         * @return The bytes for extInfo.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getExtInfoBytes() {
            return instance.getExtInfoBytes();
        }

        /**
         * <code>string extInfo = 10;</code>
         *
         * @param value The extInfo to set.
         * @return This builder for chaining.
         */
        public Builder setExtInfo(
                java.lang.String value) {
            copyOnWrite();
            instance.setExtInfo(value);
            return this;
        }

        /**
         * <code>string extInfo = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearExtInfo() {
            copyOnWrite();
            instance.clearExtInfo();
            return this;
        }

        /**
         * <code>string extInfo = 10;</code>
         *
         * @param value The bytes for extInfo to set.
         * @return This builder for chaining.
         */
        public Builder setExtInfoBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setExtInfoBytes(value);
            return this;
        }

        /**
         * <code>string token = 11;</code>
         *
         * @return The token.
         */
        @java.lang.Override
        public java.lang.String getToken() {
            return instance.getToken();
        }

        /**
         * <code>string token = 11;</code>
         *
         * @return The bytes for token.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTokenBytes() {
            return instance.getTokenBytes();
        }

        /**
         * <code>string token = 11;</code>
         *
         * @param value The token to set.
         * @return This builder for chaining.
         */
        public Builder setToken(
                java.lang.String value) {
            copyOnWrite();
            instance.setToken(value);
            return this;
        }

        /**
         * <code>string token = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearToken() {
            copyOnWrite();
            instance.clearToken();
            return this;
        }

        /**
         * <code>string token = 11;</code>
         *
         * @param value The bytes for token to set.
         * @return This builder for chaining.
         */
        public Builder setTokenBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTokenBytes(value);
            return this;
        }

        /**
         * <code>int64 integralBalance = 12;</code>
         *
         * @return The integralBalance.
         */
        @java.lang.Override
        public long getIntegralBalance() {
            return instance.getIntegralBalance();
        }

        /**
         * <code>int64 integralBalance = 12;</code>
         *
         * @param value The integralBalance to set.
         * @return This builder for chaining.
         */
        public Builder setIntegralBalance(long value) {
            copyOnWrite();
            instance.setIntegralBalance(value);
            return this;
        }

        /**
         * <code>int64 integralBalance = 12;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearIntegralBalance() {
            copyOnWrite();
            instance.clearIntegralBalance();
            return this;
        }

        /**
         * <code>double walletBalance = 13;</code>
         *
         * @return The walletBalance.
         */
        @java.lang.Override
        public double getWalletBalance() {
            return instance.getWalletBalance();
        }

        /**
         * <code>double walletBalance = 13;</code>
         *
         * @param value The walletBalance to set.
         * @return This builder for chaining.
         */
        public Builder setWalletBalance(double value) {
            copyOnWrite();
            instance.setWalletBalance(value);
            return this;
        }

        /**
         * <code>double walletBalance = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWalletBalance() {
            copyOnWrite();
            instance.clearWalletBalance();
            return this;
        }

        /**
         * <pre>
         *是否显示钱包之数
         * </pre>
         *
         * <code>bool showSum = 14;</code>
         *
         * @return The showSum.
         */
        @java.lang.Override
        public boolean getShowSum() {
            return instance.getShowSum();
        }

        /**
         * <pre>
         *是否显示钱包之数
         * </pre>
         *
         * <code>bool showSum = 14;</code>
         *
         * @param value The showSum to set.
         * @return This builder for chaining.
         */
        public Builder setShowSum(boolean value) {
            copyOnWrite();
            instance.setShowSum(value);
            return this;
        }

        /**
         * <pre>
         *是否显示钱包之数
         * </pre>
         *
         * <code>bool showSum = 14;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShowSum() {
            copyOnWrite();
            instance.clearShowSum();
            return this;
        }

        /**
         * <pre>
         *店铺信息
         * </pre>
         *
         * <code>string shop_id = 15;</code>
         *
         * @return The shopId.
         */
        @java.lang.Override
        public java.lang.String getShopId() {
            return instance.getShopId();
        }

        /**
         * <pre>
         *店铺信息
         * </pre>
         *
         * <code>string shop_id = 15;</code>
         *
         * @return The bytes for shopId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getShopIdBytes() {
            return instance.getShopIdBytes();
        }

        /**
         * <pre>
         *店铺信息
         * </pre>
         *
         * <code>string shop_id = 15;</code>
         *
         * @param value The shopId to set.
         * @return This builder for chaining.
         */
        public Builder setShopId(
                java.lang.String value) {
            copyOnWrite();
            instance.setShopId(value);
            return this;
        }

        /**
         * <pre>
         *店铺信息
         * </pre>
         *
         * <code>string shop_id = 15;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShopId() {
            copyOnWrite();
            instance.clearShopId();
            return this;
        }

        /**
         * <pre>
         *店铺信息
         * </pre>
         *
         * <code>string shop_id = 15;</code>
         *
         * @param value The bytes for shopId to set.
         * @return This builder for chaining.
         */
        public Builder setShopIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setShopIdBytes(value);
            return this;
        }

        /**
         * <code>string shop_im_id = 16;</code>
         *
         * @return The shopImId.
         */
        @java.lang.Override
        public java.lang.String getShopImId() {
            return instance.getShopImId();
        }

        /**
         * <code>string shop_im_id = 16;</code>
         *
         * @return The bytes for shopImId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getShopImIdBytes() {
            return instance.getShopImIdBytes();
        }

        /**
         * <code>string shop_im_id = 16;</code>
         *
         * @param value The shopImId to set.
         * @return This builder for chaining.
         */
        public Builder setShopImId(
                java.lang.String value) {
            copyOnWrite();
            instance.setShopImId(value);
            return this;
        }

        /**
         * <code>string shop_im_id = 16;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShopImId() {
            copyOnWrite();
            instance.clearShopImId();
            return this;
        }

        /**
         * <code>string shop_im_id = 16;</code>
         *
         * @param value The bytes for shopImId to set.
         * @return This builder for chaining.
         */
        public Builder setShopImIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setShopImIdBytes(value);
            return this;
        }

        /**
         * <code>string shop_title = 17;</code>
         *
         * @return The shopTitle.
         */
        @java.lang.Override
        public java.lang.String getShopTitle() {
            return instance.getShopTitle();
        }

        /**
         * <code>string shop_title = 17;</code>
         *
         * @return The bytes for shopTitle.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getShopTitleBytes() {
            return instance.getShopTitleBytes();
        }

        /**
         * <code>string shop_title = 17;</code>
         *
         * @param value The shopTitle to set.
         * @return This builder for chaining.
         */
        public Builder setShopTitle(
                java.lang.String value) {
            copyOnWrite();
            instance.setShopTitle(value);
            return this;
        }

        /**
         * <code>string shop_title = 17;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShopTitle() {
            copyOnWrite();
            instance.clearShopTitle();
            return this;
        }

        /**
         * <code>string shop_title = 17;</code>
         *
         * @param value The bytes for shopTitle to set.
         * @return This builder for chaining.
         */
        public Builder setShopTitleBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setShopTitleBytes(value);
            return this;
        }

        /**
         * <code>string shop_logo = 18;</code>
         *
         * @return The shopLogo.
         */
        @java.lang.Override
        public java.lang.String getShopLogo() {
            return instance.getShopLogo();
        }

        /**
         * <code>string shop_logo = 18;</code>
         *
         * @return The bytes for shopLogo.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getShopLogoBytes() {
            return instance.getShopLogoBytes();
        }

        /**
         * <code>string shop_logo = 18;</code>
         *
         * @param value The shopLogo to set.
         * @return This builder for chaining.
         */
        public Builder setShopLogo(
                java.lang.String value) {
            copyOnWrite();
            instance.setShopLogo(value);
            return this;
        }

        /**
         * <code>string shop_logo = 18;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearShopLogo() {
            copyOnWrite();
            instance.clearShopLogo();
            return this;
        }

        /**
         * <code>string shop_logo = 18;</code>
         *
         * @param value The bytes for shopLogo to set.
         * @return This builder for chaining.
         */
        public Builder setShopLogoBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setShopLogoBytes(value);
            return this;
        }

        /**
         * <pre>
         *达人uid
         * </pre>
         *
         * <code>string darenUid = 19;</code>
         *
         * @return The darenUid.
         */
        @java.lang.Override
        public java.lang.String getDarenUid() {
            return instance.getDarenUid();
        }

        /**
         * <pre>
         *达人uid
         * </pre>
         *
         * <code>string darenUid = 19;</code>
         *
         * @return The bytes for darenUid.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDarenUidBytes() {
            return instance.getDarenUidBytes();
        }

        /**
         * <pre>
         *达人uid
         * </pre>
         *
         * <code>string darenUid = 19;</code>
         *
         * @param value The darenUid to set.
         * @return This builder for chaining.
         */
        public Builder setDarenUid(
                java.lang.String value) {
            copyOnWrite();
            instance.setDarenUid(value);
            return this;
        }

        /**
         * <pre>
         *达人uid
         * </pre>
         *
         * <code>string darenUid = 19;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDarenUid() {
            copyOnWrite();
            instance.clearDarenUid();
            return this;
        }

        /**
         * <pre>
         *达人uid
         * </pre>
         *
         * <code>string darenUid = 19;</code>
         *
         * @param value The bytes for darenUid to set.
         * @return This builder for chaining.
         */
        public Builder setDarenUidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDarenUidBytes(value);
            return this;
        }

        /**
         * <pre>
         *达人id
         * </pre>
         *
         * <code>string darenId = 20;</code>
         *
         * @return The darenId.
         */
        @java.lang.Override
        public java.lang.String getDarenId() {
            return instance.getDarenId();
        }

        /**
         * <pre>
         *达人id
         * </pre>
         *
         * <code>string darenId = 20;</code>
         *
         * @return The bytes for darenId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDarenIdBytes() {
            return instance.getDarenIdBytes();
        }

        /**
         * <pre>
         *达人id
         * </pre>
         *
         * <code>string darenId = 20;</code>
         *
         * @param value The darenId to set.
         * @return This builder for chaining.
         */
        public Builder setDarenId(
                java.lang.String value) {
            copyOnWrite();
            instance.setDarenId(value);
            return this;
        }

        /**
         * <pre>
         *达人id
         * </pre>
         *
         * <code>string darenId = 20;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearDarenId() {
            copyOnWrite();
            instance.clearDarenId();
            return this;
        }

        /**
         * <pre>
         *达人id
         * </pre>
         *
         * <code>string darenId = 20;</code>
         *
         * @param value The bytes for darenId to set.
         * @return This builder for chaining.
         */
        public Builder setDarenIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setDarenIdBytes(value);
            return this;
        }

        /**
         * <pre>
         *微信id
         * </pre>
         *
         * <code>string weixinId = 21;</code>
         *
         * @return The weixinId.
         */
        @java.lang.Override
        public java.lang.String getWeixinId() {
            return instance.getWeixinId();
        }

        /**
         * <pre>
         *微信id
         * </pre>
         *
         * <code>string weixinId = 21;</code>
         *
         * @return The bytes for weixinId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getWeixinIdBytes() {
            return instance.getWeixinIdBytes();
        }

        /**
         * <pre>
         *微信id
         * </pre>
         *
         * <code>string weixinId = 21;</code>
         *
         * @param value The weixinId to set.
         * @return This builder for chaining.
         */
        public Builder setWeixinId(
                java.lang.String value) {
            copyOnWrite();
            instance.setWeixinId(value);
            return this;
        }

        /**
         * <pre>
         *微信id
         * </pre>
         *
         * <code>string weixinId = 21;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWeixinId() {
            copyOnWrite();
            instance.clearWeixinId();
            return this;
        }

        /**
         * <pre>
         *微信id
         * </pre>
         *
         * <code>string weixinId = 21;</code>
         *
         * @param value The bytes for weixinId to set.
         * @return This builder for chaining.
         */
        public Builder setWeixinIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setWeixinIdBytes(value);
            return this;
        }

        /**
         * <pre>
         *qqid
         * </pre>
         *
         * <code>string qqId = 22;</code>
         *
         * @return The qqId.
         */
        @java.lang.Override
        public java.lang.String getQqId() {
            return instance.getQqId();
        }

        /**
         * <pre>
         *qqid
         * </pre>
         *
         * <code>string qqId = 22;</code>
         *
         * @return The bytes for qqId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getQqIdBytes() {
            return instance.getQqIdBytes();
        }

        /**
         * <pre>
         *qqid
         * </pre>
         *
         * <code>string qqId = 22;</code>
         *
         * @param value The qqId to set.
         * @return This builder for chaining.
         */
        public Builder setQqId(
                java.lang.String value) {
            copyOnWrite();
            instance.setQqId(value);
            return this;
        }

        /**
         * <pre>
         *qqid
         * </pre>
         *
         * <code>string qqId = 22;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearQqId() {
            copyOnWrite();
            instance.clearQqId();
            return this;
        }

        /**
         * <pre>
         *qqid
         * </pre>
         *
         * <code>string qqId = 22;</code>
         *
         * @param value The bytes for qqId to set.
         * @return This builder for chaining.
         */
        public Builder setQqIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setQqIdBytes(value);
            return this;
        }

        /**
         * <pre>
         *微博id
         * </pre>
         *
         * <code>string weiboId = 23;</code>
         *
         * @return The weiboId.
         */
        @java.lang.Override
        public java.lang.String getWeiboId() {
            return instance.getWeiboId();
        }

        /**
         * <pre>
         *微博id
         * </pre>
         *
         * <code>string weiboId = 23;</code>
         *
         * @return The bytes for weiboId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getWeiboIdBytes() {
            return instance.getWeiboIdBytes();
        }

        /**
         * <pre>
         *微博id
         * </pre>
         *
         * <code>string weiboId = 23;</code>
         *
         * @param value The weiboId to set.
         * @return This builder for chaining.
         */
        public Builder setWeiboId(
                java.lang.String value) {
            copyOnWrite();
            instance.setWeiboId(value);
            return this;
        }

        /**
         * <pre>
         *微博id
         * </pre>
         *
         * <code>string weiboId = 23;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearWeiboId() {
            copyOnWrite();
            instance.clearWeiboId();
            return this;
        }

        /**
         * <pre>
         *微博id
         * </pre>
         *
         * <code>string weiboId = 23;</code>
         *
         * @param value The bytes for weiboId to set.
         * @return This builder for chaining.
         */
        public Builder setWeiboIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setWeiboIdBytes(value);
            return this;
        }
    }

    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "id_",
                        "name_",
                        "face_",
                        "faceBig_",
                        "birthday_",
                        "location_",
                        "mobile_",
                        "countryCode_",
                        "gender_",
                        "extInfo_",
                        "token_",
                        "integralBalance_",
                        "walletBalance_",
                        "showSum_",
                        "shopId_",
                        "shopImId_",
                        "shopTitle_",
                        "shopLogo_",
                        "darenUid_",
                        "darenId_",
                        "weixinId_",
                        "qqId_",
                        "weiboId_",
                };
                java.lang.String info =
                        "\0\u0017\0\0\u0001\u0017\u0017\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0002\r\0\u000e\u0007\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208\u0015\u0208\u0016\u0208\u0017\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UserInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (UserInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<UserInfo>(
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


    private static final UserInfo DEFAULT_INSTANCE;

    static {
        UserInfo defaultInstance = new UserInfo();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                UserInfo.class, defaultInstance);
    }

    public static UserInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserInfo> PARSER;

    public static com.google.protobuf.Parser<UserInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
