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

public final class MyIdentityList extends
        GeneratedMessageLite<MyIdentityList, MyIdentityList.Builder> implements
        MyIdentityListOrBuilder {
    private MyIdentityList() {
    }

    public static final class UserAuthedIdentity extends
            GeneratedMessageLite<
                    UserAuthedIdentity, UserAuthedIdentity.Builder> implements
            UserAuthedIdentityOrBuilder {
        private UserAuthedIdentity() {
            authedIdentity_ = emptyProtobufList();
        }

        public static final int VSID_FIELD_NUMBER = 1;
        private String vsid_ = "";

        @Override
        public String getVsid() {
            return vsid_;
        }

        @Override
        public ByteString
        getVsidBytes() {
            return ByteString.copyFromUtf8(vsid_);
        }

        private void setVsid(
                String value) {
            value.getClass();

            vsid_ = value;
        }

        private void clearVsid() {

            vsid_ = getDefaultInstance().getVsid();
        }

        private void setVsidBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            vsid_ = value.toStringUtf8();
        }

        public static final int AUTHEDIDENTITY_FIELD_NUMBER = 2;
        private Internal.ProtobufList<AuthedIdentity> authedIdentity_;

        @Override
        public List<AuthedIdentity> getAuthedIdentityList() {
            return authedIdentity_;
        }

        public List<? extends AuthedIdentityOrBuilder>
        getAuthedIdentityOrBuilderList() {
            return authedIdentity_;
        }

        @Override
        public int getAuthedIdentityCount() {
            return authedIdentity_.size();
        }

        @Override
        public AuthedIdentity getAuthedIdentity(int index) {
            return authedIdentity_.get(index);
        }

        public AuthedIdentityOrBuilder getAuthedIdentityOrBuilder(
                int index) {
            return authedIdentity_.get(index);
        }

        private void ensureAuthedIdentityIsMutable() {
            Internal.ProtobufList<AuthedIdentity> tmp = authedIdentity_;
            if (!tmp.isModifiable()) {
                authedIdentity_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setAuthedIdentity(
                int index, AuthedIdentity value) {
            value.getClass();
            ensureAuthedIdentityIsMutable();
            authedIdentity_.set(index, value);
        }

        private void addAuthedIdentity(AuthedIdentity value) {
            value.getClass();
            ensureAuthedIdentityIsMutable();
            authedIdentity_.add(value);
        }

        private void addAuthedIdentity(
                int index, AuthedIdentity value) {
            value.getClass();
            ensureAuthedIdentityIsMutable();
            authedIdentity_.add(index, value);
        }

        private void addAllAuthedIdentity(
                Iterable<? extends AuthedIdentity> values) {
            ensureAuthedIdentityIsMutable();
            AbstractMessageLite.addAll(
                    values, authedIdentity_);
        }

        private void clearAuthedIdentity() {
            authedIdentity_ = emptyProtobufList();
        }

        private void removeAuthedIdentity(int index) {
            ensureAuthedIdentityIsMutable();
            authedIdentity_.remove(index);
        }

        public static UserAuthedIdentity parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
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
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static UserAuthedIdentity parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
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


        @Override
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
                            "vsid_",
                            "authedIdentity_",
                            AuthedIdentity.class,
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001" +
                                    "\u0208\u0002\u001b";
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


        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        UserAuthedIdentity, Builder> implements
                UserAuthedIdentityOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            @Override
            public String getVsid() {
                return instance.getVsid();
            }

            @Override
            public ByteString
            getVsidBytes() {
                return instance.getVsidBytes();
            }

            public Builder setVsid(
                    String value) {
                copyOnWrite();
                instance.setVsid(value);
                return this;
            }

            public Builder clearVsid() {
                copyOnWrite();
                instance.clearVsid();
                return this;
            }

            public Builder setVsidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVsidBytes(value);
                return this;
            }

            @Override
            public List<AuthedIdentity> getAuthedIdentityList() {
                return Collections.unmodifiableList(
                        instance.getAuthedIdentityList());
            }

            @Override
            public int getAuthedIdentityCount() {
                return instance.getAuthedIdentityCount();
            }

            @Override
            public AuthedIdentity getAuthedIdentity(int index) {
                return instance.getAuthedIdentity(index);
            }

            public Builder setAuthedIdentity(
                    int index, AuthedIdentity value) {
                copyOnWrite();
                instance.setAuthedIdentity(index, value);
                return this;
            }

            public Builder setAuthedIdentity(
                    int index, AuthedIdentity.Builder builderForValue) {
                copyOnWrite();
                instance.setAuthedIdentity(index,
                        builderForValue.build());
                return this;
            }

            public Builder addAuthedIdentity(AuthedIdentity value) {
                copyOnWrite();
                instance.addAuthedIdentity(value);
                return this;
            }

            public Builder addAuthedIdentity(
                    int index, AuthedIdentity value) {
                copyOnWrite();
                instance.addAuthedIdentity(index, value);
                return this;
            }

            public Builder addAuthedIdentity(
                    AuthedIdentity.Builder builderForValue) {
                copyOnWrite();
                instance.addAuthedIdentity(builderForValue.build());
                return this;
            }

            public Builder addAuthedIdentity(
                    int index, AuthedIdentity.Builder builderForValue) {
                copyOnWrite();
                instance.addAuthedIdentity(index,
                        builderForValue.build());
                return this;
            }

            public Builder addAllAuthedIdentity(
                    Iterable<? extends AuthedIdentity> values) {
                copyOnWrite();
                instance.addAllAuthedIdentity(values);
                return this;
            }

            public Builder clearAuthedIdentity() {
                copyOnWrite();
                instance.clearAuthedIdentity();
                return this;
            }

            public Builder removeAuthedIdentity(int index) {
                copyOnWrite();
                instance.removeAuthedIdentity(index);
                return this;
            }
        }


        private static final UserAuthedIdentity DEFAULT_INSTANCE;
        private static volatile Parser<UserAuthedIdentity> PARSER;

        static {
            UserAuthedIdentity defaultInstance = new UserAuthedIdentity();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    UserAuthedIdentity.class, defaultInstance);
        }

        public static UserAuthedIdentity getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<UserAuthedIdentity> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class AuthedIdentity extends GeneratedMessageLite<AuthedIdentity, AuthedIdentity.Builder> implements
                AuthedIdentityOrBuilder {
            private AuthedIdentity() {
            }

            public static final int IDENTITYID_FIELD_NUMBER = 1;
            private String identityId_ = "";

            @Override
            public String getIdentityId() {
                return identityId_;
            }

            @Override
            public ByteString
            getIdentityIdBytes() {
                return ByteString.copyFromUtf8(identityId_);
            }

            private void setIdentityId(
                    String value) {
                value.getClass();

                identityId_ = value;
            }

            private void clearIdentityId() {

                identityId_ = getDefaultInstance().getIdentityId();
            }

            private void setIdentityIdBytes(
                    ByteString value) {
                checkByteStringIsUtf8(value);
                identityId_ = value.toStringUtf8();
            }

            public static final int NAME_FIELD_NUMBER = 2;
            private String name_ = "";

            @Override
            public String getName() {
                return name_;
            }

            @Override
            public ByteString
            getNameBytes() {
                return ByteString.copyFromUtf8(name_);
            }

            private void setName(
                    String value) {
                value.getClass();

                name_ = value;
            }

            private void clearName() {

                name_ = getDefaultInstance().getName();
            }

            private void setNameBytes(
                    ByteString value) {
                checkByteStringIsUtf8(value);
                name_ = value.toStringUtf8();
            }

            public static final int ICON_FIELD_NUMBER = 3;
            private String icon_ = "";

            @Override
            public String getIcon() {
                return icon_;
            }

            @Override
            public ByteString
            getIconBytes() {
                return ByteString.copyFromUtf8(icon_);
            }

            private void setIcon(
                    String value) {
                value.getClass();

                icon_ = value;
            }

            private void clearIcon() {

                icon_ = getDefaultInstance().getIcon();
            }

            private void setIconBytes(
                    ByteString value) {
                checkByteStringIsUtf8(value);
                icon_ = value.toStringUtf8();
            }

            public static final int AUTHTIME_FIELD_NUMBER = 4;
            private String authTime_ = "";

            @Override
            public String getAuthTime() {
                return authTime_;
            }

            @Override
            public ByteString
            getAuthTimeBytes() {
                return ByteString.copyFromUtf8(authTime_);
            }

            private void setAuthTime(
                    String value) {
                value.getClass();

                authTime_ = value;
            }

            private void clearAuthTime() {

                authTime_ = getDefaultInstance().getAuthTime();
            }

            private void setAuthTimeBytes(
                    ByteString value) {
                checkByteStringIsUtf8(value);
                authTime_ = value.toStringUtf8();
            }

            public static final int USERSTATUS_FIELD_NUMBER = 5;
            private String userStatus_ = "";

            @Override
            public String getUserStatus() {
                return userStatus_;
            }

            @Override
            public ByteString
            getUserStatusBytes() {
                return ByteString.copyFromUtf8(userStatus_);
            }

            private void setUserStatus(
                    String value) {
                value.getClass();

                userStatus_ = value;
            }

            private void clearUserStatus() {

                userStatus_ = getDefaultInstance().getUserStatus();
            }

            private void setUserStatusBytes(
                    ByteString value) {
                checkByteStringIsUtf8(value);
                userStatus_ = value.toStringUtf8();
            }

            public static AuthedIdentity parseFrom(
                    ByteBuffer data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AuthedIdentity parseFrom(
                    ByteBuffer data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AuthedIdentity parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AuthedIdentity parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AuthedIdentity parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static AuthedIdentity parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static AuthedIdentity parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AuthedIdentity parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AuthedIdentity parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static AuthedIdentity parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static AuthedIdentity parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static AuthedIdentity parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(AuthedIdentity prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }


            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new AuthedIdentity();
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
                                "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002" +
                                        "\u0208\u0003\u0208\u0004\u0208\u0005\u0208";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }

                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        Parser<AuthedIdentity> parser = PARSER;
                        if (parser == null) {
                            synchronized (AuthedIdentity.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<AuthedIdentity>(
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


            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            AuthedIdentity, Builder> implements
                    AuthedIdentityOrBuilder {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                @Override
                public String getIdentityId() {
                    return instance.getIdentityId();
                }

                @Override
                public ByteString
                getIdentityIdBytes() {
                    return instance.getIdentityIdBytes();
                }

                public Builder setIdentityId(
                        String value) {
                    copyOnWrite();
                    instance.setIdentityId(value);
                    return this;
                }

                public Builder clearIdentityId() {
                    copyOnWrite();
                    instance.clearIdentityId();
                    return this;
                }

                public Builder setIdentityIdBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setIdentityIdBytes(value);
                    return this;
                }

                @Override
                public String getName() {
                    return instance.getName();
                }

                @Override
                public ByteString
                getNameBytes() {
                    return instance.getNameBytes();
                }

                public Builder setName(
                        String value) {
                    copyOnWrite();
                    instance.setName(value);
                    return this;
                }

                public Builder clearName() {
                    copyOnWrite();
                    instance.clearName();
                    return this;
                }

                public Builder setNameBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setNameBytes(value);
                    return this;
                }

                @Override
                public String getIcon() {
                    return instance.getIcon();
                }

                @Override
                public ByteString
                getIconBytes() {
                    return instance.getIconBytes();
                }

                public Builder setIcon(
                        String value) {
                    copyOnWrite();
                    instance.setIcon(value);
                    return this;
                }

                public Builder clearIcon() {
                    copyOnWrite();
                    instance.clearIcon();
                    return this;
                }

                public Builder setIconBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setIconBytes(value);
                    return this;
                }

                @Override
                public String getAuthTime() {
                    return instance.getAuthTime();
                }

                @Override
                public ByteString
                getAuthTimeBytes() {
                    return instance.getAuthTimeBytes();
                }

                public Builder setAuthTime(
                        String value) {
                    copyOnWrite();
                    instance.setAuthTime(value);
                    return this;
                }

                public Builder clearAuthTime() {
                    copyOnWrite();
                    instance.clearAuthTime();
                    return this;
                }

                public Builder setAuthTimeBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAuthTimeBytes(value);
                    return this;
                }

                @Override
                public String getUserStatus() {
                    return instance.getUserStatus();
                }

                @Override
                public ByteString
                getUserStatusBytes() {
                    return instance.getUserStatusBytes();
                }

                public Builder setUserStatus(
                        String value) {
                    copyOnWrite();
                    instance.setUserStatus(value);
                    return this;
                }

                public Builder clearUserStatus() {
                    copyOnWrite();
                    instance.clearUserStatus();
                    return this;
                }

                public Builder setUserStatusBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setUserStatusBytes(value);
                    return this;
                }
            }


            private static final AuthedIdentity DEFAULT_INSTANCE;
            private static volatile Parser<AuthedIdentity> PARSER;

            static {
                AuthedIdentity defaultInstance = new AuthedIdentity();
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(
                        AuthedIdentity.class, defaultInstance);
            }

            public static AuthedIdentity getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<AuthedIdentity> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

        }

        public interface AuthedIdentityOrBuilder extends
                MessageLiteOrBuilder {

            /**
             * <code>string identityId = 1;</code>
             *
             * @return The identityId.
             */
            String getIdentityId();


            /**
             * <code>string identityId = 1;</code>
             *
             * @return The bytes for identityId.
             */
            ByteString
            getIdentityIdBytes();

            /**
             * <code>string name = 2;</code>
             *
             * @return The name.
             */
            String getName();


            /**
             * <code>string name = 2;</code>
             *
             * @return The bytes for name.
             */
            ByteString
            getNameBytes();

            /**
             * <code>string icon = 3;</code>
             *
             * @return The icon.
             */
            String getIcon();


            /**
             * <code>string icon = 3;</code>
             *
             * @return The bytes for icon.
             */
            ByteString
            getIconBytes();

            /**
             * <code>string authTime = 4;</code>
             *
             * @return The authTime.
             */
            String getAuthTime();


            /**
             * <code>string authTime = 4;</code>
             *
             * @return The bytes for authTime.
             */
            ByteString
            getAuthTimeBytes();

            /**
             * <code>string userStatus = 5;</code>
             *
             * @return The userStatus.
             */
            String getUserStatus();


            /**
             * <code>string userStatus = 5;</code>
             *
             * @return The bytes for userStatus.
             */
            ByteString
            getUserStatusBytes();
        }

    }

    public interface UserAuthedIdentityOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string vsid = 1;</code>
         *
         * @return The vsid.
         */
        String getVsid();

        /**
         * <code>string vsid = 1;</code>
         *
         * @return The bytes for vsid.
         */
        ByteString
        getVsidBytes();

        /**
         * <code>repeated AuthedIdentity authedIdentity = 2;</code>
         */
        List<UserAuthedIdentity.AuthedIdentity>
        getAuthedIdentityList();

        /**
         * <code>repeated AuthedIdentity authedIdentity = 2;</code>
         */
        UserAuthedIdentity.AuthedIdentity getAuthedIdentity(int index);

        /**
         * <code>repeated AuthedIdentity authedIdentity = 2;</code>
         */
        int getAuthedIdentityCount();
    }

    public static final int USERAUTHEDIDENTITY_FIELD_NUMBER = 1;
    private Internal.ProtobufList<UserAuthedIdentity> userAuthedIdentity_ = emptyProtobufList();
    @Override
    public List<UserAuthedIdentity> getUserAuthedIdentityList() {
        return userAuthedIdentity_;
    }
    public List<? extends UserAuthedIdentityOrBuilder>
    getUserAuthedIdentityOrBuilderList() {
        return userAuthedIdentity_;
    }
    @Override
    public int getUserAuthedIdentityCount() {
        return userAuthedIdentity_.size();
    }
    @Override
    public UserAuthedIdentity getUserAuthedIdentity(int index) {
        return userAuthedIdentity_.get(index);
    }
    public UserAuthedIdentityOrBuilder getUserAuthedIdentityOrBuilder(
            int index) {
        return userAuthedIdentity_.get(index);
    }
    private void ensureUserAuthedIdentityIsMutable() {
        Internal.ProtobufList<UserAuthedIdentity> tmp = userAuthedIdentity_;
        if (!tmp.isModifiable()) {
            userAuthedIdentity_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setUserAuthedIdentity(
            int index, UserAuthedIdentity value) {
        value.getClass();
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.set(index, value);
    }

    private void addUserAuthedIdentity(UserAuthedIdentity value) {
        value.getClass();
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.add(value);
    }

    private void addUserAuthedIdentity(
            int index, UserAuthedIdentity value) {
        value.getClass();
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.add(index, value);
    }

    private void addAllUserAuthedIdentity(
            Iterable<? extends UserAuthedIdentity> values) {
        ensureUserAuthedIdentityIsMutable();
        AbstractMessageLite.addAll(
                values, userAuthedIdentity_);
    }

    private void clearUserAuthedIdentity() {
        userAuthedIdentity_ = emptyProtobufList();
    }

    private void removeUserAuthedIdentity(int index) {
        ensureUserAuthedIdentityIsMutable();
        userAuthedIdentity_.remove(index);
    }

    public static MyIdentityList parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MyIdentityList parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MyIdentityList parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MyIdentityList parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MyIdentityList parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MyIdentityList parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MyIdentityList parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MyIdentityList parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MyIdentityList parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MyIdentityList parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MyIdentityList parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MyIdentityList parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MyIdentityList prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MyIdentityList();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "userAuthedIdentity_",
                        UserAuthedIdentity.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<MyIdentityList> parser = PARSER;
                if (parser == null) {
                    synchronized (MyIdentityList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<MyIdentityList>(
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


    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MyIdentityList, Builder> implements
            MyIdentityListOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public List<UserAuthedIdentity> getUserAuthedIdentityList() {
            return Collections.unmodifiableList(
                    instance.getUserAuthedIdentityList());
        }
        @Override
        public int getUserAuthedIdentityCount() {
            return instance.getUserAuthedIdentityCount();
        }
        @Override
        public UserAuthedIdentity getUserAuthedIdentity(int index) {
            return instance.getUserAuthedIdentity(index);
        }
        public Builder setUserAuthedIdentity(
                int index, UserAuthedIdentity value) {
            copyOnWrite();
            instance.setUserAuthedIdentity(index, value);
            return this;
        }
        public Builder setUserAuthedIdentity(
                int index, UserAuthedIdentity.Builder builderForValue) {
            copyOnWrite();
            instance.setUserAuthedIdentity(index,
                    builderForValue.build());
            return this;
        }
        public Builder addUserAuthedIdentity(UserAuthedIdentity value) {
            copyOnWrite();
            instance.addUserAuthedIdentity(value);
            return this;
        }
        public Builder addUserAuthedIdentity(
                int index, UserAuthedIdentity value) {
            copyOnWrite();
            instance.addUserAuthedIdentity(index, value);
            return this;
        }
        public Builder addUserAuthedIdentity(
                UserAuthedIdentity.Builder builderForValue) {
            copyOnWrite();
            instance.addUserAuthedIdentity(builderForValue.build());
            return this;
        }
        public Builder addUserAuthedIdentity(
                int index, UserAuthedIdentity.Builder builderForValue) {
            copyOnWrite();
            instance.addUserAuthedIdentity(index,
                    builderForValue.build());
            return this;
        }
        public Builder addAllUserAuthedIdentity(
                Iterable<? extends UserAuthedIdentity> values) {
            copyOnWrite();
            instance.addAllUserAuthedIdentity(values);
            return this;
        }
        public Builder clearUserAuthedIdentity() {
            copyOnWrite();
            instance.clearUserAuthedIdentity();
            return this;
        }
        public Builder removeUserAuthedIdentity(int index) {
            copyOnWrite();
            instance.removeUserAuthedIdentity(index);
            return this;
        }
    }


    private static final MyIdentityList DEFAULT_INSTANCE;
    private static volatile Parser<MyIdentityList> PARSER;

    static {
        MyIdentityList defaultInstance = new MyIdentityList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                MyIdentityList.class, defaultInstance);
    }

    public static MyIdentityList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MyIdentityList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
