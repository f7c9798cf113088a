package com.galdeza.data.local.datastore.proto;

/**
 * Protobuf type {@code AllIndustry}
 */
@SuppressWarnings("all")
public final class AllIndustry extends
    com.google.protobuf.GeneratedMessageLite<
        AllIndustry, AllIndustry.Builder> implements
    AllIndustryOrBuilder {
  private AllIndustry() {
    industries_ = emptyProtobufList();
  }
  public interface IndustryOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string industryId = 1;</code>
     * @return The industryId.
     */
    java.lang.String getIndustryId();
    /**
     * <code>string industryId = 1;</code>
     * @return The bytes for industryId.
     */
    com.google.protobuf.ByteString
        getIndustryIdBytes();

    /**
     * <code>string name = 2;</code>
     * @return The name.
     */
    java.lang.String getName();
    /**
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
        getNameBytes();

    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    java.util.List<AllIndustry.Industry.SubIndustry> 
        getChildList();
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    AllIndustry.Industry.SubIndustry getChild(int index);
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    int getChildCount();
  }
  /**
   * Protobuf type {@code AllIndustry.Industry}
   */
  public  static final class Industry extends
      com.google.protobuf.GeneratedMessageLite<
          Industry, Industry.Builder> implements
      IndustryOrBuilder {
    private Industry() {
      industryId_ = "";
      name_ = "";
      child_ = emptyProtobufList();
    }
    public interface SubIndustryOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

      /**
       * <code>string industryId = 1;</code>
       * @return The industryId.
       */
      java.lang.String getIndustryId();
      /**
       * <code>string industryId = 1;</code>
       * @return The bytes for industryId.
       */
      com.google.protobuf.ByteString
          getIndustryIdBytes();

      /**
       * <code>string name = 2;</code>
       * @return The name.
       */
      java.lang.String getName();
      /**
       * <code>string name = 2;</code>
       * @return The bytes for name.
       */
      com.google.protobuf.ByteString
          getNameBytes();

      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      java.util.List<AllIndustry.Industry.SubIndustry.NewIdentity> 
          getIdentitiesList();
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      AllIndustry.Industry.SubIndustry.NewIdentity getIdentities(int index);
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      int getIdentitiesCount();
    }
    /**
     * Protobuf type {@code AllIndustry.Industry.SubIndustry}
     */
    public  static final class SubIndustry extends
        com.google.protobuf.GeneratedMessageLite<
            SubIndustry, SubIndustry.Builder> implements
        SubIndustryOrBuilder {
      private SubIndustry() {
        industryId_ = "";
        name_ = "";
        identities_ = emptyProtobufList();
      }
      public interface NewIdentityOrBuilder extends
          com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <pre>
         * 身份Id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        java.lang.String getId();
        /**
         * <pre>
         * 身份Id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        com.google.protobuf.ByteString
            getIdBytes();

        /**
         * <pre>
         * 身份行业
         * </pre>
         *
         * <code>string industryId = 2;</code>
         * @return The industryId.
         */
        java.lang.String getIndustryId();
        /**
         * <pre>
         * 身份行业
         * </pre>
         *
         * <code>string industryId = 2;</code>
         * @return The bytes for industryId.
         */
        com.google.protobuf.ByteString
            getIndustryIdBytes();

        /**
         * <pre>
         * 身份名称
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The name.
         */
        java.lang.String getName();
        /**
         * <pre>
         * 身份名称
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The bytes for name.
         */
        com.google.protobuf.ByteString
            getNameBytes();

        /**
         * <pre>
         * 身份图标
         * </pre>
         *
         * <code>string icon = 4;</code>
         * @return The icon.
         */
        java.lang.String getIcon();
        /**
         * <pre>
         * 身份图标
         * </pre>
         *
         * <code>string icon = 4;</code>
         * @return The bytes for icon.
         */
        com.google.protobuf.ByteString
            getIconBytes();

        /**
         * <pre>
         * 创建时间
         * </pre>
         *
         * <code>string createTime = 5;</code>
         * @return The createTime.
         */
        java.lang.String getCreateTime();
        /**
         * <pre>
         * 创建时间
         * </pre>
         *
         * <code>string createTime = 5;</code>
         * @return The bytes for createTime.
         */
        com.google.protobuf.ByteString
            getCreateTimeBytes();

        /**
         * <code>bool auth = 6;</code>
         * @return The auth.
         */
        boolean getAuth();

        /**
         * <code>int32 status = 7;</code>
         * @return The status.
         */
        int getStatus();

        /**
         * <code>int32 type = 8;</code>
         * @return The type.
         */
        int getType();

        /**
         * <pre>
         * 申请权限标示字符串
         * </pre>
         *
         * <code>string userAuth = 9;</code>
         * @return The userAuth.
         */
        java.lang.String getUserAuth();
        /**
         * <pre>
         * 申请权限标示字符串
         * </pre>
         *
         * <code>string userAuth = 9;</code>
         * @return The bytes for userAuth.
         */
        com.google.protobuf.ByteString
            getUserAuthBytes();

        /**
         * <pre>
         * 排序值
         * </pre>
         *
         * <code>int32 sort = 10;</code>
         * @return The sort.
         */
        int getSort();
      }
      /**
       * Protobuf type {@code AllIndustry.Industry.SubIndustry.NewIdentity}
       */
      public  static final class NewIdentity extends
          com.google.protobuf.GeneratedMessageLite<
              NewIdentity, NewIdentity.Builder> implements
          NewIdentityOrBuilder {
        private NewIdentity() {
          id_ = "";
          industryId_ = "";
          name_ = "";
          icon_ = "";
          createTime_ = "";
          userAuth_ = "";
        }

        public static final int ID_FIELD_NUMBER = 1;
        private java.lang.String id_;
        /**
         * <pre>
         * 身份Id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The id.
         */
        @java.lang.Override
        public java.lang.String getId() {
          return id_;
        }
        /**
         * <pre>
         * 身份Id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getIdBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(id_);
        }
        /**
         * <pre>
         * 身份Id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The id to set.
         */
        private void setId(
            java.lang.String value) {
          value.getClass();
  
          id_ = value;
        }
        /**
         * <pre>
         * 身份Id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        private void clearId() {

          id_ = getDefaultInstance().getId();
        }
        /**
         * <pre>
         * 身份Id
         * </pre>
         *
         * <code>string id = 1;</code>
         * @param value The bytes for id to set.
         */
        private void setIdBytes(
            com.google.protobuf.ByteString value) {
          checkByteStringIsUtf8(value);
          id_ = value.toStringUtf8();

        }

        public static final int INDUSTRYID_FIELD_NUMBER = 2;
        private java.lang.String industryId_;
        /**
         * <pre>
         * 身份行业
         * </pre>
         *
         * <code>string industryId = 2;</code>
         * @return The industryId.
         */
        @java.lang.Override
        public java.lang.String getIndustryId() {
          return industryId_;
        }
        /**
         * <pre>
         * 身份行业
         * </pre>
         *
         * <code>string industryId = 2;</code>
         * @return The bytes for industryId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getIndustryIdBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(industryId_);
        }
        /**
         * <pre>
         * 身份行业
         * </pre>
         *
         * <code>string industryId = 2;</code>
         * @param value The industryId to set.
         */
        private void setIndustryId(
            java.lang.String value) {
          value.getClass();
  
          industryId_ = value;
        }
        /**
         * <pre>
         * 身份行业
         * </pre>
         *
         * <code>string industryId = 2;</code>
         */
        private void clearIndustryId() {

          industryId_ = getDefaultInstance().getIndustryId();
        }
        /**
         * <pre>
         * 身份行业
         * </pre>
         *
         * <code>string industryId = 2;</code>
         * @param value The bytes for industryId to set.
         */
        private void setIndustryIdBytes(
            com.google.protobuf.ByteString value) {
          checkByteStringIsUtf8(value);
          industryId_ = value.toStringUtf8();

        }

        public static final int NAME_FIELD_NUMBER = 3;
        private java.lang.String name_;
        /**
         * <pre>
         * 身份名称
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The name.
         */
        @java.lang.Override
        public java.lang.String getName() {
          return name_;
        }
        /**
         * <pre>
         * 身份名称
         * </pre>
         *
         * <code>string name = 3;</code>
         * @return The bytes for name.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getNameBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(name_);
        }
        /**
         * <pre>
         * 身份名称
         * </pre>
         *
         * <code>string name = 3;</code>
         * @param value The name to set.
         */
        private void setName(
            java.lang.String value) {
          value.getClass();
  
          name_ = value;
        }
        /**
         * <pre>
         * 身份名称
         * </pre>
         *
         * <code>string name = 3;</code>
         */
        private void clearName() {

          name_ = getDefaultInstance().getName();
        }
        /**
         * <pre>
         * 身份名称
         * </pre>
         *
         * <code>string name = 3;</code>
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
            com.google.protobuf.ByteString value) {
          checkByteStringIsUtf8(value);
          name_ = value.toStringUtf8();

        }

        public static final int ICON_FIELD_NUMBER = 4;
        private java.lang.String icon_;
        /**
         * <pre>
         * 身份图标
         * </pre>
         *
         * <code>string icon = 4;</code>
         * @return The icon.
         */
        @java.lang.Override
        public java.lang.String getIcon() {
          return icon_;
        }
        /**
         * <pre>
         * 身份图标
         * </pre>
         *
         * <code>string icon = 4;</code>
         * @return The bytes for icon.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getIconBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(icon_);
        }
        /**
         * <pre>
         * 身份图标
         * </pre>
         *
         * <code>string icon = 4;</code>
         * @param value The icon to set.
         */
        private void setIcon(
            java.lang.String value) {
          value.getClass();
  
          icon_ = value;
        }
        /**
         * <pre>
         * 身份图标
         * </pre>
         *
         * <code>string icon = 4;</code>
         */
        private void clearIcon() {

          icon_ = getDefaultInstance().getIcon();
        }
        /**
         * <pre>
         * 身份图标
         * </pre>
         *
         * <code>string icon = 4;</code>
         * @param value The bytes for icon to set.
         */
        private void setIconBytes(
            com.google.protobuf.ByteString value) {
          checkByteStringIsUtf8(value);
          icon_ = value.toStringUtf8();

        }

        public static final int CREATETIME_FIELD_NUMBER = 5;
        private java.lang.String createTime_;
        /**
         * <pre>
         * 创建时间
         * </pre>
         *
         * <code>string createTime = 5;</code>
         * @return The createTime.
         */
        @java.lang.Override
        public java.lang.String getCreateTime() {
          return createTime_;
        }
        /**
         * <pre>
         * 创建时间
         * </pre>
         *
         * <code>string createTime = 5;</code>
         * @return The bytes for createTime.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getCreateTimeBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(createTime_);
        }
        /**
         * <pre>
         * 创建时间
         * </pre>
         *
         * <code>string createTime = 5;</code>
         * @param value The createTime to set.
         */
        private void setCreateTime(
            java.lang.String value) {
          value.getClass();
  
          createTime_ = value;
        }
        /**
         * <pre>
         * 创建时间
         * </pre>
         *
         * <code>string createTime = 5;</code>
         */
        private void clearCreateTime() {

          createTime_ = getDefaultInstance().getCreateTime();
        }
        /**
         * <pre>
         * 创建时间
         * </pre>
         *
         * <code>string createTime = 5;</code>
         * @param value The bytes for createTime to set.
         */
        private void setCreateTimeBytes(
            com.google.protobuf.ByteString value) {
          checkByteStringIsUtf8(value);
          createTime_ = value.toStringUtf8();

        }

        public static final int AUTH_FIELD_NUMBER = 6;
        private boolean auth_;
        /**
         * <code>bool auth = 6;</code>
         * @return The auth.
         */
        @java.lang.Override
        public boolean getAuth() {
          return auth_;
        }
        /**
         * <code>bool auth = 6;</code>
         * @param value The auth to set.
         */
        private void setAuth(boolean value) {

          auth_ = value;
        }
        /**
         * <code>bool auth = 6;</code>
         */
        private void clearAuth() {

          auth_ = false;
        }

        public static final int STATUS_FIELD_NUMBER = 7;
        private int status_;
        /**
         * <code>int32 status = 7;</code>
         * @return The status.
         */
        @java.lang.Override
        public int getStatus() {
          return status_;
        }
        /**
         * <code>int32 status = 7;</code>
         * @param value The status to set.
         */
        private void setStatus(int value) {
          
          status_ = value;
        }
        /**
         * <code>int32 status = 7;</code>
         */
        private void clearStatus() {

          status_ = 0;
        }

        public static final int TYPE_FIELD_NUMBER = 8;
        private int type_;
        /**
         * <code>int32 type = 8;</code>
         * @return The type.
         */
        @java.lang.Override
        public int getType() {
          return type_;
        }
        /**
         * <code>int32 type = 8;</code>
         * @param value The type to set.
         */
        private void setType(int value) {
          
          type_ = value;
        }
        /**
         * <code>int32 type = 8;</code>
         */
        private void clearType() {

          type_ = 0;
        }

        public static final int USERAUTH_FIELD_NUMBER = 9;
        private java.lang.String userAuth_;
        /**
         * <pre>
         * 申请权限标示字符串
         * </pre>
         *
         * <code>string userAuth = 9;</code>
         * @return The userAuth.
         */
        @java.lang.Override
        public java.lang.String getUserAuth() {
          return userAuth_;
        }
        /**
         * <pre>
         * 申请权限标示字符串
         * </pre>
         *
         * <code>string userAuth = 9;</code>
         * @return The bytes for userAuth.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getUserAuthBytes() {
          return com.google.protobuf.ByteString.copyFromUtf8(userAuth_);
        }
        /**
         * <pre>
         * 申请权限标示字符串
         * </pre>
         *
         * <code>string userAuth = 9;</code>
         * @param value The userAuth to set.
         */
        private void setUserAuth(
            java.lang.String value) {
          value.getClass();
  
          userAuth_ = value;
        }
        /**
         * <pre>
         * 申请权限标示字符串
         * </pre>
         *
         * <code>string userAuth = 9;</code>
         */
        private void clearUserAuth() {

          userAuth_ = getDefaultInstance().getUserAuth();
        }
        /**
         * <pre>
         * 申请权限标示字符串
         * </pre>
         *
         * <code>string userAuth = 9;</code>
         * @param value The bytes for userAuth to set.
         */
        private void setUserAuthBytes(
            com.google.protobuf.ByteString value) {
          checkByteStringIsUtf8(value);
          userAuth_ = value.toStringUtf8();

        }

        public static final int SORT_FIELD_NUMBER = 10;
        private int sort_;
        /**
         * <pre>
         * 排序值
         * </pre>
         *
         * <code>int32 sort = 10;</code>
         * @return The sort.
         */
        @java.lang.Override
        public int getSort() {
          return sort_;
        }
        /**
         * <pre>
         * 排序值
         * </pre>
         *
         * <code>int32 sort = 10;</code>
         * @param value The sort to set.
         */
        private void setSort(int value) {
          
          sort_ = value;
        }
        /**
         * <pre>
         * 排序值
         * </pre>
         *
         * <code>int32 sort = 10;</code>
         */
        private void clearSort() {

          sort_ = 0;
        }

        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(java.io.InputStream input)
            throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
        }
        public static AllIndustry.Industry.SubIndustry.NewIdentity parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
          return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
          return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(AllIndustry.Industry.SubIndustry.NewIdentity prototype) {
          return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code AllIndustry.Industry.SubIndustry.NewIdentity}
         */
        public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
              AllIndustry.Industry.SubIndustry.NewIdentity, Builder> implements
            AllIndustry.Industry.SubIndustry.NewIdentityOrBuilder {
          // Construct using AllIndustry.Industry.SubIndustry.NewIdentity.newBuilder()
          private Builder() {
            super(DEFAULT_INSTANCE);
          }


          /**
           * <pre>
           * 身份Id
           * </pre>
           *
           * <code>string id = 1;</code>
           * @return The id.
           */
          @java.lang.Override
          public java.lang.String getId() {
            return instance.getId();
          }
          /**
           * <pre>
           * 身份Id
           * </pre>
           *
           * <code>string id = 1;</code>
           * @return The bytes for id.
           */
          @java.lang.Override
          public com.google.protobuf.ByteString
              getIdBytes() {
            return instance.getIdBytes();
          }
          /**
           * <pre>
           * 身份Id
           * </pre>
           *
           * <code>string id = 1;</code>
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
           * <pre>
           * 身份Id
           * </pre>
           *
           * <code>string id = 1;</code>
           * @return This builder for chaining.
           */
          public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
          }
          /**
           * <pre>
           * 身份Id
           * </pre>
           *
           * <code>string id = 1;</code>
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
           * <pre>
           * 身份行业
           * </pre>
           *
           * <code>string industryId = 2;</code>
           * @return The industryId.
           */
          @java.lang.Override
          public java.lang.String getIndustryId() {
            return instance.getIndustryId();
          }
          /**
           * <pre>
           * 身份行业
           * </pre>
           *
           * <code>string industryId = 2;</code>
           * @return The bytes for industryId.
           */
          @java.lang.Override
          public com.google.protobuf.ByteString
              getIndustryIdBytes() {
            return instance.getIndustryIdBytes();
          }
          /**
           * <pre>
           * 身份行业
           * </pre>
           *
           * <code>string industryId = 2;</code>
           * @param value The industryId to set.
           * @return This builder for chaining.
           */
          public Builder setIndustryId(
              java.lang.String value) {
            copyOnWrite();
            instance.setIndustryId(value);
            return this;
          }
          /**
           * <pre>
           * 身份行业
           * </pre>
           *
           * <code>string industryId = 2;</code>
           * @return This builder for chaining.
           */
          public Builder clearIndustryId() {
            copyOnWrite();
            instance.clearIndustryId();
            return this;
          }
          /**
           * <pre>
           * 身份行业
           * </pre>
           *
           * <code>string industryId = 2;</code>
           * @param value The bytes for industryId to set.
           * @return This builder for chaining.
           */
          public Builder setIndustryIdBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setIndustryIdBytes(value);
            return this;
          }

          /**
           * <pre>
           * 身份名称
           * </pre>
           *
           * <code>string name = 3;</code>
           * @return The name.
           */
          @java.lang.Override
          public java.lang.String getName() {
            return instance.getName();
          }
          /**
           * <pre>
           * 身份名称
           * </pre>
           *
           * <code>string name = 3;</code>
           * @return The bytes for name.
           */
          @java.lang.Override
          public com.google.protobuf.ByteString
              getNameBytes() {
            return instance.getNameBytes();
          }
          /**
           * <pre>
           * 身份名称
           * </pre>
           *
           * <code>string name = 3;</code>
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
           * <pre>
           * 身份名称
           * </pre>
           *
           * <code>string name = 3;</code>
           * @return This builder for chaining.
           */
          public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
          }
          /**
           * <pre>
           * 身份名称
           * </pre>
           *
           * <code>string name = 3;</code>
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
           * <pre>
           * 身份图标
           * </pre>
           *
           * <code>string icon = 4;</code>
           * @return The icon.
           */
          @java.lang.Override
          public java.lang.String getIcon() {
            return instance.getIcon();
          }
          /**
           * <pre>
           * 身份图标
           * </pre>
           *
           * <code>string icon = 4;</code>
           * @return The bytes for icon.
           */
          @java.lang.Override
          public com.google.protobuf.ByteString
              getIconBytes() {
            return instance.getIconBytes();
          }
          /**
           * <pre>
           * 身份图标
           * </pre>
           *
           * <code>string icon = 4;</code>
           * @param value The icon to set.
           * @return This builder for chaining.
           */
          public Builder setIcon(
              java.lang.String value) {
            copyOnWrite();
            instance.setIcon(value);
            return this;
          }
          /**
           * <pre>
           * 身份图标
           * </pre>
           *
           * <code>string icon = 4;</code>
           * @return This builder for chaining.
           */
          public Builder clearIcon() {
            copyOnWrite();
            instance.clearIcon();
            return this;
          }
          /**
           * <pre>
           * 身份图标
           * </pre>
           *
           * <code>string icon = 4;</code>
           * @param value The bytes for icon to set.
           * @return This builder for chaining.
           */
          public Builder setIconBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setIconBytes(value);
            return this;
          }

          /**
           * <pre>
           * 创建时间
           * </pre>
           *
           * <code>string createTime = 5;</code>
           * @return The createTime.
           */
          @java.lang.Override
          public java.lang.String getCreateTime() {
            return instance.getCreateTime();
          }
          /**
           * <pre>
           * 创建时间
           * </pre>
           *
           * <code>string createTime = 5;</code>
           * @return The bytes for createTime.
           */
          @java.lang.Override
          public com.google.protobuf.ByteString
              getCreateTimeBytes() {
            return instance.getCreateTimeBytes();
          }
          /**
           * <pre>
           * 创建时间
           * </pre>
           *
           * <code>string createTime = 5;</code>
           * @param value The createTime to set.
           * @return This builder for chaining.
           */
          public Builder setCreateTime(
              java.lang.String value) {
            copyOnWrite();
            instance.setCreateTime(value);
            return this;
          }
          /**
           * <pre>
           * 创建时间
           * </pre>
           *
           * <code>string createTime = 5;</code>
           * @return This builder for chaining.
           */
          public Builder clearCreateTime() {
            copyOnWrite();
            instance.clearCreateTime();
            return this;
          }
          /**
           * <pre>
           * 创建时间
           * </pre>
           *
           * <code>string createTime = 5;</code>
           * @param value The bytes for createTime to set.
           * @return This builder for chaining.
           */
          public Builder setCreateTimeBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCreateTimeBytes(value);
            return this;
          }

          /**
           * <code>bool auth = 6;</code>
           * @return The auth.
           */
          @java.lang.Override
          public boolean getAuth() {
            return instance.getAuth();
          }
          /**
           * <code>bool auth = 6;</code>
           * @param value The auth to set.
           * @return This builder for chaining.
           */
          public Builder setAuth(boolean value) {
            copyOnWrite();
            instance.setAuth(value);
            return this;
          }
          /**
           * <code>bool auth = 6;</code>
           * @return This builder for chaining.
           */
          public Builder clearAuth() {
            copyOnWrite();
            instance.clearAuth();
            return this;
          }

          /**
           * <code>int32 status = 7;</code>
           * @return The status.
           */
          @java.lang.Override
          public int getStatus() {
            return instance.getStatus();
          }
          /**
           * <code>int32 status = 7;</code>
           * @param value The status to set.
           * @return This builder for chaining.
           */
          public Builder setStatus(int value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
          }
          /**
           * <code>int32 status = 7;</code>
           * @return This builder for chaining.
           */
          public Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
          }

          /**
           * <code>int32 type = 8;</code>
           * @return The type.
           */
          @java.lang.Override
          public int getType() {
            return instance.getType();
          }
          /**
           * <code>int32 type = 8;</code>
           * @param value The type to set.
           * @return This builder for chaining.
           */
          public Builder setType(int value) {
            copyOnWrite();
            instance.setType(value);
            return this;
          }
          /**
           * <code>int32 type = 8;</code>
           * @return This builder for chaining.
           */
          public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
          }

          /**
           * <pre>
           * 申请权限标示字符串
           * </pre>
           *
           * <code>string userAuth = 9;</code>
           * @return The userAuth.
           */
          @java.lang.Override
          public java.lang.String getUserAuth() {
            return instance.getUserAuth();
          }
          /**
           * <pre>
           * 申请权限标示字符串
           * </pre>
           *
           * <code>string userAuth = 9;</code>
           * @return The bytes for userAuth.
           */
          @java.lang.Override
          public com.google.protobuf.ByteString
              getUserAuthBytes() {
            return instance.getUserAuthBytes();
          }
          /**
           * <pre>
           * 申请权限标示字符串
           * </pre>
           *
           * <code>string userAuth = 9;</code>
           * @param value The userAuth to set.
           * @return This builder for chaining.
           */
          public Builder setUserAuth(
              java.lang.String value) {
            copyOnWrite();
            instance.setUserAuth(value);
            return this;
          }
          /**
           * <pre>
           * 申请权限标示字符串
           * </pre>
           *
           * <code>string userAuth = 9;</code>
           * @return This builder for chaining.
           */
          public Builder clearUserAuth() {
            copyOnWrite();
            instance.clearUserAuth();
            return this;
          }
          /**
           * <pre>
           * 申请权限标示字符串
           * </pre>
           *
           * <code>string userAuth = 9;</code>
           * @param value The bytes for userAuth to set.
           * @return This builder for chaining.
           */
          public Builder setUserAuthBytes(
              com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUserAuthBytes(value);
            return this;
          }

          /**
           * <pre>
           * 排序值
           * </pre>
           *
           * <code>int32 sort = 10;</code>
           * @return The sort.
           */
          @java.lang.Override
          public int getSort() {
            return instance.getSort();
          }
          /**
           * <pre>
           * 排序值
           * </pre>
           *
           * <code>int32 sort = 10;</code>
           * @param value The sort to set.
           * @return This builder for chaining.
           */
          public Builder setSort(int value) {
            copyOnWrite();
            instance.setSort(value);
            return this;
          }
          /**
           * <pre>
           * 排序值
           * </pre>
           *
           * <code>int32 sort = 10;</code>
           * @return This builder for chaining.
           */
          public Builder clearSort() {
            copyOnWrite();
            instance.clearSort();
            return this;
          }

        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
          switch (method) {
            case NEW_MUTABLE_INSTANCE: {
              return new AllIndustry.Industry.SubIndustry.NewIdentity();
            }
            case NEW_BUILDER: {
              return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                  "id_",
                  "industryId_",
                  "name_",
                  "icon_",
                  "createTime_",
                  "auth_",
                  "status_",
                  "type_",
                  "userAuth_",
                  "sort_",
                };
                java.lang.String info =
                    "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
                    "\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0007\u0007\u0004\b\u0004\t\u0208" +
                    "\n\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
              return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
              com.google.protobuf.Parser<AllIndustry.Industry.SubIndustry.NewIdentity> parser = PARSER;
              if (parser == null) {
                synchronized (AllIndustry.Industry.SubIndustry.NewIdentity.class) {
                  parser = PARSER;
                  if (parser == null) {
                    parser =
                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


        private static final AllIndustry.Industry.SubIndustry.NewIdentity DEFAULT_INSTANCE;
        static {
          NewIdentity defaultInstance = new NewIdentity();
          // New instances are implicitly immutable so no need to make
          // immutable.
          DEFAULT_INSTANCE = defaultInstance;
          com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
            NewIdentity.class, defaultInstance);
        }

        public static AllIndustry.Industry.SubIndustry.NewIdentity getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<NewIdentity> PARSER;

        public static com.google.protobuf.Parser<NewIdentity> parser() {
          return DEFAULT_INSTANCE.getParserForType();
        }
      }
      public static final int INDUSTRYID_FIELD_NUMBER = 1;
      private java.lang.String industryId_;
      /**
       * <code>string industryId = 1;</code>
       * @return The industryId.
       */
      @java.lang.Override
      public java.lang.String getIndustryId() {
        return industryId_;
      }
      /**
       * <code>string industryId = 1;</code>
       * @return The bytes for industryId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIndustryIdBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(industryId_);
      }
      /**
       * <code>string industryId = 1;</code>
       * @param value The industryId to set.
       */
      private void setIndustryId(
          java.lang.String value) {
        value.getClass();

        industryId_ = value;
      }
      /**
       * <code>string industryId = 1;</code>
       */
      private void clearIndustryId() {

        industryId_ = getDefaultInstance().getIndustryId();
      }
      /**
       * <code>string industryId = 1;</code>
       * @param value The bytes for industryId to set.
       */
      private void setIndustryIdBytes(
          com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        industryId_ = value.toStringUtf8();

      }

      public static final int NAME_FIELD_NUMBER = 2;
      private java.lang.String name_;
      /**
       * <code>string name = 2;</code>
       * @return The name.
       */
      @java.lang.Override
      public java.lang.String getName() {
        return name_;
      }
      /**
       * <code>string name = 2;</code>
       * @return The bytes for name.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
      }
      /**
       * <code>string name = 2;</code>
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
       * @param value The bytes for name to set.
       */
      private void setNameBytes(
          com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

      }

      public static final int IDENTITIES_FIELD_NUMBER = 3;
      private com.google.protobuf.Internal.ProtobufList<AllIndustry.Industry.SubIndustry.NewIdentity> identities_;
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      @java.lang.Override
      public java.util.List<AllIndustry.Industry.SubIndustry.NewIdentity> getIdentitiesList() {
        return identities_;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      public java.util.List<? extends AllIndustry.Industry.SubIndustry.NewIdentityOrBuilder> 
          getIdentitiesOrBuilderList() {
        return identities_;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      @java.lang.Override
      public int getIdentitiesCount() {
        return identities_.size();
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      @java.lang.Override
      public AllIndustry.Industry.SubIndustry.NewIdentity getIdentities(int index) {
        return identities_.get(index);
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      public AllIndustry.Industry.SubIndustry.NewIdentityOrBuilder getIdentitiesOrBuilder(
          int index) {
        return identities_.get(index);
      }
      private void ensureIdentitiesIsMutable() {
        com.google.protobuf.Internal.ProtobufList<AllIndustry.Industry.SubIndustry.NewIdentity> tmp = identities_;
        if (!tmp.isModifiable()) {
          identities_ =
              com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
         }
      }

      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      private void setIdentities(
          int index, AllIndustry.Industry.SubIndustry.NewIdentity value) {
        value.getClass();  // minimal bytecode null check
        ensureIdentitiesIsMutable();
        identities_.set(index, value);
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      private void addIdentities(AllIndustry.Industry.SubIndustry.NewIdentity value) {
        value.getClass();  // minimal bytecode null check
        ensureIdentitiesIsMutable();
        identities_.add(value);
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      private void addIdentities(
          int index, AllIndustry.Industry.SubIndustry.NewIdentity value) {
        value.getClass();  // minimal bytecode null check
        ensureIdentitiesIsMutable();
        identities_.add(index, value);
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      private void addAllIdentities(
          java.lang.Iterable<? extends AllIndustry.Industry.SubIndustry.NewIdentity> values) {
        ensureIdentitiesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
            values, identities_);
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      private void clearIdentities() {
        identities_ = emptyProtobufList();
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
       */
      private void removeIdentities(int index) {
        ensureIdentitiesIsMutable();
        identities_.remove(index);
      }

      public static AllIndustry.Industry.SubIndustry parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(java.io.InputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static AllIndustry.Industry.SubIndustry parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static AllIndustry.Industry.SubIndustry parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }
      public static AllIndustry.Industry.SubIndustry parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
      }
      public static Builder newBuilder(AllIndustry.Industry.SubIndustry prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
      }

      /**
       * Protobuf type {@code AllIndustry.Industry.SubIndustry}
       */
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            AllIndustry.Industry.SubIndustry, Builder> implements
          AllIndustry.Industry.SubIndustryOrBuilder {
        // Construct using AllIndustry.Industry.SubIndustry.newBuilder()
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string industryId = 1;</code>
         * @return The industryId.
         */
        @java.lang.Override
        public java.lang.String getIndustryId() {
          return instance.getIndustryId();
        }
        /**
         * <code>string industryId = 1;</code>
         * @return The bytes for industryId.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getIndustryIdBytes() {
          return instance.getIndustryIdBytes();
        }
        /**
         * <code>string industryId = 1;</code>
         * @param value The industryId to set.
         * @return This builder for chaining.
         */
        public Builder setIndustryId(
            java.lang.String value) {
          copyOnWrite();
          instance.setIndustryId(value);
          return this;
        }
        /**
         * <code>string industryId = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearIndustryId() {
          copyOnWrite();
          instance.clearIndustryId();
          return this;
        }
        /**
         * <code>string industryId = 1;</code>
         * @param value The bytes for industryId to set.
         * @return This builder for chaining.
         */
        public Builder setIndustryIdBytes(
            com.google.protobuf.ByteString value) {
          copyOnWrite();
          instance.setIndustryIdBytes(value);
          return this;
        }

        /**
         * <code>string name = 2;</code>
         * @return The name.
         */
        @java.lang.Override
        public java.lang.String getName() {
          return instance.getName();
        }
        /**
         * <code>string name = 2;</code>
         * @return The bytes for name.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
            getNameBytes() {
          return instance.getNameBytes();
        }
        /**
         * <code>string name = 2;</code>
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
         * @return This builder for chaining.
         */
        public Builder clearName() {
          copyOnWrite();
          instance.clearName();
          return this;
        }
        /**
         * <code>string name = 2;</code>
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
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        @java.lang.Override
        public java.util.List<AllIndustry.Industry.SubIndustry.NewIdentity> getIdentitiesList() {
          return java.util.Collections.unmodifiableList(
              instance.getIdentitiesList());
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        @java.lang.Override
        public int getIdentitiesCount() {
          return instance.getIdentitiesCount();
        }/**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        @java.lang.Override
        public AllIndustry.Industry.SubIndustry.NewIdentity getIdentities(int index) {
          return instance.getIdentities(index);
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder setIdentities(
            int index, AllIndustry.Industry.SubIndustry.NewIdentity value) {
          copyOnWrite();
          instance.setIdentities(index, value);
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder setIdentities(
            int index, AllIndustry.Industry.SubIndustry.NewIdentity.Builder builderForValue) {
          copyOnWrite();
          instance.setIdentities(index,
              builderForValue.build());
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder addIdentities(AllIndustry.Industry.SubIndustry.NewIdentity value) {
          copyOnWrite();
          instance.addIdentities(value);
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder addIdentities(
            int index, AllIndustry.Industry.SubIndustry.NewIdentity value) {
          copyOnWrite();
          instance.addIdentities(index, value);
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder addIdentities(
            AllIndustry.Industry.SubIndustry.NewIdentity.Builder builderForValue) {
          copyOnWrite();
          instance.addIdentities(builderForValue.build());
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder addIdentities(
            int index, AllIndustry.Industry.SubIndustry.NewIdentity.Builder builderForValue) {
          copyOnWrite();
          instance.addIdentities(index,
              builderForValue.build());
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder addAllIdentities(
            java.lang.Iterable<? extends AllIndustry.Industry.SubIndustry.NewIdentity> values) {
          copyOnWrite();
          instance.addAllIdentities(values);
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder clearIdentities() {
          copyOnWrite();
          instance.clearIdentities();
          return this;
        }
        /**
         * <code>repeated AllIndustry.Industry.SubIndustry.NewIdentity identities = 3;</code>
         */
        public Builder removeIdentities(int index) {
          copyOnWrite();
          instance.removeIdentities(index);
          return this;
        }

      }
      @java.lang.Override
      @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
      protected final java.lang.Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new AllIndustry.Industry.SubIndustry();
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case BUILD_MESSAGE_INFO: {
              Object[] objects = new Object[] {
                "industryId_",
                "name_",
                "identities_",
                AllIndustry.Industry.SubIndustry.NewIdentity.class,
              };
              java.lang.String info =
                  "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002" +
                  "\u0208\u0003\u001b";
              return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            com.google.protobuf.Parser<AllIndustry.Industry.SubIndustry> parser = PARSER;
            if (parser == null) {
              synchronized (AllIndustry.Industry.SubIndustry.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


      private static final AllIndustry.Industry.SubIndustry DEFAULT_INSTANCE;
      static {
        SubIndustry defaultInstance = new SubIndustry();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
          SubIndustry.class, defaultInstance);
      }

      public static AllIndustry.Industry.SubIndustry getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile com.google.protobuf.Parser<SubIndustry> PARSER;

      public static com.google.protobuf.Parser<SubIndustry> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    public static final int INDUSTRYID_FIELD_NUMBER = 1;
    private java.lang.String industryId_;
    /**
     * <code>string industryId = 1;</code>
     * @return The industryId.
     */
    @java.lang.Override
    public java.lang.String getIndustryId() {
      return industryId_;
    }
    /**
     * <code>string industryId = 1;</code>
     * @return The bytes for industryId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIndustryIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(industryId_);
    }
    /**
     * <code>string industryId = 1;</code>
     * @param value The industryId to set.
     */
    private void setIndustryId(
        java.lang.String value) {
      value.getClass();

      industryId_ = value;
    }
    /**
     * <code>string industryId = 1;</code>
     */
    private void clearIndustryId() {

      industryId_ = getDefaultInstance().getIndustryId();
    }
    /**
     * <code>string industryId = 1;</code>
     * @param value The bytes for industryId to set.
     */
    private void setIndustryIdBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      industryId_ = value.toStringUtf8();

    }

    public static final int NAME_FIELD_NUMBER = 2;
    private java.lang.String name_;
    /**
     * <code>string name = 2;</code>
     * @return The name.
     */
    @java.lang.Override
    public java.lang.String getName() {
      return name_;
    }
    /**
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 2;</code>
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
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();

    }

    public static final int CHILD_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<AllIndustry.Industry.SubIndustry> child_;
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    @java.lang.Override
    public java.util.List<AllIndustry.Industry.SubIndustry> getChildList() {
      return child_;
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    public java.util.List<? extends AllIndustry.Industry.SubIndustryOrBuilder> 
        getChildOrBuilderList() {
      return child_;
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    @java.lang.Override
    public int getChildCount() {
      return child_.size();
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    @java.lang.Override
    public AllIndustry.Industry.SubIndustry getChild(int index) {
      return child_.get(index);
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    public AllIndustry.Industry.SubIndustryOrBuilder getChildOrBuilder(
        int index) {
      return child_.get(index);
    }
    private void ensureChildIsMutable() {
      com.google.protobuf.Internal.ProtobufList<AllIndustry.Industry.SubIndustry> tmp = child_;
      if (!tmp.isModifiable()) {
        child_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    private void setChild(
        int index, AllIndustry.Industry.SubIndustry value) {
      value.getClass();  // minimal bytecode null check
      ensureChildIsMutable();
      child_.set(index, value);
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    private void addChild(AllIndustry.Industry.SubIndustry value) {
      value.getClass();  // minimal bytecode null check
      ensureChildIsMutable();
      child_.add(value);
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    private void addChild(
        int index, AllIndustry.Industry.SubIndustry value) {
      value.getClass();  // minimal bytecode null check
      ensureChildIsMutable();
      child_.add(index, value);
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    private void addAllChild(
        java.lang.Iterable<? extends AllIndustry.Industry.SubIndustry> values) {
      ensureChildIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, child_);
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    private void clearChild() {
      child_ = emptyProtobufList();
    }
    /**
     * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
     */
    private void removeChild(int index) {
      ensureChildIsMutable();
      child_.remove(index);
    }

    public static AllIndustry.Industry parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AllIndustry.Industry parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AllIndustry.Industry parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AllIndustry.Industry parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AllIndustry.Industry parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static AllIndustry.Industry parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AllIndustry.Industry parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AllIndustry.Industry parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AllIndustry.Industry parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static AllIndustry.Industry parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AllIndustry.Industry parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static AllIndustry.Industry parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(AllIndustry.Industry prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code AllIndustry.Industry}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          AllIndustry.Industry, Builder> implements
        AllIndustry.IndustryOrBuilder {
      // Construct using AllIndustry.Industry.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string industryId = 1;</code>
       * @return The industryId.
       */
      @java.lang.Override
      public java.lang.String getIndustryId() {
        return instance.getIndustryId();
      }
      /**
       * <code>string industryId = 1;</code>
       * @return The bytes for industryId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getIndustryIdBytes() {
        return instance.getIndustryIdBytes();
      }
      /**
       * <code>string industryId = 1;</code>
       * @param value The industryId to set.
       * @return This builder for chaining.
       */
      public Builder setIndustryId(
          java.lang.String value) {
        copyOnWrite();
        instance.setIndustryId(value);
        return this;
      }
      /**
       * <code>string industryId = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearIndustryId() {
        copyOnWrite();
        instance.clearIndustryId();
        return this;
      }
      /**
       * <code>string industryId = 1;</code>
       * @param value The bytes for industryId to set.
       * @return This builder for chaining.
       */
      public Builder setIndustryIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setIndustryIdBytes(value);
        return this;
      }

      /**
       * <code>string name = 2;</code>
       * @return The name.
       */
      @java.lang.Override
      public java.lang.String getName() {
        return instance.getName();
      }
      /**
       * <code>string name = 2;</code>
       * @return The bytes for name.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>string name = 2;</code>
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
       * @return This builder for chaining.
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
      /**
       * <code>string name = 2;</code>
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
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      @java.lang.Override
      public java.util.List<AllIndustry.Industry.SubIndustry> getChildList() {
        return java.util.Collections.unmodifiableList(
            instance.getChildList());
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      @java.lang.Override
      public int getChildCount() {
        return instance.getChildCount();
      }/**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      @java.lang.Override
      public AllIndustry.Industry.SubIndustry getChild(int index) {
        return instance.getChild(index);
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder setChild(
          int index, AllIndustry.Industry.SubIndustry value) {
        copyOnWrite();
        instance.setChild(index, value);
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder setChild(
          int index, AllIndustry.Industry.SubIndustry.Builder builderForValue) {
        copyOnWrite();
        instance.setChild(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder addChild(AllIndustry.Industry.SubIndustry value) {
        copyOnWrite();
        instance.addChild(value);
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder addChild(
          int index, AllIndustry.Industry.SubIndustry value) {
        copyOnWrite();
        instance.addChild(index, value);
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder addChild(
          AllIndustry.Industry.SubIndustry.Builder builderForValue) {
        copyOnWrite();
        instance.addChild(builderForValue.build());
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder addChild(
          int index, AllIndustry.Industry.SubIndustry.Builder builderForValue) {
        copyOnWrite();
        instance.addChild(index,
            builderForValue.build());
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder addAllChild(
          java.lang.Iterable<? extends AllIndustry.Industry.SubIndustry> values) {
        copyOnWrite();
        instance.addAllChild(values);
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder clearChild() {
        copyOnWrite();
        instance.clearChild();
        return this;
      }
      /**
       * <code>repeated AllIndustry.Industry.SubIndustry child = 3;</code>
       */
      public Builder removeChild(int index) {
        copyOnWrite();
        instance.removeChild(index);
        return this;
      }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AllIndustry.Industry();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "industryId_",
              "name_",
              "child_",
              AllIndustry.Industry.SubIndustry.class,
            };
            java.lang.String info =
                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002" +
                "\u0208\u0003\u001b";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<AllIndustry.Industry> parser = PARSER;
          if (parser == null) {
            synchronized (AllIndustry.Industry.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


    private static final AllIndustry.Industry DEFAULT_INSTANCE;
    static {
      Industry defaultInstance = new Industry();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Industry.class, defaultInstance);
    }

    public static AllIndustry.Industry getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Industry> PARSER;

    public static com.google.protobuf.Parser<Industry> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public static final int INDUSTRIES_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<AllIndustry.Industry> industries_;
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  @java.lang.Override
  public java.util.List<AllIndustry.Industry> getIndustriesList() {
    return industries_;
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  public java.util.List<? extends AllIndustry.IndustryOrBuilder> 
      getIndustriesOrBuilderList() {
    return industries_;
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  @java.lang.Override
  public int getIndustriesCount() {
    return industries_.size();
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  @java.lang.Override
  public AllIndustry.Industry getIndustries(int index) {
    return industries_.get(index);
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  public AllIndustry.IndustryOrBuilder getIndustriesOrBuilder(
      int index) {
    return industries_.get(index);
  }
  private void ensureIndustriesIsMutable() {
    com.google.protobuf.Internal.ProtobufList<AllIndustry.Industry> tmp = industries_;
    if (!tmp.isModifiable()) {
      industries_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  private void setIndustries(
      int index, AllIndustry.Industry value) {
    value.getClass();  // minimal bytecode null check
    ensureIndustriesIsMutable();
    industries_.set(index, value);
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  private void addIndustries(AllIndustry.Industry value) {
    value.getClass();  // minimal bytecode null check
    ensureIndustriesIsMutable();
    industries_.add(value);
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  private void addIndustries(
      int index, AllIndustry.Industry value) {
    value.getClass();  // minimal bytecode null check
    ensureIndustriesIsMutable();
    industries_.add(index, value);
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  private void addAllIndustries(
      java.lang.Iterable<? extends AllIndustry.Industry> values) {
    ensureIndustriesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, industries_);
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  private void clearIndustries() {
    industries_ = emptyProtobufList();
  }
  /**
   * <code>repeated AllIndustry.Industry industries = 1;</code>
   */
  private void removeIndustries(int index) {
    ensureIndustriesIsMutable();
    industries_.remove(index);
  }

  public static AllIndustry parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AllIndustry parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AllIndustry parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AllIndustry parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AllIndustry parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AllIndustry parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AllIndustry parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AllIndustry parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AllIndustry parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AllIndustry parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AllIndustry parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AllIndustry parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AllIndustry prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code AllIndustry}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        AllIndustry, Builder> implements
      AllIndustryOrBuilder {
    // Construct using AllIndustry.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    @java.lang.Override
    public java.util.List<AllIndustry.Industry> getIndustriesList() {
      return java.util.Collections.unmodifiableList(
          instance.getIndustriesList());
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    @java.lang.Override
    public int getIndustriesCount() {
      return instance.getIndustriesCount();
    }/**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    @java.lang.Override
    public AllIndustry.Industry getIndustries(int index) {
      return instance.getIndustries(index);
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder setIndustries(
        int index, AllIndustry.Industry value) {
      copyOnWrite();
      instance.setIndustries(index, value);
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder setIndustries(
        int index, AllIndustry.Industry.Builder builderForValue) {
      copyOnWrite();
      instance.setIndustries(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder addIndustries(AllIndustry.Industry value) {
      copyOnWrite();
      instance.addIndustries(value);
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder addIndustries(
        int index, AllIndustry.Industry value) {
      copyOnWrite();
      instance.addIndustries(index, value);
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder addIndustries(
        AllIndustry.Industry.Builder builderForValue) {
      copyOnWrite();
      instance.addIndustries(builderForValue.build());
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder addIndustries(
        int index, AllIndustry.Industry.Builder builderForValue) {
      copyOnWrite();
      instance.addIndustries(index,
          builderForValue.build());
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder addAllIndustries(
        java.lang.Iterable<? extends AllIndustry.Industry> values) {
      copyOnWrite();
      instance.addAllIndustries(values);
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder clearIndustries() {
      copyOnWrite();
      instance.clearIndustries();
      return this;
    }
    /**
     * <code>repeated AllIndustry.Industry industries = 1;</code>
     */
    public Builder removeIndustries(int index) {
      copyOnWrite();
      instance.removeIndustries(index);
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AllIndustry();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "industries_",
            AllIndustry.Industry.class,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AllIndustry> parser = PARSER;
        if (parser == null) {
          synchronized (AllIndustry.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


  private static final AllIndustry DEFAULT_INSTANCE;
  static {
    AllIndustry defaultInstance = new AllIndustry();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      AllIndustry.class, defaultInstance);
  }

  public static AllIndustry getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AllIndustry> PARSER;

  public static com.google.protobuf.Parser<AllIndustry> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
