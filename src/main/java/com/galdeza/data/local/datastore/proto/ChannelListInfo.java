package com.galdeza.data.local.datastore.proto;

public final class ChannelListInfo extends
        com.google.protobuf.GeneratedMessageLite<
                ChannelListInfo, ChannelListInfo.Builder> implements
        // @@protoc_insertion_point(message_implements:com.galdeza.data.local.datastore.proto.ChannelListInfo)
        ChannelListInfoOrBuilder {
    private ChannelListInfo() {
        channelList_ = emptyProtobufList();
    }

    public static final int CHANNELLIST_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<ChannelListInfo.ChannelInfo> channelList_;
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    @java.lang.Override
    public java.util.List<ChannelListInfo.ChannelInfo> getChannelListList() {
        return channelList_;
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    public java.util.List<? extends ChannelListInfo.ChannelInfoOrBuilder>
    getChannelListOrBuilderList() {
        return channelList_;
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    @java.lang.Override
    public int getChannelListCount() {
        return channelList_.size();
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    @java.lang.Override
    public ChannelListInfo.ChannelInfo getChannelList(int index) {
        return channelList_.get(index);
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    public ChannelListInfo.ChannelInfoOrBuilder getChannelListOrBuilder(
            int index) {
        return channelList_.get(index);
    }
    private void ensureChannelListIsMutable() {
        com.google.protobuf.Internal.ProtobufList<ChannelListInfo.ChannelInfo> tmp = channelList_;
        if (!tmp.isModifiable()) {
            channelList_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    private void setChannelList(
            int index, ChannelListInfo.ChannelInfo value) {
        value.getClass();
        ensureChannelListIsMutable();
        channelList_.set(index, value);
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    private void addChannelList(ChannelListInfo.ChannelInfo value) {
        value.getClass();
        ensureChannelListIsMutable();
        channelList_.add(value);
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    private void addChannelList(
            int index, ChannelListInfo.ChannelInfo value) {
        value.getClass();
        ensureChannelListIsMutable();
        channelList_.add(index, value);
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    private void addAllChannelList(
            Iterable<? extends ChannelListInfo.ChannelInfo> values) {
        ensureChannelListIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, channelList_);
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    private void clearChannelList() {
        channelList_ = emptyProtobufList();
    }
    /**
     * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
     */
    private void removeChannelList(int index) {
        ensureChannelListIsMutable();
        channelList_.remove(index);
    }

    public static ChannelListInfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChannelListInfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChannelListInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChannelListInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChannelListInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ChannelListInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ChannelListInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ChannelListInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChannelListInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ChannelListInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ChannelListInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ChannelListInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ChannelListInfo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code com.galdeza.data.local.datastore.proto.ChannelListInfo}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ChannelListInfo, Builder> implements
            // @@protoc_insertion_point(builder_implements:com.galdeza.data.local.datastore.proto.ChannelListInfo)
            ChannelListInfoOrBuilder {
        // Construct using ChannelListInfo.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        @java.lang.Override
        public java.util.List<ChannelInfo> getChannelListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getChannelListList());
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        @java.lang.Override
        public int getChannelListCount() {
            return instance.getChannelListCount();
        }/**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        @java.lang.Override
        public ChannelInfo getChannelList(int index) {
            return instance.getChannelList(index);
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder setChannelList(
                int index, ChannelInfo value) {
            copyOnWrite();
            instance.setChannelList(index, value);
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder setChannelList(
                int index, ChannelInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setChannelList(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder addChannelList(ChannelInfo value) {
            copyOnWrite();
            instance.addChannelList(value);
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder addChannelList(
                int index, ChannelInfo value) {
            copyOnWrite();
            instance.addChannelList(index, value);
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder addChannelList(
                ChannelInfo.Builder builderForValue) {
            copyOnWrite();
            instance.addChannelList(builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder addChannelList(
                int index, ChannelInfo.Builder builderForValue) {
            copyOnWrite();
            instance.addChannelList(index,
                    builderForValue.build());
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder addAllChannelList(
                Iterable<? extends ChannelInfo> values) {
            copyOnWrite();
            instance.addAllChannelList(values);
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder clearChannelList() {
            copyOnWrite();
            instance.clearChannelList();
            return this;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo channelList = 1;</code>
         */
        public Builder removeChannelList(int index) {
            copyOnWrite();
            instance.removeChannelList(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.galdeza.data.local.datastore.proto.ChannelListInfo)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ChannelListInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "channelList_",
                        ChannelInfo.class,
                };
                java.lang.String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ChannelListInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ChannelListInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<ChannelListInfo>(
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


    // @@protoc_insertion_point(class_scope:com.galdeza.data.local.datastore.proto.ChannelListInfo)
    private static final ChannelListInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ChannelListInfo();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                ChannelListInfo.class, DEFAULT_INSTANCE);
    }

    public static ChannelListInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ChannelListInfo> PARSER;

    public static com.google.protobuf.Parser<ChannelListInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }


    public interface ChannelInfoOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string id = 1;</code>
         * @return The id.
         */
        java.lang.String getId();
        /**
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        com.google.protobuf.ByteString
        getIdBytes();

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
         * <code>string createTime = 3;</code>
         * @return The createTime.
         */
        java.lang.String getCreateTime();
        /**
         * <code>string createTime = 3;</code>
         * @return The bytes for createTime.
         */
        com.google.protobuf.ByteString
        getCreateTimeBytes();

        /**
         * <code>string backgroundImg = 4;</code>
         * @return The backgroundImg.
         */
        java.lang.String getBackgroundImg();
        /**
         * <code>string backgroundImg = 4;</code>
         * @return The bytes for backgroundImg.
         */
        com.google.protobuf.ByteString
        getBackgroundImgBytes();

        /**
         * <code>string backgroundColour = 5;</code>
         * @return The backgroundColour.
         */
        java.lang.String getBackgroundColour();
        /**
         * <code>string backgroundColour = 5;</code>
         * @return The bytes for backgroundColour.
         */
        com.google.protobuf.ByteString
        getBackgroundColourBytes();

        /**
         * <code>string tipsColour = 6;</code>
         * @return The tipsColour.
         */
        java.lang.String getTipsColour();
        /**
         * <code>string tipsColour = 6;</code>
         * @return The bytes for tipsColour.
         */
        com.google.protobuf.ByteString
        getTipsColourBytes();

        /**
         * <code>string description = 7;</code>
         * @return The description.
         */
        java.lang.String getDescription();
        /**
         * <code>string description = 7;</code>
         * @return The bytes for description.
         */
        com.google.protobuf.ByteString
        getDescriptionBytes();

        /**
         * <code>string descBackgroundImg = 8;</code>
         * @return The descBackgroundImg.
         */
        java.lang.String getDescBackgroundImg();
        /**
         * <code>string descBackgroundImg = 8;</code>
         * @return The bytes for descBackgroundImg.
         */
        com.google.protobuf.ByteString
        getDescBackgroundImgBytes();

        /**
         * <code>string upType = 9;</code>
         * @return The upType.
         */
        java.lang.String getUpType();
        /**
         * <code>string upType = 9;</code>
         * @return The bytes for upType.
         */
        com.google.protobuf.ByteString
        getUpTypeBytes();

        /**
         * <code>string upPath = 10;</code>
         * @return The upPath.
         */
        java.lang.String getUpPath();
        /**
         * <code>string upPath = 10;</code>
         * @return The bytes for upPath.
         */
        com.google.protobuf.ByteString
        getUpPathBytes();

        /**
         * <code>string upGuideImg = 11;</code>
         * @return The upGuideImg.
         */
        java.lang.String getUpGuideImg();
        /**
         * <code>string upGuideImg = 11;</code>
         * @return The bytes for upGuideImg.
         */
        com.google.protobuf.ByteString
        getUpGuideImgBytes();

        /**
         * <code>string downType = 12;</code>
         * @return The downType.
         */
        java.lang.String getDownType();
        /**
         * <code>string downType = 12;</code>
         * @return The bytes for downType.
         */
        com.google.protobuf.ByteString
        getDownTypeBytes();

        /**
         * <code>string downPath = 13;</code>
         * @return The downPath.
         */
        java.lang.String getDownPath();
        /**
         * <code>string downPath = 13;</code>
         * @return The bytes for downPath.
         */
        com.google.protobuf.ByteString
        getDownPathBytes();

        /**
         * <code>string downGuideImg = 14;</code>
         * @return The downGuideImg.
         */
        java.lang.String getDownGuideImg();
        /**
         * <code>string downGuideImg = 14;</code>
         * @return The bytes for downGuideImg.
         */
        com.google.protobuf.ByteString
        getDownGuideImgBytes();

        /**
         * <code>string status = 15;</code>
         * @return The status.
         */
        java.lang.String getStatus();
        /**
         * <code>string status = 15;</code>
         * @return The bytes for status.
         */
        com.google.protobuf.ByteString
        getStatusBytes();

        /**
         * <code>string sort = 16;</code>
         * @return The sort.
         */
        java.lang.String getSort();
        /**
         * <code>string sort = 16;</code>
         * @return The bytes for sort.
         */
        com.google.protobuf.ByteString
        getSortBytes();

        /**
         * <code>string industryIds = 17;</code>
         * @return The industryIds.
         */
        java.lang.String getIndustryIds();
        /**
         * <code>string industryIds = 17;</code>
         * @return The bytes for industryIds.
         */
        com.google.protobuf.ByteString
        getIndustryIdsBytes();

        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        java.util.List<AllIndustry.Industry>
        getIndustriesList();
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        AllIndustry.Industry getIndustries(int index);
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        int getIndustriesCount();

        /**
         * <code>bool userAuth = 19;</code>
         * @return The userAuth.
         */
        boolean getUserAuth();

        /**
         * <code>bool auth = 20;</code>
         * @return The auth.
         */
        boolean getAuth();
    }
    /**
     * Protobuf type {@code com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo}
     */
    public static final class ChannelInfo extends
            com.google.protobuf.GeneratedMessageLite<
                    ChannelInfo, ChannelInfo.Builder> implements
            // @@protoc_insertion_point(message_implements:com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo)
            ChannelInfoOrBuilder {
        private ChannelInfo() {
            id_ = "";
            name_ = "";
            createTime_ = "";
            backgroundImg_ = "";
            backgroundColour_ = "";
            tipsColour_ = "";
            description_ = "";
            descBackgroundImg_ = "";
            upType_ = "";
            upPath_ = "";
            upGuideImg_ = "";
            downType_ = "";
            downPath_ = "";
            downGuideImg_ = "";
            status_ = "";
            sort_ = "";
            industryIds_ = "";
            industries_ = emptyProtobufList();
        }

        public static final int ID_FIELD_NUMBER = 1;
        private java.lang.String id_;
        /**
         * <code>string id = 1;</code>
         * @return The id.
         */
        @java.lang.Override
        public java.lang.String getId() {
            return id_;
        }
        /**
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getIdBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(id_);
        }
        /**
         * <code>string id = 1;</code>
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

        public static final int CREATETIME_FIELD_NUMBER = 3;
        private java.lang.String createTime_;
        /**
         * <code>string createTime = 3;</code>
         * @return The createTime.
         */
        @java.lang.Override
        public java.lang.String getCreateTime() {
            return createTime_;
        }
        /**
         * <code>string createTime = 3;</code>
         * @return The bytes for createTime.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCreateTimeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(createTime_);
        }
        /**
         * <code>string createTime = 3;</code>
         * @param value The createTime to set.
         */
        private void setCreateTime(
                java.lang.String value) {
            value.getClass();
            createTime_ = value;
        }
        /**
         * <code>string createTime = 3;</code>
         */
        private void clearCreateTime() {

            createTime_ = getDefaultInstance().getCreateTime();
        }
        /**
         * <code>string createTime = 3;</code>
         * @param value The bytes for createTime to set.
         */
        private void setCreateTimeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            createTime_ = value.toStringUtf8();

        }

        public static final int BACKGROUNDIMG_FIELD_NUMBER = 4;
        private java.lang.String backgroundImg_;
        /**
         * <code>string backgroundImg = 4;</code>
         * @return The backgroundImg.
         */
        @java.lang.Override
        public java.lang.String getBackgroundImg() {
            return backgroundImg_;
        }
        /**
         * <code>string backgroundImg = 4;</code>
         * @return The bytes for backgroundImg.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBackgroundImgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(backgroundImg_);
        }
        /**
         * <code>string backgroundImg = 4;</code>
         * @param value The backgroundImg to set.
         */
        private void setBackgroundImg(
                java.lang.String value) {
            value.getClass();
            backgroundImg_ = value;
        }
        /**
         * <code>string backgroundImg = 4;</code>
         */
        private void clearBackgroundImg() {

            backgroundImg_ = getDefaultInstance().getBackgroundImg();
        }
        /**
         * <code>string backgroundImg = 4;</code>
         * @param value The bytes for backgroundImg to set.
         */
        private void setBackgroundImgBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            backgroundImg_ = value.toStringUtf8();

        }

        public static final int BACKGROUNDCOLOUR_FIELD_NUMBER = 5;
        private java.lang.String backgroundColour_;
        /**
         * <code>string backgroundColour = 5;</code>
         * @return The backgroundColour.
         */
        @java.lang.Override
        public java.lang.String getBackgroundColour() {
            return backgroundColour_;
        }
        /**
         * <code>string backgroundColour = 5;</code>
         * @return The bytes for backgroundColour.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBackgroundColourBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(backgroundColour_);
        }
        /**
         * <code>string backgroundColour = 5;</code>
         * @param value The backgroundColour to set.
         */
        private void setBackgroundColour(
                java.lang.String value) {
            value.getClass();
            backgroundColour_ = value;
        }
        /**
         * <code>string backgroundColour = 5;</code>
         */
        private void clearBackgroundColour() {

            backgroundColour_ = getDefaultInstance().getBackgroundColour();
        }
        /**
         * <code>string backgroundColour = 5;</code>
         * @param value The bytes for backgroundColour to set.
         */
        private void setBackgroundColourBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            backgroundColour_ = value.toStringUtf8();

        }

        public static final int TIPSCOLOUR_FIELD_NUMBER = 6;
        private java.lang.String tipsColour_;
        /**
         * <code>string tipsColour = 6;</code>
         * @return The tipsColour.
         */
        @java.lang.Override
        public java.lang.String getTipsColour() {
            return tipsColour_;
        }
        /**
         * <code>string tipsColour = 6;</code>
         * @return The bytes for tipsColour.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTipsColourBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(tipsColour_);
        }
        /**
         * <code>string tipsColour = 6;</code>
         * @param value The tipsColour to set.
         */
        private void setTipsColour(
                java.lang.String value) {
            value.getClass();
            tipsColour_ = value;
        }
        /**
         * <code>string tipsColour = 6;</code>
         */
        private void clearTipsColour() {

            tipsColour_ = getDefaultInstance().getTipsColour();
        }
        /**
         * <code>string tipsColour = 6;</code>
         * @param value The bytes for tipsColour to set.
         */
        private void setTipsColourBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            tipsColour_ = value.toStringUtf8();

        }

        public static final int DESCRIPTION_FIELD_NUMBER = 7;
        private java.lang.String description_;
        /**
         * <code>string description = 7;</code>
         * @return The description.
         */
        @java.lang.Override
        public java.lang.String getDescription() {
            return description_;
        }
        /**
         * <code>string description = 7;</code>
         * @return The bytes for description.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDescriptionBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(description_);
        }
        /**
         * <code>string description = 7;</code>
         * @param value The description to set.
         */
        private void setDescription(
                java.lang.String value) {
            value.getClass();
            description_ = value;
        }
        /**
         * <code>string description = 7;</code>
         */
        private void clearDescription() {

            description_ = getDefaultInstance().getDescription();
        }
        /**
         * <code>string description = 7;</code>
         * @param value The bytes for description to set.
         */
        private void setDescriptionBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            description_ = value.toStringUtf8();

        }

        public static final int DESCBACKGROUNDIMG_FIELD_NUMBER = 8;
        private java.lang.String descBackgroundImg_;
        /**
         * <code>string descBackgroundImg = 8;</code>
         * @return The descBackgroundImg.
         */
        @java.lang.Override
        public java.lang.String getDescBackgroundImg() {
            return descBackgroundImg_;
        }
        /**
         * <code>string descBackgroundImg = 8;</code>
         * @return The bytes for descBackgroundImg.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDescBackgroundImgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(descBackgroundImg_);
        }
        /**
         * <code>string descBackgroundImg = 8;</code>
         * @param value The descBackgroundImg to set.
         */
        private void setDescBackgroundImg(
                java.lang.String value) {
            value.getClass();
            descBackgroundImg_ = value;
        }
        /**
         * <code>string descBackgroundImg = 8;</code>
         */
        private void clearDescBackgroundImg() {

            descBackgroundImg_ = getDefaultInstance().getDescBackgroundImg();
        }
        /**
         * <code>string descBackgroundImg = 8;</code>
         * @param value The bytes for descBackgroundImg to set.
         */
        private void setDescBackgroundImgBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            descBackgroundImg_ = value.toStringUtf8();

        }

        public static final int UPTYPE_FIELD_NUMBER = 9;
        private java.lang.String upType_;
        /**
         * <code>string upType = 9;</code>
         * @return The upType.
         */
        @java.lang.Override
        public java.lang.String getUpType() {
            return upType_;
        }
        /**
         * <code>string upType = 9;</code>
         * @return The bytes for upType.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUpTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(upType_);
        }
        /**
         * <code>string upType = 9;</code>
         * @param value The upType to set.
         */
        private void setUpType(
                java.lang.String value) {
            value.getClass();
            upType_ = value;
        }
        /**
         * <code>string upType = 9;</code>
         */
        private void clearUpType() {

            upType_ = getDefaultInstance().getUpType();
        }
        /**
         * <code>string upType = 9;</code>
         * @param value The bytes for upType to set.
         */
        private void setUpTypeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            upType_ = value.toStringUtf8();

        }

        public static final int UPPATH_FIELD_NUMBER = 10;
        private java.lang.String upPath_;
        /**
         * <code>string upPath = 10;</code>
         * @return The upPath.
         */
        @java.lang.Override
        public java.lang.String getUpPath() {
            return upPath_;
        }
        /**
         * <code>string upPath = 10;</code>
         * @return The bytes for upPath.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUpPathBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(upPath_);
        }
        /**
         * <code>string upPath = 10;</code>
         * @param value The upPath to set.
         */
        private void setUpPath(
                java.lang.String value) {
            value.getClass();
            upPath_ = value;
        }
        /**
         * <code>string upPath = 10;</code>
         */
        private void clearUpPath() {

            upPath_ = getDefaultInstance().getUpPath();
        }
        /**
         * <code>string upPath = 10;</code>
         * @param value The bytes for upPath to set.
         */
        private void setUpPathBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            upPath_ = value.toStringUtf8();

        }

        public static final int UPGUIDEIMG_FIELD_NUMBER = 11;
        private java.lang.String upGuideImg_;
        /**
         * <code>string upGuideImg = 11;</code>
         * @return The upGuideImg.
         */
        @java.lang.Override
        public java.lang.String getUpGuideImg() {
            return upGuideImg_;
        }
        /**
         * <code>string upGuideImg = 11;</code>
         * @return The bytes for upGuideImg.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUpGuideImgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(upGuideImg_);
        }
        /**
         * <code>string upGuideImg = 11;</code>
         * @param value The upGuideImg to set.
         */
        private void setUpGuideImg(
                java.lang.String value) {
            value.getClass();
            upGuideImg_ = value;
        }
        /**
         * <code>string upGuideImg = 11;</code>
         */
        private void clearUpGuideImg() {

            upGuideImg_ = getDefaultInstance().getUpGuideImg();
        }
        /**
         * <code>string upGuideImg = 11;</code>
         * @param value The bytes for upGuideImg to set.
         */
        private void setUpGuideImgBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            upGuideImg_ = value.toStringUtf8();

        }

        public static final int DOWNTYPE_FIELD_NUMBER = 12;
        private java.lang.String downType_;
        /**
         * <code>string downType = 12;</code>
         * @return The downType.
         */
        @java.lang.Override
        public java.lang.String getDownType() {
            return downType_;
        }
        /**
         * <code>string downType = 12;</code>
         * @return The bytes for downType.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDownTypeBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(downType_);
        }
        /**
         * <code>string downType = 12;</code>
         * @param value The downType to set.
         */
        private void setDownType(
                java.lang.String value) {
            value.getClass();
            downType_ = value;
        }
        /**
         * <code>string downType = 12;</code>
         */
        private void clearDownType() {

            downType_ = getDefaultInstance().getDownType();
        }
        /**
         * <code>string downType = 12;</code>
         * @param value The bytes for downType to set.
         */
        private void setDownTypeBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            downType_ = value.toStringUtf8();

        }

        public static final int DOWNPATH_FIELD_NUMBER = 13;
        private java.lang.String downPath_;
        /**
         * <code>string downPath = 13;</code>
         * @return The downPath.
         */
        @java.lang.Override
        public java.lang.String getDownPath() {
            return downPath_;
        }
        /**
         * <code>string downPath = 13;</code>
         * @return The bytes for downPath.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDownPathBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(downPath_);
        }
        /**
         * <code>string downPath = 13;</code>
         * @param value The downPath to set.
         */
        private void setDownPath(
                java.lang.String value) {
            value.getClass();
            downPath_ = value;
        }
        /**
         * <code>string downPath = 13;</code>
         */
        private void clearDownPath() {

            downPath_ = getDefaultInstance().getDownPath();
        }
        /**
         * <code>string downPath = 13;</code>
         * @param value The bytes for downPath to set.
         */
        private void setDownPathBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            downPath_ = value.toStringUtf8();

        }

        public static final int DOWNGUIDEIMG_FIELD_NUMBER = 14;
        private java.lang.String downGuideImg_;
        /**
         * <code>string downGuideImg = 14;</code>
         * @return The downGuideImg.
         */
        @java.lang.Override
        public java.lang.String getDownGuideImg() {
            return downGuideImg_;
        }
        /**
         * <code>string downGuideImg = 14;</code>
         * @return The bytes for downGuideImg.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getDownGuideImgBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(downGuideImg_);
        }
        /**
         * <code>string downGuideImg = 14;</code>
         * @param value The downGuideImg to set.
         */
        private void setDownGuideImg(
                java.lang.String value) {
            value.getClass();
            downGuideImg_ = value;
        }
        /**
         * <code>string downGuideImg = 14;</code>
         */
        private void clearDownGuideImg() {

            downGuideImg_ = getDefaultInstance().getDownGuideImg();
        }
        /**
         * <code>string downGuideImg = 14;</code>
         * @param value The bytes for downGuideImg to set.
         */
        private void setDownGuideImgBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            downGuideImg_ = value.toStringUtf8();

        }

        public static final int STATUS_FIELD_NUMBER = 15;
        private java.lang.String status_;
        /**
         * <code>string status = 15;</code>
         * @return The status.
         */
        @java.lang.Override
        public java.lang.String getStatus() {
            return status_;
        }
        /**
         * <code>string status = 15;</code>
         * @return The bytes for status.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getStatusBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(status_);
        }
        /**
         * <code>string status = 15;</code>
         * @param value The status to set.
         */
        private void setStatus(
                java.lang.String value) {
            value.getClass();
            status_ = value;
        }
        /**
         * <code>string status = 15;</code>
         */
        private void clearStatus() {

            status_ = getDefaultInstance().getStatus();
        }
        /**
         * <code>string status = 15;</code>
         * @param value The bytes for status to set.
         */
        private void setStatusBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            status_ = value.toStringUtf8();

        }

        public static final int SORT_FIELD_NUMBER = 16;
        private java.lang.String sort_;
        /**
         * <code>string sort = 16;</code>
         * @return The sort.
         */
        @java.lang.Override
        public java.lang.String getSort() {
            return sort_;
        }
        /**
         * <code>string sort = 16;</code>
         * @return The bytes for sort.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSortBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(sort_);
        }
        /**
         * <code>string sort = 16;</code>
         * @param value The sort to set.
         */
        private void setSort(
                java.lang.String value) {
            value.getClass();
            sort_ = value;
        }
        /**
         * <code>string sort = 16;</code>
         */
        private void clearSort() {

            sort_ = getDefaultInstance().getSort();
        }
        /**
         * <code>string sort = 16;</code>
         * @param value The bytes for sort to set.
         */
        private void setSortBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            sort_ = value.toStringUtf8();

        }

        public static final int INDUSTRYIDS_FIELD_NUMBER = 17;
        private java.lang.String industryIds_;
        /**
         * <code>string industryIds = 17;</code>
         * @return The industryIds.
         */
        @java.lang.Override
        public java.lang.String getIndustryIds() {
            return industryIds_;
        }
        /**
         * <code>string industryIds = 17;</code>
         * @return The bytes for industryIds.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getIndustryIdsBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(industryIds_);
        }
        /**
         * <code>string industryIds = 17;</code>
         * @param value The industryIds to set.
         */
        private void setIndustryIds(
                java.lang.String value) {
            value.getClass();
            industryIds_ = value;
        }
        /**
         * <code>string industryIds = 17;</code>
         */
        private void clearIndustryIds() {

            industryIds_ = getDefaultInstance().getIndustryIds();
        }
        /**
         * <code>string industryIds = 17;</code>
         * @param value The bytes for industryIds to set.
         */
        private void setIndustryIdsBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            industryIds_ = value.toStringUtf8();

        }

        public static final int INDUSTRIES_FIELD_NUMBER = 18;
        private com.google.protobuf.Internal.ProtobufList<AllIndustry.Industry> industries_;
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        @java.lang.Override
        public java.util.List<AllIndustry.Industry> getIndustriesList() {
            return industries_;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        public java.util.List<? extends AllIndustry.IndustryOrBuilder>
        getIndustriesOrBuilderList() {
            return industries_;
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        @java.lang.Override
        public int getIndustriesCount() {
            return industries_.size();
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        @java.lang.Override
        public AllIndustry.Industry getIndustries(int index) {
            return industries_.get(index);
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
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
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        private void setIndustries(
                int index, AllIndustry.Industry value) {
            value.getClass();
            ensureIndustriesIsMutable();
            industries_.set(index, value);
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        private void addIndustries(AllIndustry.Industry value) {
            value.getClass();
            ensureIndustriesIsMutable();
            industries_.add(value);
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        private void addIndustries(
                int index, AllIndustry.Industry value) {
            value.getClass();
            ensureIndustriesIsMutable();
            industries_.add(index, value);
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        private void addAllIndustries(
                Iterable<? extends AllIndustry.Industry> values) {
            ensureIndustriesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, industries_);
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        private void clearIndustries() {
            industries_ = emptyProtobufList();
        }
        /**
         * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
         */
        private void removeIndustries(int index) {
            ensureIndustriesIsMutable();
            industries_.remove(index);
        }

        public static final int USERAUTH_FIELD_NUMBER = 19;
        private boolean userAuth_;
        /**
         * <code>bool userAuth = 19;</code>
         * @return The userAuth.
         */
        @java.lang.Override
        public boolean getUserAuth() {
            return userAuth_;
        }
        /**
         * <code>bool userAuth = 19;</code>
         * @param value The userAuth to set.
         */
        private void setUserAuth(boolean value) {

            userAuth_ = value;
        }
        /**
         * <code>bool userAuth = 19;</code>
         */
        private void clearUserAuth() {

            userAuth_ = false;
        }

        public static final int AUTH_FIELD_NUMBER = 20;
        private boolean auth_;
        /**
         * <code>bool auth = 20;</code>
         * @return The auth.
         */
        @java.lang.Override
        public boolean getAuth() {
            return auth_;
        }
        /**
         * <code>bool auth = 20;</code>
         * @param value The auth to set.
         */
        private void setAuth(boolean value) {

            auth_ = value;
        }
        /**
         * <code>bool auth = 20;</code>
         */
        private void clearAuth() {

            auth_ = false;
        }

        public static ChannelInfo parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ChannelInfo parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChannelInfo parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ChannelInfo parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChannelInfo parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ChannelInfo parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChannelInfo parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ChannelInfo parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChannelInfo parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ChannelInfo parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChannelInfo parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ChannelInfo parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ChannelInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ChannelInfo, Builder> implements
                // @@protoc_insertion_point(builder_implements:com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo)
                ChannelInfoOrBuilder {
            // Construct using ChannelListInfo.ChannelInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string id = 1;</code>
             * @return The id.
             */
            @java.lang.Override
            public java.lang.String getId() {
                return instance.getId();
            }
            /**
             * <code>string id = 1;</code>
             * @return The bytes for id.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getIdBytes() {
                return instance.getIdBytes();
            }
            /**
             * <code>string id = 1;</code>
             * @param value The id to set.
             */
            public Builder setId(
                    java.lang.String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }
            /**
             * <code>string id = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearId() {
                copyOnWrite();
                instance.clearId();
                return this;
            }
            /**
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
             * <code>string createTime = 3;</code>
             * @return The createTime.
             */
            @java.lang.Override
            public java.lang.String getCreateTime() {
                return instance.getCreateTime();
            }
            /**
             * <code>string createTime = 3;</code>
             * @return The bytes for createTime.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getCreateTimeBytes() {
                return instance.getCreateTimeBytes();
            }
            /**
             * <code>string createTime = 3;</code>
             * @param value The createTime to set.
             */
            public Builder setCreateTime(
                    java.lang.String value) {
                copyOnWrite();
                instance.setCreateTime(value);
                return this;
            }
            /**
             * <code>string createTime = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearCreateTime() {
                copyOnWrite();
                instance.clearCreateTime();
                return this;
            }
            /**
             * <code>string createTime = 3;</code>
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
             * <code>string backgroundImg = 4;</code>
             * @return The backgroundImg.
             */
            @java.lang.Override
            public java.lang.String getBackgroundImg() {
                return instance.getBackgroundImg();
            }
            /**
             * <code>string backgroundImg = 4;</code>
             * @return The bytes for backgroundImg.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getBackgroundImgBytes() {
                return instance.getBackgroundImgBytes();
            }
            /**
             * <code>string backgroundImg = 4;</code>
             * @param value The backgroundImg to set.
             */
            public Builder setBackgroundImg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setBackgroundImg(value);
                return this;
            }
            /**
             * <code>string backgroundImg = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearBackgroundImg() {
                copyOnWrite();
                instance.clearBackgroundImg();
                return this;
            }
            /**
             * <code>string backgroundImg = 4;</code>
             * @param value The bytes for backgroundImg to set.
             * @return This builder for chaining.
             */
            public Builder setBackgroundImgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBackgroundImgBytes(value);
                return this;
            }

            /**
             * <code>string backgroundColour = 5;</code>
             * @return The backgroundColour.
             */
            @java.lang.Override
            public java.lang.String getBackgroundColour() {
                return instance.getBackgroundColour();
            }
            /**
             * <code>string backgroundColour = 5;</code>
             * @return The bytes for backgroundColour.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getBackgroundColourBytes() {
                return instance.getBackgroundColourBytes();
            }
            /**
             * <code>string backgroundColour = 5;</code>
             * @param value The backgroundColour to set.
             */
            public Builder setBackgroundColour(
                    java.lang.String value) {
                copyOnWrite();
                instance.setBackgroundColour(value);
                return this;
            }
            /**
             * <code>string backgroundColour = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearBackgroundColour() {
                copyOnWrite();
                instance.clearBackgroundColour();
                return this;
            }
            /**
             * <code>string backgroundColour = 5;</code>
             * @param value The bytes for backgroundColour to set.
             * @return This builder for chaining.
             */
            public Builder setBackgroundColourBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setBackgroundColourBytes(value);
                return this;
            }

            /**
             * <code>string tipsColour = 6;</code>
             * @return The tipsColour.
             */
            @java.lang.Override
            public java.lang.String getTipsColour() {
                return instance.getTipsColour();
            }
            /**
             * <code>string tipsColour = 6;</code>
             * @return The bytes for tipsColour.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getTipsColourBytes() {
                return instance.getTipsColourBytes();
            }
            /**
             * <code>string tipsColour = 6;</code>
             * @param value The tipsColour to set.
             */
            public Builder setTipsColour(
                    java.lang.String value) {
                copyOnWrite();
                instance.setTipsColour(value);
                return this;
            }
            /**
             * <code>string tipsColour = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearTipsColour() {
                copyOnWrite();
                instance.clearTipsColour();
                return this;
            }
            /**
             * <code>string tipsColour = 6;</code>
             * @param value The bytes for tipsColour to set.
             * @return This builder for chaining.
             */
            public Builder setTipsColourBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTipsColourBytes(value);
                return this;
            }

            /**
             * <code>string description = 7;</code>
             * @return The description.
             */
            @java.lang.Override
            public java.lang.String getDescription() {
                return instance.getDescription();
            }
            /**
             * <code>string description = 7;</code>
             * @return The bytes for description.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getDescriptionBytes() {
                return instance.getDescriptionBytes();
            }
            /**
             * <code>string description = 7;</code>
             * @param value The description to set.
             */
            public Builder setDescription(
                    java.lang.String value) {
                copyOnWrite();
                instance.setDescription(value);
                return this;
            }
            /**
             * <code>string description = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearDescription() {
                copyOnWrite();
                instance.clearDescription();
                return this;
            }
            /**
             * <code>string description = 7;</code>
             * @param value The bytes for description to set.
             * @return This builder for chaining.
             */
            public Builder setDescriptionBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDescriptionBytes(value);
                return this;
            }

            /**
             * <code>string descBackgroundImg = 8;</code>
             * @return The descBackgroundImg.
             */
            @java.lang.Override
            public java.lang.String getDescBackgroundImg() {
                return instance.getDescBackgroundImg();
            }
            /**
             * <code>string descBackgroundImg = 8;</code>
             * @return The bytes for descBackgroundImg.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getDescBackgroundImgBytes() {
                return instance.getDescBackgroundImgBytes();
            }
            /**
             * <code>string descBackgroundImg = 8;</code>
             * @param value The descBackgroundImg to set.
             */
            public Builder setDescBackgroundImg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setDescBackgroundImg(value);
                return this;
            }
            /**
             * <code>string descBackgroundImg = 8;</code>
             * @return This builder for chaining.
             */
            public Builder clearDescBackgroundImg() {
                copyOnWrite();
                instance.clearDescBackgroundImg();
                return this;
            }
            /**
             * <code>string descBackgroundImg = 8;</code>
             * @param value The bytes for descBackgroundImg to set.
             * @return This builder for chaining.
             */
            public Builder setDescBackgroundImgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDescBackgroundImgBytes(value);
                return this;
            }

            /**
             * <code>string upType = 9;</code>
             * @return The upType.
             */
            @java.lang.Override
            public java.lang.String getUpType() {
                return instance.getUpType();
            }
            /**
             * <code>string upType = 9;</code>
             * @return The bytes for upType.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getUpTypeBytes() {
                return instance.getUpTypeBytes();
            }
            /**
             * <code>string upType = 9;</code>
             * @param value The upType to set.
             */
            public Builder setUpType(
                    java.lang.String value) {
                copyOnWrite();
                instance.setUpType(value);
                return this;
            }
            /**
             * <code>string upType = 9;</code>
             * @return This builder for chaining.
             */
            public Builder clearUpType() {
                copyOnWrite();
                instance.clearUpType();
                return this;
            }
            /**
             * <code>string upType = 9;</code>
             * @param value The bytes for upType to set.
             * @return This builder for chaining.
             */
            public Builder setUpTypeBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUpTypeBytes(value);
                return this;
            }

            /**
             * <code>string upPath = 10;</code>
             * @return The upPath.
             */
            @java.lang.Override
            public java.lang.String getUpPath() {
                return instance.getUpPath();
            }
            /**
             * <code>string upPath = 10;</code>
             * @return The bytes for upPath.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getUpPathBytes() {
                return instance.getUpPathBytes();
            }
            /**
             * <code>string upPath = 10;</code>
             * @param value The upPath to set.
             */
            public Builder setUpPath(
                    java.lang.String value) {
                copyOnWrite();
                instance.setUpPath(value);
                return this;
            }
            /**
             * <code>string upPath = 10;</code>
             * @return This builder for chaining.
             */
            public Builder clearUpPath() {
                copyOnWrite();
                instance.clearUpPath();
                return this;
            }
            /**
             * <code>string upPath = 10;</code>
             * @param value The bytes for upPath to set.
             * @return This builder for chaining.
             */
            public Builder setUpPathBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUpPathBytes(value);
                return this;
            }

            /**
             * <code>string upGuideImg = 11;</code>
             * @return The upGuideImg.
             */
            @java.lang.Override
            public java.lang.String getUpGuideImg() {
                return instance.getUpGuideImg();
            }
            /**
             * <code>string upGuideImg = 11;</code>
             * @return The bytes for upGuideImg.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getUpGuideImgBytes() {
                return instance.getUpGuideImgBytes();
            }
            /**
             * <code>string upGuideImg = 11;</code>
             * @param value The upGuideImg to set.
             */
            public Builder setUpGuideImg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setUpGuideImg(value);
                return this;
            }
            /**
             * <code>string upGuideImg = 11;</code>
             * @return This builder for chaining.
             */
            public Builder clearUpGuideImg() {
                copyOnWrite();
                instance.clearUpGuideImg();
                return this;
            }
            /**
             * <code>string upGuideImg = 11;</code>
             * @param value The bytes for upGuideImg to set.
             * @return This builder for chaining.
             */
            public Builder setUpGuideImgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setUpGuideImgBytes(value);
                return this;
            }

            /**
             * <code>string downType = 12;</code>
             * @return The downType.
             */
            @java.lang.Override
            public java.lang.String getDownType() {
                return instance.getDownType();
            }
            /**
             * <code>string downType = 12;</code>
             * @return The bytes for downType.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getDownTypeBytes() {
                return instance.getDownTypeBytes();
            }
            /**
             * <code>string downType = 12;</code>
             * @param value The downType to set.
             */
            public Builder setDownType(
                    java.lang.String value) {
                copyOnWrite();
                instance.setDownType(value);
                return this;
            }
            /**
             * <code>string downType = 12;</code>
             * @return This builder for chaining.
             */
            public Builder clearDownType() {
                copyOnWrite();
                instance.clearDownType();
                return this;
            }
            /**
             * <code>string downType = 12;</code>
             * @param value The bytes for downType to set.
             * @return This builder for chaining.
             */
            public Builder setDownTypeBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDownTypeBytes(value);
                return this;
            }

            /**
             * <code>string downPath = 13;</code>
             * @return The downPath.
             */
            @java.lang.Override
            public java.lang.String getDownPath() {
                return instance.getDownPath();
            }
            /**
             * <code>string downPath = 13;</code>
             * @return The bytes for downPath.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getDownPathBytes() {
                return instance.getDownPathBytes();
            }
            /**
             * <code>string downPath = 13;</code>
             * @param value The downPath to set.
             */
            public Builder setDownPath(
                    java.lang.String value) {
                copyOnWrite();
                instance.setDownPath(value);
                return this;
            }
            /**
             * <code>string downPath = 13;</code>
             * @return This builder for chaining.
             */
            public Builder clearDownPath() {
                copyOnWrite();
                instance.clearDownPath();
                return this;
            }
            /**
             * <code>string downPath = 13;</code>
             * @param value The bytes for downPath to set.
             * @return This builder for chaining.
             */
            public Builder setDownPathBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDownPathBytes(value);
                return this;
            }

            /**
             * <code>string downGuideImg = 14;</code>
             * @return The downGuideImg.
             */
            @java.lang.Override
            public java.lang.String getDownGuideImg() {
                return instance.getDownGuideImg();
            }
            /**
             * <code>string downGuideImg = 14;</code>
             * @return The bytes for downGuideImg.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getDownGuideImgBytes() {
                return instance.getDownGuideImgBytes();
            }
            /**
             * <code>string downGuideImg = 14;</code>
             * @param value The downGuideImg to set.
             */
            public Builder setDownGuideImg(
                    java.lang.String value) {
                copyOnWrite();
                instance.setDownGuideImg(value);
                return this;
            }
            /**
             * <code>string downGuideImg = 14;</code>
             * @return This builder for chaining.
             */
            public Builder clearDownGuideImg() {
                copyOnWrite();
                instance.clearDownGuideImg();
                return this;
            }
            /**
             * <code>string downGuideImg = 14;</code>
             * @param value The bytes for downGuideImg to set.
             * @return This builder for chaining.
             */
            public Builder setDownGuideImgBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setDownGuideImgBytes(value);
                return this;
            }

            /**
             * <code>string status = 15;</code>
             * @return The status.
             */
            @java.lang.Override
            public java.lang.String getStatus() {
                return instance.getStatus();
            }
            /**
             * <code>string status = 15;</code>
             * @return The bytes for status.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getStatusBytes() {
                return instance.getStatusBytes();
            }
            /**
             * <code>string status = 15;</code>
             * @param value The status to set.
             */
            public Builder setStatus(
                    java.lang.String value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }
            /**
             * <code>string status = 15;</code>
             * @return This builder for chaining.
             */
            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }
            /**
             * <code>string status = 15;</code>
             * @param value The bytes for status to set.
             * @return This builder for chaining.
             */
            public Builder setStatusBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setStatusBytes(value);
                return this;
            }

            /**
             * <code>string sort = 16;</code>
             * @return The sort.
             */
            @java.lang.Override
            public java.lang.String getSort() {
                return instance.getSort();
            }
            /**
             * <code>string sort = 16;</code>
             * @return The bytes for sort.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getSortBytes() {
                return instance.getSortBytes();
            }
            /**
             * <code>string sort = 16;</code>
             * @param value The sort to set.
             */
            public Builder setSort(
                    java.lang.String value) {
                copyOnWrite();
                instance.setSort(value);
                return this;
            }
            /**
             * <code>string sort = 16;</code>
             * @return This builder for chaining.
             */
            public Builder clearSort() {
                copyOnWrite();
                instance.clearSort();
                return this;
            }
            /**
             * <code>string sort = 16;</code>
             * @param value The bytes for sort to set.
             * @return This builder for chaining.
             */
            public Builder setSortBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setSortBytes(value);
                return this;
            }

            /**
             * <code>string industryIds = 17;</code>
             * @return The industryIds.
             */
            @java.lang.Override
            public java.lang.String getIndustryIds() {
                return instance.getIndustryIds();
            }
            /**
             * <code>string industryIds = 17;</code>
             * @return The bytes for industryIds.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getIndustryIdsBytes() {
                return instance.getIndustryIdsBytes();
            }
            /**
             * <code>string industryIds = 17;</code>
             * @param value The industryIds to set.
             */
            public Builder setIndustryIds(
                    java.lang.String value) {
                copyOnWrite();
                instance.setIndustryIds(value);
                return this;
            }
            /**
             * <code>string industryIds = 17;</code>
             * @return This builder for chaining.
             */
            public Builder clearIndustryIds() {
                copyOnWrite();
                instance.clearIndustryIds();
                return this;
            }
            /**
             * <code>string industryIds = 17;</code>
             * @param value The bytes for industryIds to set.
             * @return This builder for chaining.
             */
            public Builder setIndustryIdsBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setIndustryIdsBytes(value);
                return this;
            }

            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            @java.lang.Override
            public java.util.List<AllIndustry.Industry> getIndustriesList() {
                return java.util.Collections.unmodifiableList(
                        instance.getIndustriesList());
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            @java.lang.Override
            public int getIndustriesCount() {
                return instance.getIndustriesCount();
            }/**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            @java.lang.Override
            public AllIndustry.Industry getIndustries(int index) {
                return instance.getIndustries(index);
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder setIndustries(
                    int index, AllIndustry.Industry value) {
                copyOnWrite();
                instance.setIndustries(index, value);
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder setIndustries(
                    int index, AllIndustry.Industry.Builder builderForValue) {
                copyOnWrite();
                instance.setIndustries(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder addIndustries(AllIndustry.Industry value) {
                copyOnWrite();
                instance.addIndustries(value);
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder addIndustries(
                    int index, AllIndustry.Industry value) {
                copyOnWrite();
                instance.addIndustries(index, value);
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder addIndustries(
                    AllIndustry.Industry.Builder builderForValue) {
                copyOnWrite();
                instance.addIndustries(builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder addIndustries(
                    int index, AllIndustry.Industry.Builder builderForValue) {
                copyOnWrite();
                instance.addIndustries(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder addAllIndustries(
                    Iterable<? extends AllIndustry.Industry> values) {
                copyOnWrite();
                instance.addAllIndustries(values);
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder clearIndustries() {
                copyOnWrite();
                instance.clearIndustries();
                return this;
            }
            /**
             * <code>repeated .com.galdeza.data.local.datastore.proto.AllIndustry.Industry industries = 18;</code>
             */
            public Builder removeIndustries(int index) {
                copyOnWrite();
                instance.removeIndustries(index);
                return this;
            }

            /**
             * <code>bool userAuth = 19;</code>
             * @return The userAuth.
             */
            @java.lang.Override
            public boolean getUserAuth() {
                return instance.getUserAuth();
            }
            /**
             * <code>bool userAuth = 19;</code>
             * @param value The userAuth to set.
             * @return This builder for chaining.
             */
            public Builder setUserAuth(boolean value) {
                copyOnWrite();
                instance.setUserAuth(value);
                return this;
            }
            /**
             * <code>bool userAuth = 19;</code>
             * @return This builder for chaining.
             */
            public Builder clearUserAuth() {
                copyOnWrite();
                instance.clearUserAuth();
                return this;
            }

            /**
             * <code>bool auth = 20;</code>
             * @return The auth.
             */
            @java.lang.Override
            public boolean getAuth() {
                return instance.getAuth();
            }
            /**
             * <code>bool auth = 20;</code>
             * @param value The auth to set.
             * @return This builder for chaining.
             */
            public Builder setAuth(boolean value) {
                copyOnWrite();
                instance.setAuth(value);
                return this;
            }
            /**
             * <code>bool auth = 20;</code>
             * @return This builder for chaining.
             */
            public Builder clearAuth() {
                copyOnWrite();
                instance.clearAuth();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChannelInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "id_",
                            "name_",
                            "createTime_",
                            "backgroundImg_",
                            "backgroundColour_",
                            "tipsColour_",
                            "description_",
                            "descBackgroundImg_",
                            "upType_",
                            "upPath_",
                            "upGuideImg_",
                            "downType_",
                            "downPath_",
                            "downGuideImg_",
                            "status_",
                            "sort_",
                            "industryIds_",
                            "industries_",
                            AllIndustry.Industry.class,
                            "userAuth_",
                            "auth_",
                    };
                    java.lang.String info =
                            "\u0000\u0014\u0000\u0000\u0001\u0014\u0014\u0000\u0001\u0000\u0001\u0208" +
                                    "\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208" +
                                    "\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0208\r\u0208\u000e" +
                                    "\u0208\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u001b\u0013\u0007\u0014" +
                                    "\u0007";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ChannelInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ChannelInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ChannelInfo>(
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


        // @@protoc_insertion_point(class_scope:com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo)
        private static final ChannelInfo DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ChannelInfo();
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    ChannelInfo.class, DEFAULT_INSTANCE);
        }

        public static ChannelInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ChannelInfo> PARSER;

        public static com.google.protobuf.Parser<ChannelInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }


}
