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

public final class RealNameCertificationUsers extends
        GeneratedMessageLite<
                RealNameCertificationUsers, RealNameCertificationUsers.Builder> implements
        // @@protoc_insertion_point(message_implements:RealNameCertificationUsers)
        RealNameCertificationUsersOrBuilder {
    private RealNameCertificationUsers() {
        verifyUsers_ = emptyProtobufList();
    }

    public static final int VERIFYUSERS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<RealNameCertificationUser> verifyUsers_;

    @Override
    public List<RealNameCertificationUser> getVerifyUsersList() {
        return verifyUsers_;
    }

    public List<? extends RealNameCertificationUserOrBuilder>
    getVerifyUsersOrBuilderList() {
        return verifyUsers_;
    }

    @Override
    public int getVerifyUsersCount() {
        return verifyUsers_.size();
    }

    @Override
    public RealNameCertificationUser getVerifyUsers(int index) {
        return verifyUsers_.get(index);
    }

    public RealNameCertificationUserOrBuilder getVerifyUsersOrBuilder(
            int index) {
        return verifyUsers_.get(index);
    }

    private void ensureVerifyUsersIsMutable() {
        Internal.ProtobufList<RealNameCertificationUser> tmp = verifyUsers_;
        if (!tmp.isModifiable()) {
            verifyUsers_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setVerifyUsers(
            int index, RealNameCertificationUser value) {
        value.getClass();
        ensureVerifyUsersIsMutable();
        verifyUsers_.set(index, value);
    }

    private void addVerifyUsers(RealNameCertificationUser value) {
        value.getClass();
        ensureVerifyUsersIsMutable();
        verifyUsers_.add(value);
    }

    private void addVerifyUsers(
            int index, RealNameCertificationUser value) {
        value.getClass();
        ensureVerifyUsersIsMutable();
        verifyUsers_.add(index, value);
    }

    private void addAllVerifyUsers(
            Iterable<? extends RealNameCertificationUser> values) {
        ensureVerifyUsersIsMutable();
        AbstractMessageLite.addAll(
                values, verifyUsers_);
    }

    private void clearVerifyUsers() {
        verifyUsers_ = emptyProtobufList();
    }

    private void removeVerifyUsers(int index) {
        ensureVerifyUsersIsMutable();
        verifyUsers_.remove(index);
    }

    public static RealNameCertificationUsers parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RealNameCertificationUsers parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RealNameCertificationUsers parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RealNameCertificationUsers parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RealNameCertificationUsers parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RealNameCertificationUsers parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RealNameCertificationUsers parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RealNameCertificationUsers parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RealNameCertificationUsers parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RealNameCertificationUsers parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RealNameCertificationUsers parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static RealNameCertificationUsers parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(RealNameCertificationUsers prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code RealNameCertificationUsers}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    RealNameCertificationUsers, Builder> implements
            // @@protoc_insertion_point(builder_implements:RealNameCertificationUsers)
            RealNameCertificationUsersOrBuilder {
        // Construct using com.galdeza.data.local.datastore.proto.RealNameCertificationUsers.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @Override
        public List<RealNameCertificationUser> getVerifyUsersList() {
            return Collections.unmodifiableList(
                    instance.getVerifyUsersList());
        }

        @Override
        public int getVerifyUsersCount() {
            return instance.getVerifyUsersCount();
        }

        @Override
        public RealNameCertificationUser getVerifyUsers(int index) {
            return instance.getVerifyUsers(index);
        }

        public Builder setVerifyUsers(
                int index, RealNameCertificationUser value) {
            copyOnWrite();
            instance.setVerifyUsers(index, value);
            return this;
        }

        public Builder setVerifyUsers(
                int index, RealNameCertificationUser.Builder builderForValue) {
            copyOnWrite();
            instance.setVerifyUsers(index, builderForValue.build());
            return this;
        }

        public Builder addVerifyUsers(RealNameCertificationUser value) {
            copyOnWrite();
            instance.addVerifyUsers(value);
            return this;
        }

        public Builder addVerifyUsers(
                int index, RealNameCertificationUser value) {
            copyOnWrite();
            instance.addVerifyUsers(index, value);
            return this;
        }

        public Builder addVerifyUsers(
                RealNameCertificationUser.Builder builderForValue) {
            copyOnWrite();
            instance.addVerifyUsers(builderForValue.build());
            return this;
        }

        public Builder addVerifyUsers(
                int index, RealNameCertificationUser.Builder builderForValue) {
            copyOnWrite();
            instance.addVerifyUsers(index, builderForValue.build());
            return this;
        }

        public Builder addAllVerifyUsers(
                Iterable<? extends RealNameCertificationUser> values) {
            copyOnWrite();
            instance.addAllVerifyUsers(values);
            return this;
        }

        public Builder clearVerifyUsers() {
            copyOnWrite();
            instance.clearVerifyUsers();
            return this;
        }

        public Builder removeVerifyUsers(int index) {
            copyOnWrite();
            instance.removeVerifyUsers(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:RealNameCertificationUsers)
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RealNameCertificationUsers();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "verifyUsers_",
                        RealNameCertificationUser.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<RealNameCertificationUsers> parser = PARSER;
                if (parser == null) {
                    synchronized (RealNameCertificationUsers.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<RealNameCertificationUsers>(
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


    // @@protoc_insertion_point(class_scope:RealNameCertificationUsers)
    private static final RealNameCertificationUsers DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new RealNameCertificationUsers();
        GeneratedMessageLite.registerDefaultInstance(
                RealNameCertificationUsers.class, DEFAULT_INSTANCE);
    }

    public static RealNameCertificationUsers getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<RealNameCertificationUsers> PARSER;

    public static Parser<RealNameCertificationUsers> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public interface RealNameCertificationUserOrBuilder extends
            // @@protoc_insertion_point(interface_extends:RealNameCertificationUser)
            MessageLiteOrBuilder {

        /**
         * <code>string vsid = 1;</code>
         * @return The vsid.
         */
        String getVsid();
        /**
         * <code>string vsid = 1;</code>
         * @return The bytes for vsid.
         */
        ByteString
        getVsidBytes();

        /**
         * <code>string name = 2;</code>
         * @return The name.
         */
        String getName();
        /**
         * <code>string name = 2;</code>
         * @return The bytes for name.
         */
        ByteString
        getNameBytes();

        /**
         * <code>string idNo = 3;</code>
         * @return The idNo.
         */
        String getIdNo();
        /**
         * <code>string idNo = 3;</code>
         * @return The bytes for idNo.
         */
        ByteString
        getIdNoBytes();

        /**
         * <code>string createTime = 4;</code>
         * @return The createTime.
         */
        String getCreateTime();
        /**
         * <code>string createTime = 4;</code>
         * @return The bytes for createTime.
         */
        ByteString
        getCreateTimeBytes();

        /**
         * <code>bool isCurrent = 5;</code>
         * @return The isCurrent.
         */
        boolean getIsCurrent();
    }

    /**
     * Protobuf type {@code RealNameCertificationUser}
     */
    public static final class RealNameCertificationUser extends
            GeneratedMessageLite<
                    RealNameCertificationUser, RealNameCertificationUser.Builder> implements
            // @@protoc_insertion_point(message_implements:RealNameCertificationUser)
            RealNameCertificationUserOrBuilder {
        private RealNameCertificationUser() {
            vsid_ = "";
            name_ = "";
            idNo_ = "";
            createTime_ = "";
        }

        public static final int VSID_FIELD_NUMBER = 1;
        private String vsid_;
        /**
         * <code>string vsid = 1;</code>
         * @return The vsid.
         */
        @Override
        public String getVsid() {
            return vsid_;
        }
        /**
         * <code>string vsid = 1;</code>
         * @return The bytes for vsid.
         */
        @Override
        public ByteString
        getVsidBytes() {
            return ByteString.copyFromUtf8(vsid_);
        }
        /**
         * <code>string vsid = 1;</code>
         * @param value The vsid to set.
         */
        private void setVsid(
                String value) {
            value.getClass();
            vsid_ = value;
        }
        /**
         * <code>string vsid = 1;</code>
         */
        private void clearVsid() {

            vsid_ = getDefaultInstance().getVsid();
        }
        /**
         * <code>string vsid = 1;</code>
         * @param value The bytes for vsid to set.
         */
        private void setVsidBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            vsid_ = value.toStringUtf8();
        }

        public static final int NAME_FIELD_NUMBER = 2;
        private String name_;
        /**
         * <code>string name = 2;</code>
         * @return The name.
         */
        @Override
        public String getName() {
            return name_;
        }
        /**
         * <code>string name = 2;</code>
         * @return The bytes for name.
         */
        @Override
        public ByteString
        getNameBytes() {
            return ByteString.copyFromUtf8(name_);
        }
        /**
         * <code>string name = 2;</code>
         * @param value The name to set.
         */
        private void setName(
                String value) {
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
                ByteString value) {
            checkByteStringIsUtf8(value);

            name_ = value.toStringUtf8();
        }

        public static final int IDNO_FIELD_NUMBER = 3;
        private String idNo_;
        /**
         * <code>string idNo = 3;</code>
         * @return The idNo.
         */
        @Override
        public String getIdNo() {
            return idNo_;
        }
        /**
         * <code>string idNo = 3;</code>
         * @return The bytes for idNo.
         */
        @Override
        public ByteString
        getIdNoBytes() {
            return ByteString.copyFromUtf8(idNo_);
        }
        /**
         * <code>string idNo = 3;</code>
         * @param value The idNo to set.
         */
        private void setIdNo(
                String value) {
            value.getClass();
            idNo_ = value;
        }
        /**
         * <code>string idNo = 3;</code>
         */
        private void clearIdNo() {

            idNo_ = getDefaultInstance().getIdNo();
        }
        /**
         * <code>string idNo = 3;</code>
         * @param value The bytes for idNo to set.
         */
        private void setIdNoBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            idNo_ = value.toStringUtf8();
        }

        public static final int CREATETIME_FIELD_NUMBER = 4;
        private String createTime_;
        /**
         * <code>string createTime = 4;</code>
         * @return The createTime.
         */
        @Override
        public String getCreateTime() {
            return createTime_;
        }
        /**
         * <code>string createTime = 4;</code>
         * @return The bytes for createTime.
         */
        @Override
        public ByteString
        getCreateTimeBytes() {
            return ByteString.copyFromUtf8(createTime_);
        }
        /**
         * <code>string createTime = 4;</code>
         * @param value The createTime to set.
         */
        private void setCreateTime(
                String value) {
            value.getClass();
            createTime_ = value;
        }
        /**
         * <code>string createTime = 4;</code>
         */
        private void clearCreateTime() {

            createTime_ = getDefaultInstance().getCreateTime();
        }
        /**
         * <code>string createTime = 4;</code>
         * @param value The bytes for createTime to set.
         */
        private void setCreateTimeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            createTime_ = value.toStringUtf8();
        }

        public static final int ISCURRENT_FIELD_NUMBER = 5;
        private boolean isCurrent_;
        /**
         * <code>bool isCurrent = 5;</code>
         * @return The isCurrent.
         */
        @Override
        public boolean getIsCurrent() {
            return isCurrent_;
        }
        /**
         * <code>bool isCurrent = 5;</code>
         * @param value The isCurrent to set.
         */
        private void setIsCurrent(boolean value) {

            isCurrent_ = value;
        }
        /**
         * <code>bool isCurrent = 5;</code>
         */
        private void clearIsCurrent() {

            isCurrent_ = false;
        }

        public static RealNameCertificationUser parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RealNameCertificationUser parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RealNameCertificationUser parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RealNameCertificationUser parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RealNameCertificationUser parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RealNameCertificationUser parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RealNameCertificationUser parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RealNameCertificationUser parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RealNameCertificationUser parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RealNameCertificationUser parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RealNameCertificationUser parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RealNameCertificationUser parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RealNameCertificationUser prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code RealNameCertificationUser}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        RealNameCertificationUser, Builder> implements
                // @@protoc_insertion_point(builder_implements:RealNameCertificationUser)
                RealNameCertificationUserOrBuilder {
            // Construct using com.galdeza.data.local.datastore.proto.RealNameCertificationUsers.RealNameCertificationUser.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string vsid = 1;</code>
             * @return The vsid.
             */
            @Override
            public String getVsid() {
                return instance.getVsid();
            }
            /**
             * <code>string vsid = 1;</code>
             * @return The bytes for vsid.
             */
            @Override
            public ByteString
            getVsidBytes() {
                return instance.getVsidBytes();
            }
            /**
             * <code>string vsid = 1;</code>
             * @param value The vsid to set.
             * @return This builder for chaining.
             */
            public Builder setVsid(
                    String value) {
                copyOnWrite();
                instance.setVsid(value);
                return this;
            }
            /**
             * <code>string vsid = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearVsid() {
                copyOnWrite();
                instance.clearVsid();
                return this;
            }
            /**
             * <code>string vsid = 1;</code>
             * @param value The bytes for vsid to set.
             * @return This builder for chaining.
             */
            public Builder setVsidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setVsidBytes(value);
                return this;
            }

            /**
             * <code>string name = 2;</code>
             * @return The name.
             */
            @Override
            public String getName() {
                return instance.getName();
            }
            /**
             * <code>string name = 2;</code>
             * @return The bytes for name.
             */
            @Override
            public ByteString
            getNameBytes() {
                return instance.getNameBytes();
            }
            /**
             * <code>string name = 2;</code>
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
                    ByteString value) {
                copyOnWrite();
                instance.setNameBytes(value);
                return this;
            }

            /**
             * <code>string idNo = 3;</code>
             * @return The idNo.
             */
            @Override
            public String getIdNo() {
                return instance.getIdNo();
            }
            /**
             * <code>string idNo = 3;</code>
             * @return The bytes for idNo.
             */
            @Override
            public ByteString
            getIdNoBytes() {
                return instance.getIdNoBytes();
            }
            /**
             * <code>string idNo = 3;</code>
             * @param value The idNo to set.
             * @return This builder for chaining.
             */
            public Builder setIdNo(
                    String value) {
                copyOnWrite();
                instance.setIdNo(value);
                return this;
            }
            /**
             * <code>string idNo = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearIdNo() {
                copyOnWrite();
                instance.clearIdNo();
                return this;
            }
            /**
             * <code>string idNo = 3;</code>
             * @param value The bytes for idNo to set.
             * @return This builder for chaining.
             */
            public Builder setIdNoBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setIdNoBytes(value);
                return this;
            }

            /**
             * <code>string createTime = 4;</code>
             * @return The createTime.
             */
            @Override
            public String getCreateTime() {
                return instance.getCreateTime();
            }
            /**
             * <code>string createTime = 4;</code>
             * @return The bytes for createTime.
             */
            @Override
            public ByteString
            getCreateTimeBytes() {
                return instance.getCreateTimeBytes();
            }
            /**
             * <code>string createTime = 4;</code>
             * @param value The createTime to set.
             * @return This builder for chaining.
             */
            public Builder setCreateTime(
                    String value) {
                copyOnWrite();
                instance.setCreateTime(value);
                return this;
            }
            /**
             * <code>string createTime = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearCreateTime() {
                copyOnWrite();
                instance.clearCreateTime();
                return this;
            }
            /**
             * <code>string createTime = 4;</code>
             * @param value The bytes for createTime to set.
             * @return This builder for chaining.
             */
            public Builder setCreateTimeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCreateTimeBytes(value);
                return this;
            }

            /**
             * <code>bool isCurrent = 5;</code>
             * @return The isCurrent.
             */
            @Override
            public boolean getIsCurrent() {
                return instance.getIsCurrent();
            }
            /**
             * <code>bool isCurrent = 5;</code>
             * @param value The isCurrent to set.
             * @return This builder for chaining.
             */
            public Builder setIsCurrent(boolean value) {
                copyOnWrite();
                instance.setIsCurrent(value);
                return this;
            }
            /**
             * <code>bool isCurrent = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearIsCurrent() {
                copyOnWrite();
                instance.clearIsCurrent();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:RealNameCertificationUser)
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RealNameCertificationUser();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "vsid_",
                            "name_",
                            "idNo_",
                            "createTime_",
                            "isCurrent_",
                    };
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<RealNameCertificationUser> parser = PARSER;
                    if (parser == null) {
                        synchronized (RealNameCertificationUser.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RealNameCertificationUser>(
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


        // @@protoc_insertion_point(class_scope:RealNameCertificationUser)
        private static final RealNameCertificationUser DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new RealNameCertificationUser();
            GeneratedMessageLite.registerDefaultInstance(
                    RealNameCertificationUser.class, DEFAULT_INSTANCE);
        }

        public static RealNameCertificationUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<RealNameCertificationUser> PARSER;

        public static Parser<RealNameCertificationUser> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
