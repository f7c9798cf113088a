package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class UserAuthedIdentityList extends
        GeneratedMessageLite<UserAuthedIdentityList,
                UserAuthedIdentityList.Builder> implements
        UserAuthedIdentityListOrBuilder {
    private UserAuthedIdentityList() {
        userAuthedIdentity_ = emptyProtobufList();
    }

    public static final int USERAUTHEDIDENTITY_FIELD_NUMBER = 1;
    private Internal.ProtobufList<UserAuthedIdentity> userAuthedIdentity_;

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    @Override
    public List<UserAuthedIdentity> getUserAuthedIdentityList() {
        return userAuthedIdentity_;
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    public List<? extends UserAuthedIdentityOrBuilder>
    getUserAuthedIdentityOrBuilderList() {
        return userAuthedIdentity_;
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    @Override
    public int getUserAuthedIdentityCount() {
        return userAuthedIdentity_.size();
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    @Override
    public UserAuthedIdentity getUserAuthedIdentity(int index) {
        return userAuthedIdentity_.get(index);
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    public UserAuthedIdentityOrBuilder getUserAuthedIdentityOrBuilder(
            int index) {
        return userAuthedIdentity_.get(index);
    }

    private void ensureUserAuthedIdentityIsMutable() {
        Internal.ProtobufList<UserAuthedIdentity> tmp = userAuthedIdentity_;
        if (!tmp.isModifiable()) {
            userAuthedIdentity_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    private void setUserAuthedIdentity(
            int index, UserAuthedIdentity value) {
        value.getClass();
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.set(index, value);
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    private void addUserAuthedIdentity(UserAuthedIdentity value) {
        value.getClass();
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.add(value);
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    private void addUserAuthedIdentity(
            int index, UserAuthedIdentity value) {
        value.getClass();
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.add(index, value);
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    private void addAllUserAuthedIdentity(
            Iterable<? extends UserAuthedIdentity> values) {
        ensureUserAuthedIdentityIsMutable();
        AbstractMessageLite.addAll(
                values, userAuthedIdentity_);
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    private void clearUserAuthedIdentity() {
        userAuthedIdentity_ = emptyProtobufList();
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     *
     * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
     */
    private void removeUserAuthedIdentity(int index) {
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.remove(index);
    }

    public static UserAuthedIdentityList parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserAuthedIdentityList parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserAuthedIdentityList parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserAuthedIdentityList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserAuthedIdentityList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static UserAuthedIdentityList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserAuthedIdentityList parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserAuthedIdentityList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserAuthedIdentityList parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserAuthedIdentityList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserAuthedIdentityList parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static UserAuthedIdentityList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UserAuthedIdentityList prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 已认证用户身份列表
     * </pre>
     * <p>
     * Protobuf type {@code UserAuthedIdentityList}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserAuthedIdentityList, Builder> implements
            UserAuthedIdentityListOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        @Override
        public List<UserAuthedIdentity> getUserAuthedIdentityList() {
            return Collections.unmodifiableList(
                    instance.getUserAuthedIdentityList());
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        @Override
        public int getUserAuthedIdentityCount() {
            return instance.getUserAuthedIdentityCount();
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        @Override
        public UserAuthedIdentity getUserAuthedIdentity(int index) {
            return instance.getUserAuthedIdentity(index);
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder setUserAuthedIdentity(
                int index, UserAuthedIdentity value) {
            copyOnWrite();
            instance.setUserAuthedIdentity(index, value);
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder setUserAuthedIdentity(
                int index, UserAuthedIdentity.Builder builderForValue) {
            copyOnWrite();
            instance.setUserAuthedIdentity(index, builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder addUserAuthedIdentity(UserAuthedIdentity value) {
            copyOnWrite();
            instance.addUserAuthedIdentity(value);
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder addUserAuthedIdentity(
                int index, UserAuthedIdentity value) {
            copyOnWrite();
            instance.addUserAuthedIdentity(index, value);
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder addUserAuthedIdentity(
                UserAuthedIdentity.Builder builderForValue) {
            copyOnWrite();
            instance.addUserAuthedIdentity(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder addUserAuthedIdentity(
                int index, UserAuthedIdentity.Builder builderForValue) {
            copyOnWrite();
            instance.addUserAuthedIdentity(index, builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder addAllUserAuthedIdentity(
                Iterable<? extends UserAuthedIdentity> values) {
            copyOnWrite();
            instance.addAllUserAuthedIdentity(values);
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder clearUserAuthedIdentity() {
            copyOnWrite();
            instance.clearUserAuthedIdentity();
            return this;
        }

        /**
         * <pre>
         * 已认证用户身份列表
         * </pre>
         *
         * <code>repeated UserAuthedIdentity userAuthedIdentity = 1;</code>
         */
        public Builder removeUserAuthedIdentity(int index) {
            copyOnWrite();
            instance.removeUserAuthedIdentity(index);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserAuthedIdentityList();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "userAuthedIdentity_",
                        UserAuthedIdentity.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001" +
                                "\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UserAuthedIdentityList> parser = PARSER;
                if (parser == null) {
                    synchronized (UserAuthedIdentityList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<UserAuthedIdentityList>(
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

    public interface UserAuthedIdentityOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 用户身份Id
         * </pre>
         *
         * <code>string identityId = 1;</code>
         *
         * @return The identityId.
         */
        String getIdentityId();

        /**
         * <pre>
         * 用户身份Id
         * </pre>
         *
         * <code>string identityId = 1;</code>
         *
         * @return The bytes for identityId.
         */
        ByteString
        getIdentityIdBytes();

        /**
         * <pre>
         * 用户身份名称
         * </pre>
         *
         * <code>string name = 2;</code>
         *
         * @return The name.
         */
        String getName();

        /**
         * <pre>
         * 用户身份名称
         * </pre>
         *
         * <code>string name = 2;</code>
         *
         * @return The bytes for name.
         */
        ByteString
        getNameBytes();

        /**
         * <pre>
         * 用户身份图标
         * </pre>
         *
         * <code>string icon = 3;</code>
         *
         * @return The icon.
         */
        String getIcon();

        /**
         * <pre>
         * 用户身份图标
         * </pre>
         *
         * <code>string icon = 3;</code>
         *
         * @return The bytes for icon.
         */
        ByteString
        getIconBytes();

        /**
         * <pre>
         * 认证时间
         * </pre>
         *
         * <code>string authTime = 4;</code>
         *
         * @return The authTime.
         */
        String getAuthTime();

        /**
         * <pre>
         * 认证时间
         * </pre>
         *
         * <code>string authTime = 4;</code>
         *
         * @return The bytes for authTime.
         */
        ByteString
        getAuthTimeBytes();

        /**
         * <pre>
         * 用户身份状态
         * </pre>
         *
         * <code>string userStatus = 5;</code>
         *
         * @return The userStatus.
         */
        String getUserStatus();

        /**
         * <pre>
         * 用户身份状态
         * </pre>
         *
         * <code>string userStatus = 5;</code>
         *
         * @return The bytes for userStatus.
         */
        ByteString
        getUserStatusBytes();
    }

    /**
     * <pre>
     * 已认证用户身份对象
     * </pre>
     * <p>
     * Protobuf type {@code UserAuthedIdentity}
     */
    public static final class UserAuthedIdentity extends
            GeneratedMessageLite<
                    UserAuthedIdentity,
                    UserAuthedIdentity.Builder> implements
            UserAuthedIdentityOrBuilder {
        private UserAuthedIdentity() {
            identityId_ = "";
            name_ = "";
            icon_ = "";
            authTime_ = "";
            userStatus_ = "";
        }

        public static final int IDENTITYID_FIELD_NUMBER = 1;
        private String identityId_;

        /**
         * <pre>
         * 用户身份Id
         * </pre>
         *
         * <code>string identityId = 1;</code>
         *
         * @return The identityId.
         */
        @Override
        public String getIdentityId() {
            return identityId_;
        }

        /**
         * <pre>
         * 用户身份Id
         * </pre>
         *
         * <code>string identityId = 1;</code>
         *
         * @return The bytes for identityId.
         */
        @Override
        public ByteString
        getIdentityIdBytes() {
            return ByteString.copyFromUtf8(identityId_);
        }

        /**
         * <pre>
         * 用户身份Id
         * </pre>
         *
         * <code>string identityId = 1;</code>
         *
         * @param value The identityId to set.
         */
        private void setIdentityId(
                String value) {
            value.getClass();

            identityId_ = value;
        }

        /**
         * <pre>
         * 用户身份Id
         * </pre>
         *
         * <code>string identityId = 1;</code>
         */
        private void clearIdentityId() {

            identityId_ = getDefaultInstance().getIdentityId();
        }

        /**
         * <pre>
         * 用户身份Id
         * </pre>
         *
         * <code>string identityId = 1;</code>
         *
         * @param value The bytes for identityId to set.
         */
        private void setIdentityIdBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            identityId_ = value.toStringUtf8();

        }

        public static final int NAME_FIELD_NUMBER = 2;
        private String name_;

        /**
         * <pre>
         * 用户身份名称
         * </pre>
         *
         * <code>string name = 2;</code>
         *
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }

        /**
         * <pre>
         * 用户身份名称
         * </pre>
         *
         * <code>string name = 2;</code>
         *
         * @return The bytes for name.
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }

        /**
         * <pre>
         * 用户身份名称
         * </pre>
         *
         * <code>string name = 2;</code>
         *
         * @param value The name to set.
         */
        private void setName(
                String value) {
            value.getClass();

            name_ = value;
        }

        /**
         * <pre>
         * 用户身份名称
         * </pre>
         *
         * <code>string name = 2;</code>
         */
        private void clearName() {

            name_ = getDefaultInstance().getName();
        }

        /**
         * <pre>
         * 用户身份名称
         * </pre>
         *
         * <code>string name = 2;</code>
         *
         * @param value The bytes for name to set.
         */
        private void setNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            name_ = value.toStringUtf8();

        }

        public static final int ICON_FIELD_NUMBER = 3;
        private String icon_;

        /**
         * <pre>
         * 用户身份图标
         * </pre>
         *
         * <code>string icon = 3;</code>
         *
         * @return The icon.
         */
        @Override
        public String getIcon() {
            return icon_;
        }

        /**
         * <pre>
         * 用户身份图标
         * </pre>
         *
         * <code>string icon = 3;</code>
         *
         * @return The bytes for icon.
         */
        @Override
        public ByteString
        getIconBytes() {
            return ByteString.copyFromUtf8(icon_);
        }

        /**
         * <pre>
         * 用户身份图标
         * </pre>
         *
         * <code>string icon = 3;</code>
         *
         * @param value The icon to set.
         */
        private void setIcon(
                String value) {
            value.getClass();

            icon_ = value;
        }

        /**
         * <pre>
         * 用户身份图标
         * </pre>
         *
         * <code>string icon = 3;</code>
         */
        private void clearIcon() {

            icon_ = getDefaultInstance().getIcon();
        }

        /**
         * <pre>
         * 用户身份图标
         * </pre>
         *
         * <code>string icon = 3;</code>
         *
         * @param value The bytes for icon to set.
         */
        private void setIconBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            icon_ = value.toStringUtf8();

        }

        public static final int AUTHTIME_FIELD_NUMBER = 4;
        private String authTime_;

        /**
         * <pre>
         * 认证时间
         * </pre>
         *
         * <code>string authTime = 4;</code>
         *
         * @return The authTime.
         */
        @Override
        public String getAuthTime() {
            return authTime_;
        }

        /**
         * <pre>
         * 认证时间
         * </pre>
         *
         * <code>string authTime = 4;</code>
         *
         * @return The bytes for authTime.
         */
        @Override
        public ByteString
        getAuthTimeBytes() {
            return ByteString.copyFromUtf8(authTime_);
        }

        /**
         * <pre>
         * 认证时间
         * </pre>
         *
         * <code>string authTime = 4;</code>
         *
         * @param value The authTime to set.
         */
        private void setAuthTime(
                String value) {
            value.getClass();

            authTime_ = value;
        }

        /**
         * <pre>
         * 认证时间
         * </pre>
         *
         * <code>string authTime = 4;</code>
         */
        private void clearAuthTime() {

            authTime_ = getDefaultInstance().getAuthTime();
        }

        /**
         * <pre>
         * 认证时间
         * </pre>
         *
         * <code>string authTime = 4;</code>
         *
         * @param value The bytes for authTime to set.
         */
        private void setAuthTimeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            authTime_ = value.toStringUtf8();

        }

        public static final int USERSTATUS_FIELD_NUMBER = 5;
        private String userStatus_;

        /**
         * <pre>
         * 用户身份状态
         * </pre>
         *
         * <code>string userStatus = 5;</code>
         *
         * @return The userStatus.
         */
        @Override
        public String getUserStatus() {
            return userStatus_;
        }

        /**
         * <pre>
         * 用户身份状态
         * </pre>
         *
         * <code>string userStatus = 5;</code>
         *
         * @return The bytes for userStatus.
         */
        @Override
        public ByteString
        getUserStatusBytes() {
            return ByteString.copyFromUtf8(userStatus_);
        }

        /**
         * <pre>
         * 用户身份状态
         * </pre>
         *
         * <code>string userStatus = 5;</code>
         *
         * @param value The userStatus to set.
         */
        private void setUserStatus(
                String value) {
            value.getClass();

            userStatus_ = value;
        }

        /**
         * <pre>
         * 用户身份状态
         * </pre>
         *
         * <code>string userStatus = 5;</code>
         */
        private void clearUserStatus() {

            userStatus_ = getDefaultInstance().getUserStatus();
        }

        /**
         * <pre>
         * 用户身份状态
         * </pre>
         *
         * <code>string userStatus = 5;</code>
         *
         * @param value The bytes for userStatus to set.
         */
        private void setUserStatusBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            userStatus_ = value.toStringUtf8();

        }

        public static UserAuthedIdentity parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static UserAuthedIdentity parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserAuthedIdentity parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static UserAuthedIdentity parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserAuthedIdentity parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static UserAuthedIdentity parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static UserAuthedIdentity parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static UserAuthedIdentity parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserAuthedIdentity parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static UserAuthedIdentity parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserAuthedIdentity parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static UserAuthedIdentity parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(UserAuthedIdentity prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 已认证用户身份对象
         * </pre>
         * <p>
         * Protobuf type {@code UserAuthedIdentity}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UserAuthedIdentity, Builder> implements
                UserAuthedIdentityOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <pre>
             * 用户身份Id
             * </pre>
             *
             * <code>string identityId = 1;</code>
             *
             * @return The identityId.
             */
            @Override
            public String getIdentityId() {
                return instance.getIdentityId();
            }

            /**
             * <pre>
             * 用户身份Id
             * </pre>
             *
             * <code>string identityId = 1;</code>
             *
             * @return The bytes for identityId.
             */
            @Override
            public ByteString
            getIdentityIdBytes() {
                return instance.getIdentityIdBytes();
            }

            /**
             * <pre>
             * 用户身份Id
             * </pre>
             *
             * <code>string identityId = 1;</code>
             *
             * @param value The identityId to set.
             * @return This builder for chaining.
             */
            public Builder setIdentityId(
                    String value) {
                copyOnWrite();
                instance.setIdentityId(value);
                return this;
            }

            /**
             * <pre>
             * 用户身份Id
             * </pre>
             *
             * <code>string identityId = 1;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearIdentityId() {
                copyOnWrite();
                instance.clearIdentityId();
                return this;
            }

            /**
             * <pre>
             * 用户身份Id
             * </pre>
             *
             * <code>string identityId = 1;</code>
             *
             * @param value The bytes for identityId to set.
             * @return This builder for chaining.
             */
            public Builder setIdentityIdBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdentityIdBytes(value);
                return this;
            }

            /**
             * <pre>
             * 用户身份名称
             * </pre>
             *
             * <code>string name = 2;</code>
             *
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }

            /**
             * <pre>
             * 用户身份名称
             * </pre>
             *
             * <code>string name = 2;</code>
             *
             * @return The bytes for name.
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }

            /**
             * <pre>
             * 用户身份名称
             * </pre>
             *
             * <code>string name = 2;</code>
             *
             * @param value The name to set.
             * @return This builder for chaining.
             */
            public Builder setName(
                    String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            /**
             * <pre>
             * 用户身份名称
             * </pre>
             *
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
             * <pre>
             * 用户身份名称
             * </pre>
             *
             * <code>string name = 2;</code>
             *
             * @param value The bytes for name to set.
             * @return This builder for chaining.
             */
            public Builder setNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <pre>
             * 用户身份图标
             * </pre>
             *
             * <code>string icon = 3;</code>
             *
             * @return The icon.
             */
            @Override
            public String getIcon() {
                return instance.getIcon();
            }

            /**
             * <pre>
             * 用户身份图标
             * </pre>
             *
             * <code>string icon = 3;</code>
             *
             * @return The bytes for icon.
             */
            @Override
            public ByteString
            getIconBytes() {
                return instance.getIconBytes();
            }

            /**
             * <pre>
             * 用户身份图标
             * </pre>
             *
             * <code>string icon = 3;</code>
             *
             * @param value The icon to set.
             * @return This builder for chaining.
             */
            public Builder setIcon(
                    String value) {
                copyOnWrite();
                instance.setIcon(value);
                return this;
            }

            /**
             * <pre>
             * 用户身份图标
             * </pre>
             *
             * <code>string icon = 3;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearIcon() {
                copyOnWrite();
                instance.clearIcon();
                return this;
            }

            /**
             * <pre>
             * 用户身份图标
             * </pre>
             *
             * <code>string icon = 3;</code>
             *
             * @param value The bytes for icon to set.
             * @return This builder for chaining.
             */
            public Builder setIconBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIconBytes(value);
                return this;
            }

            /**
             * <pre>
             * 认证时间
             * </pre>
             *
             * <code>string authTime = 4;</code>
             *
             * @return The authTime.
             */
            @Override
            public String getAuthTime() {
                return instance.getAuthTime();
            }

            /**
             * <pre>
             * 认证时间
             * </pre>
             *
             * <code>string authTime = 4;</code>
             *
             * @return The bytes for authTime.
             */
            @Override
            public ByteString
            getAuthTimeBytes() {
                return instance.getAuthTimeBytes();
            }

            /**
             * <pre>
             * 认证时间
             * </pre>
             *
             * <code>string authTime = 4;</code>
             *
             * @param value The authTime to set.
             * @return This builder for chaining.
             */
            public Builder setAuthTime(
                    String value) {
                copyOnWrite();
                instance.setAuthTime(value);
                return this;
            }

            /**
             * <pre>
             * 认证时间
             * </pre>
             *
             * <code>string authTime = 4;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearAuthTime() {
                copyOnWrite();
                instance.clearAuthTime();
                return this;
            }

            /**
             * <pre>
             * 认证时间
             * </pre>
             *
             * <code>string authTime = 4;</code>
             *
             * @param value The bytes for authTime to set.
             * @return This builder for chaining.
             */
            public Builder setAuthTimeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setAuthTimeBytes(value);
                return this;
            }

            /**
             * <pre>
             * 用户身份状态
             * </pre>
             *
             * <code>string userStatus = 5;</code>
             *
             * @return The userStatus.
             */
            @Override
            public String getUserStatus() {
                return instance.getUserStatus();
            }

            /**
             * <pre>
             * 用户身份状态
             * </pre>
             *
             * <code>string userStatus = 5;</code>
             *
             * @return The bytes for userStatus.
             */
            @Override
            public ByteString
            getUserStatusBytes() {
                return instance.getUserStatusBytes();
            }

            /**
             * <pre>
             * 用户身份状态
             * </pre>
             *
             * <code>string userStatus = 5;</code>
             *
             * @param value The userStatus to set.
             * @return This builder for chaining.
             */
            public Builder setUserStatus(
                    String value) {
                copyOnWrite();
                instance.setUserStatus(value);
                return this;
            }

            /**
             * <pre>
             * 用户身份状态
             * </pre>
             *
             * <code>string userStatus = 5;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearUserStatus() {
                copyOnWrite();
                instance.clearUserStatus();
                return this;
            }

            /**
             * <pre>
             * 用户身份状态
             * </pre>
             *
             * <code>string userStatus = 5;</code>
             *
             * @param value The bytes for userStatus to set.
             * @return This builder for chaining.
             */
            public Builder setUserStatusBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserStatusBytes(value);
                return this;
            }
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new UserAuthedIdentity();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "identityId_",
                            "name_",
                            "icon_",
                            "authTime_",
                            "userStatus_",
                    };
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208" +
                                    "\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<UserAuthedIdentity> parser = PARSER;
                    if (parser == null) {
                        synchronized (UserAuthedIdentity.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<UserAuthedIdentity>(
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


        private static final UserAuthedIdentity DEFAULT_INSTANCE;

        static {
            UserAuthedIdentity defaultInstance = new UserAuthedIdentity();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    UserAuthedIdentity.class, defaultInstance);
        }

        public static UserAuthedIdentity getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<UserAuthedIdentity> PARSER;

        public static Parser<UserAuthedIdentity> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


    private static final UserAuthedIdentityList DEFAULT_INSTANCE;

    static {
        UserAuthedIdentityList defaultInstance = new UserAuthedIdentityList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UserAuthedIdentityList.class, defaultInstance);
    }

    public static UserAuthedIdentityList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserAuthedIdentityList> PARSER;

    public static Parser<UserAuthedIdentityList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
