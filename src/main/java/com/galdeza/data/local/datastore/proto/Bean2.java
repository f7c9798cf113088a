package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.WireFormat;

import java.util.List;

public final class Bean2 extends
        GeneratedMessageLite<Bean2, Bean2.Builder> implements
        Bean2OrBuilder {
    private int testOneofCase_ = 0;
    private Object testOneof_;

    private Bean2() {
    }

    public enum TestOneofCase {
        ONE_1(13),
        ONE_2(14),
        ONE_3(15),
        TESTONEOF_NOT_SET(0);
        private final int value;

        private TestOneofCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static TestOneofCase valueOf(int value) {
            return forNumber(value);
        }

        public static TestOneofCase forNumber(int value) {
            switch (value) {
                case 13:
                    return ONE_1;
                case 14:
                    return ONE_2;
                case 15:
                    return ONE_3;
                case 0:
                    return TESTONEOF_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return value;
        }
    }

    public TestOneofCase getTestOneofCase() {
        return TestOneofCase.forNumber(
                testOneofCase_);
    }

    private void clearTestOneof() {
        testOneofCase_ = 0;
        testOneof_ = null;
    }

    public static final int ID_FIELD_NUMBER = 1;
    private long id_;

    /**
     * <code>int64 id = 1;</code>
     */
    @Override
    public long getId() {
        return id_;
    }

    /**
     * <code>int64 id = 1;</code>
     */
    private void setId(long value) {

        id_ = value;
    }

    /**
     * <code>int64 id = 1;</code>
     */
    private void clearId() {

        id_ = 0L;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_ = "";

    /**
     * <code>string name = 2;</code>
     */
    @Override
    public String getName() {
        return name_;
    }

    /**
     * <code>string name = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>string name = 2;</code>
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
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    public static final int ENABLE_FIELD_NUMBER = 3;
    private boolean enable_;

    /**
     * <code>bool enable = 3;</code>
     */
    @Override
    public boolean getEnable() {
        return enable_;
    }

    /**
     * <code>bool enable = 3;</code>
     */
    private void setEnable(boolean value) {

        enable_ = value;
    }

    /**
     * <code>bool enable = 3;</code>
     */
    private void clearEnable() {

        enable_ = false;
    }

    public static final int INT_LIST_FIELD_NUMBER = 5;
    private Internal.IntList intList_ = emptyIntList();

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    @Override
    public List<Integer>
    getIntListList() {
        return intList_;
    }

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    @Override
    public int getIntListCount() {
        return intList_.size();
    }

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    @Override
    public int getIntList(int index) {
        return intList_.getInt(index);
    }

    private int intListMemoizedSerializedSize = -1;

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    private void ensureIntListIsMutable() {
        Internal.IntList tmp = intList_;
        if (!tmp.isModifiable()) {
            intList_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    private void setIntList(
            int index, int value) {
        ensureIntListIsMutable();
        intList_.setInt(index, value);
    }

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    private void addIntList(int value) {
        ensureIntListIsMutable();
        intList_.addInt(value);
    }

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    private void addAllIntList(
            Iterable<? extends Integer> values) {
        ensureIntListIsMutable();
        AbstractMessageLite.addAll(
                values, intList_);
    }

    /**
     * <pre>
     * 普通类型列表
     * </pre>
     *
     * <code>repeated int32 int_list = 5;</code>
     */
    private void clearIntList() {
        intList_ = emptyIntList();
    }

    public static final int INT_MAP_FIELD_NUMBER = 6;

    private static final class IntMapDefaultEntryHolder {
        static final MapEntryLite<
                String, Integer> defaultEntry =
                MapEntryLite
                        .<String, Integer>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.INT32,
                                0);
    }

    private MapFieldLite<
            String, Integer> intMap_ =
            MapFieldLite.emptyMapField();

    private MapFieldLite<String, Integer>
    internalGetIntMap() {
        return intMap_;
    }

    private MapFieldLite<String, Integer>
    internalGetMutableIntMap() {
        if (!intMap_.isMutable()) {
            intMap_ = intMap_.mutableCopy();
        }
        return intMap_;
    }

    /**
     * <pre>
     * 键值对
     * </pre>
     *
     * <code>map&lt;string, int32&gt; int_map = 6;</code>
     */
    @Override
    public int getIntMapCount() {
        return internalGetIntMap().size();
    }

    /**
     * <pre>
     * 键值对
     * </pre>
     *
     * <code>map&lt;string, int32&gt; int_map = 6;</code>
     */
    @Override
    public boolean containsIntMap(
            String key) {
        key.getClass();
        return internalGetIntMap().containsKey(key);
    }

    /**
     * Use {@link #getIntMapMap()} instead.
     */
    @Override
    @Deprecated
    public java.util.Map<String, Integer> getIntMap() {
        return getIntMapMap();
    }

    /**
     * <pre>
     * 键值对
     * </pre>
     *
     * <code>map&lt;string, int32&gt; int_map = 6;</code>
     */

    @Override
    public java.util.Map<String, Integer> getIntMapMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetIntMap());
    }

    /**
     * <pre>
     * 键值对
     * </pre>
     *
     * <code>map&lt;string, int32&gt; int_map = 6;</code>
     */

    @Override
    public int getIntMapOrDefault(
            String key,
            int defaultValue) {
        key.getClass();
        MapFieldLite<String, Integer> map =
                internalGetIntMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * <pre>
     * 键值对
     * </pre>
     *
     * <code>map&lt;string, int32&gt; int_map = 6;</code>
     */

    @Override
    public int getIntMapOrThrow(
            String key) {
        key.getClass();
        MapFieldLite<String, Integer> map =
                internalGetIntMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    private java.util.Map<String, Integer>
    getMutableIntMapMap() {
        return internalGetMutableIntMap();
    }

    public static final int OBJ_FIELD_NUMBER = 7;
    private g_Entry obj_;

    /**
     * <pre>
     * 自定义类型
     * </pre>
     *
     * <code>.g_Entry obj = 7;</code>
     */
    @Override
    public boolean hasObj() {
        return obj_ != null;
    }

    /**
     * <pre>
     * 自定义类型
     * </pre>
     *
     * <code>.g_Entry obj = 7;</code>
     */
    @Override
    public g_Entry getObj() {
        return obj_ == null ? g_Entry.getDefaultInstance() : obj_;
    }

    /**
     * <pre>
     * 自定义类型
     * </pre>
     *
     * <code>.g_Entry obj = 7;</code>
     */
    private void setObj(g_Entry value) {
        value.getClass();
        obj_ = value;

    }

    /**
     * <pre>
     * 自定义类型
     * </pre>
     *
     * <code>.g_Entry obj = 7;</code>
     */
    private void mergeObj(g_Entry value) {
        value.getClass();
        if (obj_ != null &&
                obj_ != g_Entry.getDefaultInstance()) {
            obj_ =
                    g_Entry.newBuilder(obj_).mergeFrom(value).buildPartial();
        } else {
            obj_ = value;
        }

    }

    /**
     * <pre>
     * 自定义类型
     * </pre>
     *
     * <code>.g_Entry obj = 7;</code>
     */
    private void clearObj() {
        obj_ = null;

    }

    public static final int OBJ_LIST_FIELD_NUMBER = 8;
    private Internal.ProtobufList<g_Entry> objList_ = emptyProtobufList();

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    @Override
    public List<g_Entry> getObjListList() {
        return objList_;
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    public List<? extends g_EntryOrBuilder>
    getObjListOrBuilderList() {
        return objList_;
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    @Override
    public int getObjListCount() {
        return objList_.size();
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    @Override
    public g_Entry getObjList(int index) {
        return objList_.get(index);
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    public g_EntryOrBuilder getObjListOrBuilder(
            int index) {
        return objList_.get(index);
    }

    private void ensureObjListIsMutable() {
        Internal.ProtobufList<g_Entry> tmp = objList_;
        if (!tmp.isModifiable()) {
            objList_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    private void setObjList(
            int index, g_Entry value) {
        value.getClass();
        ensureObjListIsMutable();
        objList_.set(index, value);
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    private void addObjList(g_Entry value) {
        value.getClass();
        ensureObjListIsMutable();
        objList_.add(value);
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    private void addObjList(
            int index, g_Entry value) {
        value.getClass();
        ensureObjListIsMutable();
        objList_.add(index, value);
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    private void addAllObjList(
            Iterable<? extends g_Entry> values) {
        ensureObjListIsMutable();
        AbstractMessageLite.addAll(
                values, objList_);
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    private void clearObjList() {
        objList_ = emptyProtobufList();
    }

    /**
     * <code>repeated .g_Entry obj_list = 8;</code>
     */
    private void removeObjList(int index) {
        ensureObjListIsMutable();
        objList_.remove(index);
    }

    public static final int BOOK_FIELD_NUMBER = 9;
    private Bean1 book_;

    /**
     * <pre>
     * 单独类型
     * </pre>
     *
     * <code>.Bean1 book = 9;</code>
     */
    @Override
    public boolean hasBook() {
        return book_ != null;
    }

    /**
     * <pre>
     * 单独类型
     * </pre>
     *
     * <code>.Bean1 book = 9;</code>
     */
    @Override
    public Bean1 getBook() {
        return book_ == null ? Bean1.getDefaultInstance() : book_;
    }

    /**
     * <pre>
     * 单独类型
     * </pre>
     *
     * <code>.Bean1 book = 9;</code>
     */
    private void setBook(Bean1 value) {
        value.getClass();
        book_ = value;

    }

    /**
     * <pre>
     * 单独类型
     * </pre>
     *
     * <code>.Bean1 book = 9;</code>
     */
    private void mergeBook(Bean1 value) {
        value.getClass();
        if (book_ != null &&
                book_ != Bean1.getDefaultInstance()) {
            book_ =
                    Bean1.newBuilder(book_).mergeFrom(value).buildPartial();
        } else {
            book_ = value;
        }

    }

    /**
     * <pre>
     * 单独类型
     * </pre>
     *
     * <code>.Bean1 book = 9;</code>
     */
    private void clearBook() {
        book_ = null;

    }

    /**
     * <pre> 嵌套消息 用的是 proto3
     * </pre>
     * <p>
     * Protobuf type {@code Bean2.SearchResponse}
     */
    public static final class SearchResponse extends
            GeneratedMessageLite<
                    SearchResponse, SearchResponse.Builder> implements
            // @@protoc_insertion_point(message_implements:Bean2.SearchResponse)
            SearchResponseOrBuilder {
        private SearchResponse() {
            results_ = emptyProtobufList();
        }

        public interface ResultOrBuilder extends
                // @@protoc_insertion_point(interface_extends:Bean2.SearchResponse.Result)
                MessageLiteOrBuilder {

            /**
             * <code>string url = 1;</code>
             */
            String getUrl();

            /**
             * <code>string url = 1;</code>
             */
            com.google.protobuf.ByteString
            getUrlBytes();

            /**
             * <code>string title = 2;</code>
             */
            String getTitle();

            /**
             * <code>string title = 2;</code>
             */
            com.google.protobuf.ByteString
            getTitleBytes();

            /**
             * <code>repeated string snippets = 3;</code>
             */
            List<String>
            getSnippetsList();

            /**
             * <code>repeated string snippets = 3;</code>
             */
            int getSnippetsCount();

            /**
             * <code>repeated string snippets = 3;</code>
             */
            String getSnippets(int index);

            /**
             * <code>repeated string snippets = 3;</code>
             */
            com.google.protobuf.ByteString
            getSnippetsBytes(int index);
        }

        /**
         * <pre> 嵌套消息 用的是 proto3
         * </pre>
         * <p>
         * Protobuf type {@code Bean2.SearchResponse.Result}
         */
        public static final class Result extends
                GeneratedMessageLite<
                        Result, Result.Builder> implements
                // @@protoc_insertion_point(message_implements:Bean2.SearchResponse.Result)
                ResultOrBuilder {
            private Result() {
                url_ = "";
                title_ = "";
                snippets_ = emptyProtobufList();
            }

            public static final int URL_FIELD_NUMBER = 1;
            private String url_;

            /**
             * <code>string url = 1;</code>
             */
            @Override
            public String getUrl() {
                return url_;
            }

            /**
             * <code>string url = 1;</code>
             */
            @Override
            public com.google.protobuf.ByteString
            getUrlBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(url_);
            }

            /**
             * <code>string url = 1;</code>
             */
            private void setUrl(
                    String value) {
                value.getClass();

                url_ = value;
            }

            /**
             * <code>string url = 1;</code>
             */
            private void clearUrl() {

                url_ = getDefaultInstance().getUrl();
            }

            /**
             * <code>string url = 1;</code>
             */
            private void setUrlBytes(
                    com.google.protobuf.ByteString value) {
                checkByteStringIsUtf8(value);
                url_ = value.toStringUtf8();

            }

            public static final int TITLE_FIELD_NUMBER = 2;
            private String title_;

            /**
             * <code>string title = 2;</code>
             */
            @Override
            public String getTitle() {
                return title_;
            }

            /**
             * <code>string title = 2;</code>
             */
            @Override
            public com.google.protobuf.ByteString
            getTitleBytes() {
                return com.google.protobuf.ByteString.copyFromUtf8(title_);
            }

            /**
             * <code>string title = 2;</code>
             */
            private void setTitle(
                    String value) {
                value.getClass();

                title_ = value;
            }

            /**
             * <code>string title = 2;</code>
             */
            private void clearTitle() {

                title_ = getDefaultInstance().getTitle();
            }

            /**
             * <code>string title = 2;</code>
             */
            private void setTitleBytes(
                    com.google.protobuf.ByteString value) {
                checkByteStringIsUtf8(value);
                title_ = value.toStringUtf8();

            }

            public static final int SNIPPETS_FIELD_NUMBER = 3;
            private Internal.ProtobufList<String> snippets_;

            /**
             * <code>repeated string snippets = 3;</code>
             */
            @Override
            public List<String>
            getSnippetsList() {
                return snippets_;
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            @Override
            public int getSnippetsCount() {
                return snippets_.size();
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            @Override
            public String getSnippets(int index) {
                return snippets_.get(index);
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            @Override
            public com.google.protobuf.ByteString
            getSnippetsBytes(int index) {
                return com.google.protobuf.ByteString.copyFromUtf8(
                        snippets_.get(index));
            }

            private void ensureSnippetsIsMutable() {
                Internal.ProtobufList<String> tmp = snippets_;
                if (!tmp.isModifiable()) {
                    snippets_ =
                            GeneratedMessageLite.mutableCopy(tmp);
                }
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            private void setSnippets(
                    int index, String value) {
                value.getClass();
                ensureSnippetsIsMutable();
                snippets_.set(index, value);
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            private void addSnippets(
                    String value) {
                value.getClass();
                ensureSnippetsIsMutable();
                snippets_.add(value);
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            private void addAllSnippets(
                    Iterable<String> values) {
                ensureSnippetsIsMutable();
                AbstractMessageLite.addAll(
                        values, snippets_);
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            private void clearSnippets() {
                snippets_ = emptyProtobufList();
            }

            /**
             * <code>repeated string snippets = 3;</code>
             */
            private void addSnippetsBytes(
                    com.google.protobuf.ByteString value) {
                checkByteStringIsUtf8(value);
                ensureSnippetsIsMutable();
                snippets_.add(value.toStringUtf8());
            }

            public static Result parseFrom(
                    java.nio.ByteBuffer data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Result parseFrom(
                    java.nio.ByteBuffer data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Result parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Result parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Result parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Result parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Result parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Result parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Result parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Result parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Result parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Result parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(Result prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            /**
             * <pre> 嵌套消息 用的是 proto3
             * </pre>
             * <p>
             * Protobuf type {@code Bean2.SearchResponse.Result}
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Result, Builder> implements
                    // @@protoc_insertion_point(builder_implements:Bean2.SearchResponse.Result)
                    ResultOrBuilder {
                // Construct using Bean2.SearchResponse.Result.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                /**
                 * <code>string url = 1;</code>
                 */
                @Override
                public String getUrl() {
                    return instance.getUrl();
                }

                /**
                 * <code>string url = 1;</code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getUrlBytes() {
                    return instance.getUrlBytes();
                }

                /**
                 * <code>string url = 1;</code>
                 */
                public Builder setUrl(
                        String value) {
                    copyOnWrite();
                    instance.setUrl(value);
                    return this;
                }

                /**
                 * <code>string url = 1;</code>
                 */
                public Builder clearUrl() {
                    copyOnWrite();
                    instance.clearUrl();
                    return this;
                }

                /**
                 * <code>string url = 1;</code>
                 */
                public Builder setUrlBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setUrlBytes(value);
                    return this;
                }

                /**
                 * <code>string title = 2;</code>
                 */
                @Override
                public String getTitle() {
                    return instance.getTitle();
                }

                /**
                 * <code>string title = 2;</code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getTitleBytes() {
                    return instance.getTitleBytes();
                }

                /**
                 * <code>string title = 2;</code>
                 */
                public Builder setTitle(
                        String value) {
                    copyOnWrite();
                    instance.setTitle(value);
                    return this;
                }

                /**
                 * <code>string title = 2;</code>
                 */
                public Builder clearTitle() {
                    copyOnWrite();
                    instance.clearTitle();
                    return this;
                }

                /**
                 * <code>string title = 2;</code>
                 */
                public Builder setTitleBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.setTitleBytes(value);
                    return this;
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                @Override
                public List<String>
                getSnippetsList() {
                    return java.util.Collections.unmodifiableList(
                            instance.getSnippetsList());
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                @Override
                public int getSnippetsCount() {
                    return instance.getSnippetsCount();
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                @Override
                public String getSnippets(int index) {
                    return instance.getSnippets(index);
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                @Override
                public com.google.protobuf.ByteString
                getSnippetsBytes(int index) {
                    return instance.getSnippetsBytes(index);
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                public Builder setSnippets(
                        int index, String value) {
                    copyOnWrite();
                    instance.setSnippets(index, value);
                    return this;
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                public Builder addSnippets(
                        String value) {
                    copyOnWrite();
                    instance.addSnippets(value);
                    return this;
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                public Builder addAllSnippets(
                        Iterable<String> values) {
                    copyOnWrite();
                    instance.addAllSnippets(values);
                    return this;
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                public Builder clearSnippets() {
                    copyOnWrite();
                    instance.clearSnippets();
                    return this;
                }

                /**
                 * <code>repeated string snippets = 3;</code>
                 */
                public Builder addSnippetsBytes(
                        com.google.protobuf.ByteString value) {
                    copyOnWrite();
                    instance.addSnippetsBytes(value);
                    return this;
                }

                // @@protoc_insertion_point(builder_scope:Bean2.SearchResponse.Result)
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new Result();
                    }
                    case NEW_BUILDER: {
                        return new Result.Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        Object[] objects = new Object[]{
                                "url_",
                                "title_",
                                "snippets_",
                        };
                        String info =
                                "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000" +
                                        "\u0001\u0208\u0002\u0208\u0003\u021a";
                        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        com.google.protobuf.Parser<Result> parser = PARSER;
                        if (parser == null) {
                            synchronized (Result.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<Result>(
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

            // @@protoc_insertion_point(class_scope:Bean2.SearchResponse.Result)
            private static final Result DEFAULT_INSTANCE;

            static {
                Result defaultInstance = new Result();
                // New instances are implicitly immutable so no need to make
                // immutable.
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(
                        Result.class, defaultInstance);
            }

            public static Result getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<Result> PARSER;

            public static com.google.protobuf.Parser<Result> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public static final int RESULTS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<Result> results_;

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        @Override
        public List<Result> getResultsList() {
            return results_;
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        public List<? extends ResultOrBuilder>
        getResultsOrBuilderList() {
            return results_;
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        @Override
        public int getResultsCount() {
            return results_.size();
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        @Override
        public Result getResults(int index) {
            return results_.get(index);
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        public ResultOrBuilder getResultsOrBuilder(
                int index) {
            return results_.get(index);
        }

        private void ensureResultsIsMutable() {
            Internal.ProtobufList<Result> tmp = results_;
            if (!tmp.isModifiable()) {
                results_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        private void setResults(
                int index, Result value) {
            value.getClass();
            ensureResultsIsMutable();
            results_.set(index, value);
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        private void addResults(Result value) {
            value.getClass();
            ensureResultsIsMutable();
            results_.add(value);
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        private void addResults(
                int index, Result value) {
            value.getClass();
            ensureResultsIsMutable();
            results_.add(index, value);
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        private void addAllResults(
                Iterable<? extends Result> values) {
            ensureResultsIsMutable();
            AbstractMessageLite.addAll(
                    values, results_);
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        private void clearResults() {
            results_ = emptyProtobufList();
        }

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        private void removeResults(int index) {
            ensureResultsIsMutable();
            results_.remove(index);
        }

        public static SearchResponse parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchResponse parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchResponse parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchResponse parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchResponse parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchResponse parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static SearchResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchResponse parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchResponse parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchResponse parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchResponse parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SearchResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre> 嵌套消息 用的是 proto3
         * </pre>
         * <p>
         * Protobuf type {@code Bean2.SearchResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        SearchResponse, Builder> implements
                // @@protoc_insertion_point(builder_implements:Bean2.SearchResponse)
                SearchResponseOrBuilder {
            // Construct using Bean2.SearchResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            @Override
            public List<Result> getResultsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getResultsList());
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            @Override
            public int getResultsCount() {
                return instance.getResultsCount();
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            @Override
            public Result getResults(int index) {
                return instance.getResults(index);
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder setResults(
                    int index, Result value) {
                copyOnWrite();
                instance.setResults(index, value);
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder setResults(
                    int index, Result.Builder builderForValue) {
                copyOnWrite();
                instance.setResults(index,
                        builderForValue.build());
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder addResults(Result value) {
                copyOnWrite();
                instance.addResults(value);
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder addResults(
                    int index, Result value) {
                copyOnWrite();
                instance.addResults(index, value);
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder addResults(
                    Result.Builder builderForValue) {
                copyOnWrite();
                instance.addResults(builderForValue.build());
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder addResults(
                    int index, Result.Builder builderForValue) {
                copyOnWrite();
                instance.addResults(index,
                        builderForValue.build());
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder addAllResults(
                    Iterable<? extends Result> values) {
                copyOnWrite();
                instance.addAllResults(values);
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder clearResults() {
                copyOnWrite();
                instance.clearResults();
                return this;
            }

            /**
             * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
             */
            public Builder removeResults(int index) {
                copyOnWrite();
                instance.removeResults(index);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Bean2.SearchResponse)
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SearchResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "results_",
                            Result.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000" +
                                    "\u0001\u001b";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SearchResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (SearchResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SearchResponse>(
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

        // @@protoc_insertion_point(class_scope:Bean2.SearchResponse)
        private static final SearchResponse DEFAULT_INSTANCE;

        static {
            SearchResponse defaultInstance = new SearchResponse();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SearchResponse.class, defaultInstance);
        }

        public static SearchResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<SearchResponse> PARSER;

        public static com.google.protobuf.Parser<SearchResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final int SEARCHRESPONSE_FIELD_NUMBER = 10;
    private SearchResponse searchResponse_;

    /**
     * <pre>
     * 嵌套消息
     * </pre>
     *
     * <code>.Bean2.SearchResponse searchResponse = 10;</code>
     */
    @Override
    public boolean hasSearchResponse() {
        return searchResponse_ != null;
    }

    /**
     * <pre>
     * 嵌套消息
     * </pre>
     *
     * <code>.Bean2.SearchResponse searchResponse = 10;</code>
     */
    @Override
    public SearchResponse getSearchResponse() {
        return searchResponse_ == null ? SearchResponse.getDefaultInstance() : searchResponse_;
    }

    /**
     * <pre>
     * 嵌套消息
     * </pre>
     *
     * <code>.Bean2.SearchResponse searchResponse = 10;</code>
     */
    private void setSearchResponse(SearchResponse value) {
        value.getClass();
        searchResponse_ = value;

    }

    /**
     * <pre>
     * 嵌套消息
     * </pre>
     *
     * <code>.Bean2.SearchResponse searchResponse = 10;</code>
     */
    private void mergeSearchResponse(SearchResponse value) {
        value.getClass();
        if (searchResponse_ != null &&
                searchResponse_ != SearchResponse.getDefaultInstance()) {
            searchResponse_ =
                    SearchResponse.newBuilder(searchResponse_).mergeFrom(value).buildPartial();
        } else {
            searchResponse_ = value;
        }

    }

    /**
     * <pre>
     * 嵌套消息
     * </pre>
     *
     * <code>.Bean2.SearchResponse searchResponse = 10;</code>
     */
    private void clearSearchResponse() {
        searchResponse_ = null;

    }

    public static final int SEARCHRESULT_FIELD_NUMBER = 11;
    private SearchResponse.Result searchResult_;

    /**
     * <pre>
     * 嵌套消息的类型 支持直接写
     * </pre>
     *
     * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
     */
    @Override
    public boolean hasSearchResult() {
        return searchResult_ != null;
    }

    /**
     * <pre>
     * 嵌套消息的类型 支持直接写
     * </pre>
     *
     * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
     */
    @Override
    public SearchResponse.Result getSearchResult() {
        return searchResult_ == null ? SearchResponse.Result.getDefaultInstance() : searchResult_;
    }

    /**
     * <pre>
     * 嵌套消息的类型 支持直接写
     * </pre>
     *
     * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
     */
    private void setSearchResult(SearchResponse.Result value) {
        value.getClass();
        searchResult_ = value;

    }

    /**
     * <pre>
     * 嵌套消息的类型 支持直接写
     * </pre>
     *
     * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
     */
    private void mergeSearchResult(SearchResponse.Result value) {
        value.getClass();
        if (searchResult_ != null &&
                searchResult_ != SearchResponse.Result.getDefaultInstance()) {
            searchResult_ =
                    SearchResponse.Result.newBuilder(searchResult_).mergeFrom(value).buildPartial();
        } else {
            searchResult_ = value;
        }

    }

    /**
     * <pre>
     * 嵌套消息的类型 支持直接写
     * </pre>
     *
     * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
     */
    private void clearSearchResult() {
        searchResult_ = null;

    }

    public static final int INNER_FIELD_NUMBER = 12;
    private Outer.MiddleAA.Inner inner_;

    /**
     * <pre>
     * 上一级的上一级
     * </pre>
     *
     * <code>.Outer.MiddleAA.Inner inner = 12;</code>
     */
    @Override
    public boolean hasInner() {
        return inner_ != null;
    }

    /**
     * <pre>
     * 上一级的上一级
     * </pre>
     *
     * <code>.Outer.MiddleAA.Inner inner = 12;</code>
     */
    @Override
    public Outer.MiddleAA.Inner getInner() {
        return inner_ == null ? Outer.MiddleAA.Inner.getDefaultInstance() : inner_;
    }

    /**
     * <pre>
     * 上一级的上一级
     * </pre>
     *
     * <code>.Outer.MiddleAA.Inner inner = 12;</code>
     */
    private void setInner(Outer.MiddleAA.Inner value) {
        value.getClass();
        inner_ = value;

    }

    /**
     * <pre>
     * 上一级的上一级
     * </pre>
     *
     * <code>.Outer.MiddleAA.Inner inner = 12;</code>
     */
    private void mergeInner(Outer.MiddleAA.Inner value) {
        value.getClass();
        if (inner_ != null &&
                inner_ != Outer.MiddleAA.Inner.getDefaultInstance()) {
            inner_ =
                    Outer.MiddleAA.Inner.newBuilder(inner_).mergeFrom(value).buildPartial();
        } else {
            inner_ = value;
        }

    }

    /**
     * <pre>
     * 上一级的上一级
     * </pre>
     *
     * <code>.Outer.MiddleAA.Inner inner = 12;</code>
     */
    private void clearInner() {
        inner_ = null;

    }

    /**
     * <code>string one_1 = 13;</code>
     */
    @Override
    public boolean hasOne1() {
        return testOneofCase_ == 13;
    }

    /**
     * <code>string one_1 = 13;</code>
     */
    @Override
    public String getOne1() {
        if (testOneofCase_ == 13) {
            return (String) testOneof_;
        }
        return "";
    }

    /**
     * <code>string one_1 = 13;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getOne1Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
                testOneofCase_ == 13 ? (String) testOneof_ : "");
    }

    /**
     * <code>string one_1 = 13;</code>
     */
    private void setOne1(
            String value) {
        value.getClass();
        testOneofCase_ = 13;
        testOneof_ = value;
    }

    private void clearOne1() {
        if (testOneofCase_ == 13) {
            testOneofCase_ = 0;
            testOneof_ = null;
        }
    }

    /**
     * <code>string one_1 = 13;</code>
     */
    private void setOne1Bytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        testOneof_ = value.toStringUtf8();
        testOneofCase_ = 13;

    }

    /**
     * <code>string one_2 = 14;</code>
     */
    @Override
    public boolean hasOne2() {
        return testOneofCase_ == 14;
    }

    /**
     * <code>string one_2 = 14;</code>
     */
    @Override
    public String getOne2() {
        if (testOneofCase_ == 14) {
            return (String) testOneof_;
        }
        return "";
    }

    /**
     * <code>string one_2 = 14;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getOne2Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
                testOneofCase_ == 14 ? (String) testOneof_ : "");
    }

    /**
     * <code>string one_2 = 14;</code>
     */
    private void setOne2(
            String value) {
        value.getClass();
        testOneofCase_ = 14;
        testOneof_ = value;
    }

    private void clearOne2() {
        if (testOneofCase_ == 14) {
            testOneofCase_ = 0;
            testOneof_ = null;
        }
    }

    /**
     * <code>string one_2 = 14;</code>
     */
    private void setOne2Bytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        testOneof_ = value.toStringUtf8();
        testOneofCase_ = 14;

    }

    /**
     * <code>string one_3 = 15;</code>
     */
    @Override
    public boolean hasOne3() {
        return testOneofCase_ == 15;
    }

    /**
     * <code>string one_3 = 15;</code>
     */
    @Override
    public String getOne3() {
        if (testOneofCase_ == 15) {
            return (String) testOneof_;
        }
        return "";
    }

    /**
     * <code>string one_3 = 15;</code>
     */
    @Override
    public com.google.protobuf.ByteString
    getOne3Bytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(
                testOneofCase_ == 15 ? (String) testOneof_ : "");
    }

    /**
     * <code>string one_3 = 15;</code>
     */
    private void setOne3(
            String value) {
        value.getClass();
        testOneofCase_ = 15;
        testOneof_ = value;
    }

    private void clearOne3() {
        if (testOneofCase_ == 15) {
            testOneofCase_ = 0;
            testOneof_ = null;
        }
    }

    /**
     * <code>string one_3 = 15;</code>
     */
    private void setOne3Bytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        testOneof_ = value.toStringUtf8();
        testOneofCase_ = 15;

    }

    public static Bean2 parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Bean2 parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Bean2 parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Bean2 parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Bean2 parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Bean2 parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Bean2 parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Bean2 parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Bean2 parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Bean2 parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Bean2 parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Bean2 parseFrom(
            CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Bean2 prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre> 包装类
     * </pre>
     * <p>
     * Protobuf type {@code Bean2}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Bean2, Builder> implements
            // @@protoc_insertion_point(builder_implements:Bean2)
            Bean2OrBuilder {
        // Construct using Bean2.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public TestOneofCase getTestOneofCase() {
            return instance.getTestOneofCase();
        }

        public Builder clearTestOneof() {
            copyOnWrite();
            instance.clearTestOneof();
            return this;
        }


        /**
         * <code>int64 id = 1;</code>
         */
        @Override
        public long getId() {
            return instance.getId();
        }

        /**
         * <code>int64 id = 1;</code>
         */
        public Builder setId(long value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        /**
         * <code>int64 id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>string name = 2;</code>
         */
        @Override
        public String getName() {
            return instance.getName();
        }

        /**
         * <code>string name = 2;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>string name = 2;</code>
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        /**
         * <code>string name = 2;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        /**
         * <code>string name = 2;</code>
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>bool enable = 3;</code>
         */
        @Override
        public boolean getEnable() {
            return instance.getEnable();
        }

        /**
         * <code>bool enable = 3;</code>
         */
        public Builder setEnable(boolean value) {
            copyOnWrite();
            instance.setEnable(value);
            return this;
        }

        /**
         * <code>bool enable = 3;</code>
         */
        public Builder clearEnable() {
            copyOnWrite();
            instance.clearEnable();
            return this;
        }

        /**
         * <pre>
         * 普通类型列表
         * </pre>
         *
         * <code>repeated int32 int_list = 5;</code>
         */
        @Override
        public List<Integer>
        getIntListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getIntListList());
        }

        /**
         * <pre>
         * 普通类型列表
         * </pre>
         *
         * <code>repeated int32 int_list = 5;</code>
         */
        @Override
        public int getIntListCount() {
            return instance.getIntListCount();
        }

        /**
         * <pre>
         * 普通类型列表
         * </pre>
         *
         * <code>repeated int32 int_list = 5;</code>
         */
        @Override
        public int getIntList(int index) {
            return instance.getIntList(index);
        }

        /**
         * <pre>
         * 普通类型列表
         * </pre>
         *
         * <code>repeated int32 int_list = 5;</code>
         */
        public Builder setIntList(
                int index, int value) {
            copyOnWrite();
            instance.setIntList(index, value);
            return this;
        }

        /**
         * <pre>
         * 普通类型列表
         * </pre>
         *
         * <code>repeated int32 int_list = 5;</code>
         */
        public Builder addIntList(int value) {
            copyOnWrite();
            instance.addIntList(value);
            return this;
        }

        /**
         * <pre>
         * 普通类型列表
         * </pre>
         *
         * <code>repeated int32 int_list = 5;</code>
         */
        public Builder addAllIntList(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllIntList(values);
            return this;
        }

        /**
         * <pre>
         * 普通类型列表
         * </pre>
         *
         * <code>repeated int32 int_list = 5;</code>
         */
        public Builder clearIntList() {
            copyOnWrite();
            instance.clearIntList();
            return this;
        }


        @Override
        public int getIntMapCount() {
            return instance.getIntMapMap().size();
        }

        @Override
        public boolean containsIntMap(
                String key) {
            key.getClass();
            return instance.getIntMapMap().containsKey(key);
        }

        public Builder clearIntMap() {
            copyOnWrite();
            instance.getMutableIntMapMap().clear();
            return this;
        }

        public Builder removeIntMap(
                String key) {
            key.getClass();
            copyOnWrite();
            instance.getMutableIntMapMap().remove(key);
            return this;
        }

        @Override
        @Deprecated
        public java.util.Map<String, Integer> getIntMap() {
            return getIntMapMap();
        }

        @Override
        public java.util.Map<String, Integer> getIntMapMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getIntMapMap());
        }

        @Override
        public int getIntMapOrDefault(
                String key,
                int defaultValue) {
            key.getClass();
            java.util.Map<String, Integer> map =
                    instance.getIntMapMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public int getIntMapOrThrow(
                String key) {
            key.getClass();
            java.util.Map<String, Integer> map =
                    instance.getIntMapMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putIntMap(
                String key,
                int value) {
            key.getClass();
            copyOnWrite();
            instance.getMutableIntMapMap().put(key, value);
            return this;
        }

        public Builder putAllIntMap(
                java.util.Map<String, Integer> values) {
            copyOnWrite();
            instance.getMutableIntMapMap().putAll(values);
            return this;
        }

        /**
         * <pre>
         * 自定义类型
         * </pre>
         *
         * <code>.g_Entry obj = 7;</code>
         */
        @Override
        public boolean hasObj() {
            return instance.hasObj();
        }

        /**
         * <pre>
         * 自定义类型
         * </pre>
         *
         * <code>.g_Entry obj = 7;</code>
         */
        @Override
        public g_Entry getObj() {
            return instance.getObj();
        }

        /**
         * <pre>
         * 自定义类型
         * </pre>
         *
         * <code>.g_Entry obj = 7;</code>
         */
        public Builder setObj(g_Entry value) {
            copyOnWrite();
            instance.setObj(value);
            return this;
        }

        /**
         * <pre>
         * 自定义类型
         * </pre>
         *
         * <code>.g_Entry obj = 7;</code>
         */
        public Builder setObj(
                g_Entry.Builder builderForValue) {
            copyOnWrite();
            instance.setObj(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 自定义类型
         * </pre>
         *
         * <code>.g_Entry obj = 7;</code>
         */
        public Builder mergeObj(g_Entry value) {
            copyOnWrite();
            instance.mergeObj(value);
            return this;
        }

        /**
         * <pre>
         * 自定义类型
         * </pre>
         *
         * <code>.g_Entry obj = 7;</code>
         */
        public Builder clearObj() {
            copyOnWrite();
            instance.clearObj();
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        @Override
        public List<g_Entry> getObjListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getObjListList());
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        @Override
        public int getObjListCount() {
            return instance.getObjListCount();
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        @Override
        public g_Entry getObjList(int index) {
            return instance.getObjList(index);
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder setObjList(
                int index, g_Entry value) {
            copyOnWrite();
            instance.setObjList(index, value);
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder setObjList(
                int index, g_Entry.Builder builderForValue) {
            copyOnWrite();
            instance.setObjList(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder addObjList(g_Entry value) {
            copyOnWrite();
            instance.addObjList(value);
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder addObjList(
                int index, g_Entry value) {
            copyOnWrite();
            instance.addObjList(index, value);
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder addObjList(
                g_Entry.Builder builderForValue) {
            copyOnWrite();
            instance.addObjList(builderForValue.build());
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder addObjList(
                int index, g_Entry.Builder builderForValue) {
            copyOnWrite();
            instance.addObjList(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder addAllObjList(
                Iterable<? extends g_Entry> values) {
            copyOnWrite();
            instance.addAllObjList(values);
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder clearObjList() {
            copyOnWrite();
            instance.clearObjList();
            return this;
        }

        /**
         * <code>repeated .g_Entry obj_list = 8;</code>
         */
        public Builder removeObjList(int index) {
            copyOnWrite();
            instance.removeObjList(index);
            return this;
        }

        /**
         * <pre>
         * 单独类型
         * </pre>
         *
         * <code>.Bean1 book = 9;</code>
         */
        @Override
        public boolean hasBook() {
            return instance.hasBook();
        }

        /**
         * <pre>
         * 单独类型
         * </pre>
         *
         * <code>.Bean1 book = 9;</code>
         */
        @Override
        public Bean1 getBook() {
            return instance.getBook();
        }

        /**
         * <pre>
         * 单独类型
         * </pre>
         *
         * <code>.Bean1 book = 9;</code>
         */
        public Builder setBook(Bean1 value) {
            copyOnWrite();
            instance.setBook(value);
            return this;
        }

        /**
         * <pre>
         * 单独类型
         * </pre>
         *
         * <code>.Bean1 book = 9;</code>
         */
        public Builder setBook(
                Bean1.Builder builderForValue) {
            copyOnWrite();
            instance.setBook(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 单独类型
         * </pre>
         *
         * <code>.Bean1 book = 9;</code>
         */
        public Builder mergeBook(Bean1 value) {
            copyOnWrite();
            instance.mergeBook(value);
            return this;
        }

        /**
         * <pre>
         * 单独类型
         * </pre>
         *
         * <code>.Bean1 book = 9;</code>
         */
        public Builder clearBook() {
            copyOnWrite();
            instance.clearBook();
            return this;
        }

        /**
         * <pre>
         * 嵌套消息
         * </pre>
         *
         * <code>.Bean2.SearchResponse searchResponse = 10;</code>
         */
        @Override
        public boolean hasSearchResponse() {
            return instance.hasSearchResponse();
        }

        /**
         * <pre>
         * 嵌套消息
         * </pre>
         *
         * <code>.Bean2.SearchResponse searchResponse = 10;</code>
         */
        @Override
        public SearchResponse getSearchResponse() {
            return instance.getSearchResponse();
        }

        /**
         * <pre>
         * 嵌套消息
         * </pre>
         *
         * <code>.Bean2.SearchResponse searchResponse = 10;</code>
         */
        public Builder setSearchResponse(SearchResponse value) {
            copyOnWrite();
            instance.setSearchResponse(value);
            return this;
        }

        /**
         * <pre>
         * 嵌套消息
         * </pre>
         *
         * <code>.Bean2.SearchResponse searchResponse = 10;</code>
         */
        public Builder setSearchResponse(
                SearchResponse.Builder builderForValue) {
            copyOnWrite();
            instance.setSearchResponse(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 嵌套消息
         * </pre>
         *
         * <code>.Bean2.SearchResponse searchResponse = 10;</code>
         */
        public Builder mergeSearchResponse(SearchResponse value) {
            copyOnWrite();
            instance.mergeSearchResponse(value);
            return this;
        }

        /**
         * <pre>
         * 嵌套消息
         * </pre>
         *
         * <code>.Bean2.SearchResponse searchResponse = 10;</code>
         */
        public Builder clearSearchResponse() {
            copyOnWrite();
            instance.clearSearchResponse();
            return this;
        }

        /**
         * <pre>
         * 嵌套消息的类型 支持直接写
         * </pre>
         *
         * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
         */
        @Override
        public boolean hasSearchResult() {
            return instance.hasSearchResult();
        }

        /**
         * <pre>
         * 嵌套消息的类型 支持直接写
         * </pre>
         *
         * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
         */
        @Override
        public SearchResponse.Result getSearchResult() {
            return instance.getSearchResult();
        }

        /**
         * <pre>
         * 嵌套消息的类型 支持直接写
         * </pre>
         *
         * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
         */
        public Builder setSearchResult(SearchResponse.Result value) {
            copyOnWrite();
            instance.setSearchResult(value);
            return this;
        }

        /**
         * <pre>
         * 嵌套消息的类型 支持直接写
         * </pre>
         *
         * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
         */
        public Builder setSearchResult(
                SearchResponse.Result.Builder builderForValue) {
            copyOnWrite();
            instance.setSearchResult(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 嵌套消息的类型 支持直接写
         * </pre>
         *
         * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
         */
        public Builder mergeSearchResult(SearchResponse.Result value) {
            copyOnWrite();
            instance.mergeSearchResult(value);
            return this;
        }

        /**
         * <pre>
         * 嵌套消息的类型 支持直接写
         * </pre>
         *
         * <code>.Bean2.SearchResponse.Result searchResult = 11;</code>
         */
        public Builder clearSearchResult() {
            copyOnWrite();
            instance.clearSearchResult();
            return this;
        }

        /**
         * <pre>
         * 上一级的上一级
         * </pre>
         *
         * <code>.Outer.MiddleAA.Inner inner = 12;</code>
         */
        @Override
        public boolean hasInner() {
            return instance.hasInner();
        }

        /**
         * <pre>
         * 上一级的上一级
         * </pre>
         *
         * <code>.Outer.MiddleAA.Inner inner = 12;</code>
         */
        @Override
        public Outer.MiddleAA.Inner getInner() {
            return instance.getInner();
        }

        /**
         * <pre>
         * 上一级的上一级
         * </pre>
         *
         * <code>.Outer.MiddleAA.Inner inner = 12;</code>
         */
        public Builder setInner(Outer.MiddleAA.Inner value) {
            copyOnWrite();
            instance.setInner(value);
            return this;
        }

        /**
         * <pre>
         * 上一级的上一级
         * </pre>
         *
         * <code>.Outer.MiddleAA.Inner inner = 12;</code>
         */
        public Builder setInner(
                Outer.MiddleAA.Inner.Builder builderForValue) {
            copyOnWrite();
            instance.setInner(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         * 上一级的上一级
         * </pre>
         *
         * <code>.Outer.MiddleAA.Inner inner = 12;</code>
         */
        public Builder mergeInner(Outer.MiddleAA.Inner value) {
            copyOnWrite();
            instance.mergeInner(value);
            return this;
        }

        /**
         * <pre>
         * 上一级的上一级
         * </pre>
         *
         * <code>.Outer.MiddleAA.Inner inner = 12;</code>
         */
        public Builder clearInner() {
            copyOnWrite();
            instance.clearInner();
            return this;
        }

        /**
         * <code>string one_1 = 13;</code>
         */
        @Override
        public boolean hasOne1() {
            return instance.hasOne1();
        }

        /**
         * <code>string one_1 = 13;</code>
         */
        @Override
        public String getOne1() {
            return instance.getOne1();
        }

        /**
         * <code>string one_1 = 13;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getOne1Bytes() {
            return instance.getOne1Bytes();
        }

        /**
         * <code>string one_1 = 13;</code>
         */
        public Builder setOne1(
                String value) {
            copyOnWrite();
            instance.setOne1(value);
            return this;
        }

        /**
         * <code>string one_1 = 13;</code>
         */
        public Builder clearOne1() {
            copyOnWrite();
            instance.clearOne1();
            return this;
        }

        /**
         * <code>string one_1 = 13;</code>
         */
        public Builder setOne1Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setOne1Bytes(value);
            return this;
        }

        /**
         * <code>string one_2 = 14;</code>
         */
        @Override
        public boolean hasOne2() {
            return instance.hasOne2();
        }

        /**
         * <code>string one_2 = 14;</code>
         */
        @Override
        public String getOne2() {
            return instance.getOne2();
        }

        /**
         * <code>string one_2 = 14;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getOne2Bytes() {
            return instance.getOne2Bytes();
        }

        /**
         * <code>string one_2 = 14;</code>
         */
        public Builder setOne2(
                String value) {
            copyOnWrite();
            instance.setOne2(value);
            return this;
        }

        /**
         * <code>string one_2 = 14;</code>
         */
        public Builder clearOne2() {
            copyOnWrite();
            instance.clearOne2();
            return this;
        }

        /**
         * <code>string one_2 = 14;</code>
         */
        public Builder setOne2Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setOne2Bytes(value);
            return this;
        }

        /**
         * <code>string one_3 = 15;</code>
         */
        @Override
        public boolean hasOne3() {
            return instance.hasOne3();
        }

        /**
         * <code>string one_3 = 15;</code>
         */
        @Override
        public String getOne3() {
            return instance.getOne3();
        }

        /**
         * <code>string one_3 = 15;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getOne3Bytes() {
            return instance.getOne3Bytes();
        }

        /**
         * <code>string one_3 = 15;</code>
         */
        public Builder setOne3(
                String value) {
            copyOnWrite();
            instance.setOne3(value);
            return this;
        }

        /**
         * <code>string one_3 = 15;</code>
         */
        public Builder clearOne3() {
            copyOnWrite();
            instance.clearOne3();
            return this;
        }

        /**
         * <code>string one_3 = 15;</code>
         */
        public Builder setOne3Bytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setOne3Bytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:Bean2)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Bean2();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "testOneof_",
                        "testOneofCase_",
                        "id_",
                        "name_",
                        "enable_",
                        "intList_",
                        "intMap_",
                        IntMapDefaultEntryHolder.defaultEntry,
                        "obj_",
                        "objList_",
                        g_Entry.class,
                        "book_",
                        "searchResponse_",
                        "searchResult_",
                        "inner_",
                };
                String info =
                        "\u0000\u000e\u0001\u0000\u0001\u000f\u000e\u0001\u0002\u0000" +
                                "\u0001\u0002\u0002\u0208\u0003\u0007\u0005\'\u00062\u0007\t" +
                                "\b\u001b\t\t\n\t\u000b\t\f\t\r\u023b\u0000\u000e\u023b\u0000" +
                                "\u000f\u023b\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Bean2> parser = PARSER;
                if (parser == null) {
                    synchronized (Bean2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Bean2>(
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

    // @@protoc_insertion_point(class_scope:Bean2)
    private static final Bean2 DEFAULT_INSTANCE;

    static {
        Bean2 defaultInstance = new Bean2();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Bean2.class, defaultInstance);
    }

    public static Bean2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<Bean2> PARSER;

    public static com.google.protobuf.Parser<Bean2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code g_Entry}
     */
    public static final class g_Entry extends
            GeneratedMessageLite<
                    g_Entry, g_Entry.Builder> implements
            // @@protoc_insertion_point(message_implements:g_Entry)
            g_EntryOrBuilder {
        private g_Entry() {
            key_ = "";
        }

        private int bitField0_;
        public static final int KEY_FIELD_NUMBER = 1;
        private String key_;

        /**
         * <code>optional string key = 1;</code>
         */
        public boolean hasKey() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        /**
         * <code>optional string key = 1;</code>
         */
        @Override
        public String getKey() {
            return key_;
        }

        /**
         * <code>optional string key = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getKeyBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(key_);
        }

        /**
         * <code>optional string key = 1;</code>
         */
        private void setKey(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            key_ = value;
        }

        /**
         * <code>optional string key = 1;</code>
         */
        private void clearKey() {
            bitField0_ = (bitField0_ & ~0x00000001);
            key_ = getDefaultInstance().getKey();
        }

        /**
         * <code>optional string key = 1;</code>
         */
        private void setKeyBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            key_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int VALUE_FIELD_NUMBER = 2;
        private int value_;

        /**
         * <code>optional int32 value = 2;</code>
         */
        public boolean hasValue() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <code>optional int32 value = 2;</code>
         */
        @Override
        public int getValue() {
            return value_;
        }

        /**
         * <code>optional int32 value = 2;</code>
         */
        private void setValue(int value) {
            bitField0_ |= 0x00000002;
            value_ = value;
        }

        /**
         * <code>optional int32 value = 2;</code>
         */
        private void clearValue() {
            bitField0_ = (bitField0_ & ~0x00000002);
            value_ = 0;
        }

        public static g_Entry parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static g_Entry parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static g_Entry parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static g_Entry parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static g_Entry parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static g_Entry parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static g_Entry parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static g_Entry parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static g_Entry parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static g_Entry parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static g_Entry parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static g_Entry parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(g_Entry prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code g_Entry}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        g_Entry, Builder> implements
                // @@protoc_insertion_point(builder_implements:g_Entry)
                g_EntryOrBuilder {
            // Construct using Bean2.g_Entry.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>optional string key = 1;</code>
             */
            public boolean hasKey() {
                return instance.hasKey();
            }

            /**
             * <code>optional string key = 1;</code>
             */
            @Override
            public String getKey() {
                return instance.getKey();
            }

            /**
             * <code>optional string key = 1;</code>
             */
            @Override
            public com.google.protobuf.ByteString
            getKeyBytes() {
                return instance.getKeyBytes();
            }

            /**
             * <code>optional string key = 1;</code>
             */
            public Builder setKey(
                    String value) {
                copyOnWrite();
                instance.setKey(value);
                return this;
            }


            /**
             * <code>optional string key = 1;</code>
             */
            public Builder clearKey() {
                copyOnWrite();
                instance.clearKey();
                return this;
            }

            /**
             * <code>optional string key = 1;</code>
             */
            public Builder setKeyBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setKeyBytes(value);
                return this;
            }

            /**
             * <code>optional int32 value = 2;</code>
             */
            public boolean hasValue() {
                return instance.hasValue();
            }

            /**
             * <code>optional int32 value = 2;</code>
             */
            @Override
            public int getValue() {
                return instance.getValue();
            }

            /**
             * <code>optional int32 value = 2;</code>
             */
            public Builder setValue(int value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }

            /**
             * <code>optional int32 value = 2;</code>
             */
            public Builder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:g_Entry)
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new g_Entry();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "bitField0_",
                            "key_",
                            "value_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000" +
                                    "\u0001\u1208\u0000\u0002\u1004\u0001";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<g_Entry> parser = PARSER;
                    if (parser == null) {
                        synchronized (g_Entry.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<g_Entry>(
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

        // @@protoc_insertion_point(class_scope:g_Entry)
        private static final g_Entry DEFAULT_INSTANCE;

        static {
            g_Entry defaultInstance = new g_Entry();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    g_Entry.class, defaultInstance);
        }

        public static g_Entry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<g_Entry> PARSER;

        public static com.google.protobuf.Parser<g_Entry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * <pre> 嵌套类型
     * </pre>
     * <p>
     * Protobuf type {@code Outer}
     */
    public static final class Outer extends
            GeneratedMessageLite<
                    Outer, Outer.Builder> implements
            // @@protoc_insertion_point(message_implements:Outer)
            OuterOrBuilder {
        private Outer() {
        }

        public interface MiddleAAOrBuilder extends
                // @@protoc_insertion_point(interface_extends:Outer.MiddleAA)
                MessageLiteOrBuilder {
        }

        /**
         * <pre> 中间层 嵌套类型
         * </pre>
         * <p>
         * Protobuf type {@code Outer.MiddleAA}
         */
        public static final class MiddleAA extends
                GeneratedMessageLite<
                        MiddleAA, MiddleAA.Builder> implements
                // @@protoc_insertion_point(message_implements:Outer.MiddleAA)
                MiddleAAOrBuilder {
            private MiddleAA() {
            }

            public interface InnerOrBuilder extends
                    // @@protoc_insertion_point(interface_extends:Outer.MiddleAA.Inner)
                    MessageLiteOrBuilder {

                /**
                 * <code>int64 ival = 1;</code>
                 */
                long getIval();

                /**
                 * <code>bool booly = 2;</code>
                 */
                boolean getBooly();
            }

            /**
             * <pre> 内部层 嵌套类型
             * </pre>
             * <p>
             * Protobuf type {@code Outer.MiddleAA.Inner}
             */
            public static final class Inner extends
                    GeneratedMessageLite<
                            Inner, Inner.Builder> implements
                    // @@protoc_insertion_point(message_implements:Outer.MiddleAA.Inner)
                    InnerOrBuilder {
                private Inner() {
                }

                public static final int IVAL_FIELD_NUMBER = 1;
                private long ival_;

                /**
                 * <code>int64 ival = 1;</code>
                 */
                @Override
                public long getIval() {
                    return ival_;
                }

                /**
                 * <code>int64 ival = 1;</code>
                 */
                private void setIval(long value) {
                    ival_ = value;
                }

                /**
                 * <code>int64 ival = 1;</code>
                 */
                private void clearIval() {
                    ival_ = 0L;
                }

                public static final int BOOLY_FIELD_NUMBER = 2;
                private boolean booly_;

                /**
                 * <code>bool booly = 2;</code>
                 */
                @Override
                public boolean getBooly() {
                    return booly_;
                }

                /**
                 * <code>bool booly = 2;</code>
                 */
                private void setBooly(boolean value) {
                    booly_ = value;
                }

                /**
                 * <code>bool booly = 2;</code>
                 */
                private void clearBooly() {
                    booly_ = false;
                }

                public static Inner parseFrom(
                        java.nio.ByteBuffer data)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Inner parseFrom(
                        java.nio.ByteBuffer data,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Inner parseFrom(
                        com.google.protobuf.ByteString data)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Inner parseFrom(
                        com.google.protobuf.ByteString data,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Inner parseFrom(byte[] data)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Inner parseFrom(
                        byte[] data,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
                }

                public static Inner parseFrom(java.io.InputStream input)
                        throws java.io.IOException {
                    return parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Inner parseFrom(
                        java.io.InputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws java.io.IOException {
                    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Inner parseDelimitedFrom(java.io.InputStream input)
                        throws java.io.IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
                }

                public static Inner parseDelimitedFrom(
                        java.io.InputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws java.io.IOException {
                    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Inner parseFrom(
                        com.google.protobuf.CodedInputStream input)
                        throws java.io.IOException {
                    return parseFrom(DEFAULT_INSTANCE, input);
                }

                public static Inner parseFrom(
                        com.google.protobuf.CodedInputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws java.io.IOException {
                    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
                }

                public static Builder newBuilder() {
                    return DEFAULT_INSTANCE.createBuilder();
                }

                public static Builder newBuilder(Inner prototype) {
                    return DEFAULT_INSTANCE.createBuilder(prototype);
                }

                /**
                 * <pre> 内部层 嵌套类型
                 * </pre>
                 * <p>
                 * Protobuf type {@code Outer.MiddleAA.Inner}
                 */
                public static final class Builder extends
                        GeneratedMessageLite.Builder<
                                Inner, Builder> implements
                        // @@protoc_insertion_point(builder_implements:Outer.MiddleAA.Inner)
                        InnerOrBuilder {
                    // Construct using Bean2.Outer.MiddleAA.Inner.newBuilder()
                    private Builder() {
                        super(DEFAULT_INSTANCE);
                    }

                    /**
                     * <code>int64 ival = 1;</code>
                     */
                    @Override
                    public long getIval() {
                        return instance.getIval();
                    }

                    /**
                     * <code>int64 ival = 1;</code>
                     */
                    public Builder setIval(long value) {
                        copyOnWrite();
                        instance.setIval(value);
                        return this;
                    }


                    /**
                     * <code>int64 ival = 1;</code>
                     */
                    public Builder clearIval() {
                        copyOnWrite();
                        instance.clearIval();
                        return this;
                    }

                    /**
                     * <code>bool booly = 2;</code>
                     */
                    @Override
                    public boolean getBooly() {
                        return instance.getBooly();
                    }

                    /**
                     * <code>bool booly = 2;</code>
                     */
                    public Builder setBooly(boolean value) {
                        copyOnWrite();
                        instance.setBooly(value);
                        return this;
                    }

                    /**
                     * <code>bool booly = 2;</code>
                     */
                    public Builder clearBooly() {
                        copyOnWrite();
                        instance.clearBooly();
                        return this;
                    }

                    // @@protoc_insertion_point(builder_scope:Outer.MiddleAA.Inner)
                }

                @Override
                @SuppressWarnings({"unchecked", "fallthrough"})
                protected final Object dynamicMethod(
                        MethodToInvoke method,
                        Object arg0, Object arg1) {
                    switch (method) {
                        case NEW_MUTABLE_INSTANCE: {
                            return new Inner();
                        }
                        case NEW_BUILDER: {
                            return new Builder();
                        }
                        case BUILD_MESSAGE_INFO: {
                            Object[] objects = new Object[]{
                                    "ival_",
                                    "booly_",
                            };
                            String info =
                                    "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000" +
                                            "\u0001\u0002\u0002\u0007";
                            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                        }
                        case GET_DEFAULT_INSTANCE: {
                            return DEFAULT_INSTANCE;
                        }
                        case GET_PARSER: {
                            com.google.protobuf.Parser<Inner> parser = PARSER;
                            if (parser == null) {
                                synchronized (Inner.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser =
                                                new DefaultInstanceBasedParser<Inner>(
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

                // @@protoc_insertion_point(class_scope:Outer.MiddleAA.Inner)
                private static final Inner DEFAULT_INSTANCE;

                static {
                    Inner defaultInstance = new Inner();
                    // New instances are implicitly immutable so no need to make
                    // immutable.
                    DEFAULT_INSTANCE = defaultInstance;
                    GeneratedMessageLite.registerDefaultInstance(
                            Inner.class, defaultInstance);
                }

                public static Inner getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                private static volatile com.google.protobuf.Parser<Inner> PARSER;

                public static com.google.protobuf.Parser<Inner> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }
            }

            public static MiddleAA parseFrom(
                    java.nio.ByteBuffer data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MiddleAA parseFrom(
                    java.nio.ByteBuffer data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MiddleAA parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MiddleAA parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MiddleAA parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }

            public static MiddleAA parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static MiddleAA parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MiddleAA parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MiddleAA parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static MiddleAA parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static MiddleAA parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }

            public static MiddleAA parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.createBuilder();
            }

            public static Builder newBuilder(MiddleAA prototype) {
                return DEFAULT_INSTANCE.createBuilder(prototype);
            }

            /**
             * <pre> 中间层 嵌套类型
             * </pre>
             * <p>
             * Protobuf type {@code Outer.MiddleAA}
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            MiddleAA, Builder> implements
                    // @@protoc_insertion_point(builder_implements:Outer.MiddleAA)
                    MiddleAAOrBuilder {
                // Construct using Bean2.Outer.MiddleAA.newBuilder()
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                // @@protoc_insertion_point(builder_scope:Outer.MiddleAA)
            }

            @Override
            @SuppressWarnings({"unchecked", "fallthrough"})
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        return new MiddleAA();
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    case BUILD_MESSAGE_INFO: {
                        String info =
                                "\u0000\u0000";
                        return newMessageInfo(DEFAULT_INSTANCE, info, null);
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        com.google.protobuf.Parser<MiddleAA> parser = PARSER;
                        if (parser == null) {
                            synchronized (MiddleAA.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser =
                                            new DefaultInstanceBasedParser<MiddleAA>(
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

            // @@protoc_insertion_point(class_scope:Outer.MiddleAA)
            private static final MiddleAA DEFAULT_INSTANCE;

            static {
                MiddleAA defaultInstance = new MiddleAA();
                // New instances are implicitly immutable so no need to make
                // immutable.
                DEFAULT_INSTANCE = defaultInstance;
                GeneratedMessageLite.registerDefaultInstance(
                        MiddleAA.class, defaultInstance);
            }

            public static MiddleAA getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile com.google.protobuf.Parser<MiddleAA> PARSER;

            public static com.google.protobuf.Parser<MiddleAA> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        public static Outer parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Outer parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Outer parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Outer parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Outer parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Outer parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Outer parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Outer parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Outer parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Outer parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Outer parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Outer parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(Outer prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre> 嵌套类型
         * </pre>
         * <p>
         * Protobuf type {@code Outer}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Outer, Builder> implements
                // @@protoc_insertion_point(builder_implements:Outer)
                OuterOrBuilder {
            // Construct using Bean2.Outer.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            // @@protoc_insertion_point(builder_scope:Outer)
        }

        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Outer();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    String info =
                            "\u0000\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, null);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Outer> parser = PARSER;
                    if (parser == null) {
                        synchronized (Outer.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Outer>(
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

        // @@protoc_insertion_point(class_scope:Outer)
        private static final Outer DEFAULT_INSTANCE;

        static {
            Outer defaultInstance = new Outer();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Outer.class, defaultInstance);
        }

        public static Outer getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Outer> PARSER;

        public static com.google.protobuf.Parser<Outer> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * <pre>
     * 编译后内部生成类 嵌套类型
     * </pre>
     * <p>
     * Protobuf enum {@code EnumAllowingAlias}
     */
    public enum EnumAllowingAlias
            implements Internal.EnumLite {
        /**
         * <code>EAA_UNSPECIFIED = 0;</code>
         */
        EAA_UNSPECIFIED(0),
        /**
         * <code>EAA_STARTED = 1;</code>
         */
        EAA_STARTED(1),
        /**
         * <code>EAA_FINISHED = 2;</code>
         */
        EAA_FINISHED(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         * <br> 注释换行
         * 或者代表枚举常数别名
         * </pre>
         *
         * <code>EAA_RUNNING = 1;</code>
         */
        public static final EnumAllowingAlias EAA_RUNNING = EAA_STARTED;
        /**
         * <code>EAA_UNSPECIFIED = 0;</code>
         */
        public static final int EAA_UNSPECIFIED_VALUE = 0;
        /**
         * <code>EAA_STARTED = 1;</code>
         */
        public static final int EAA_STARTED_VALUE = 1;
        /**
         * <code>EAA_FINISHED = 2;</code>
         */
        public static final int EAA_FINISHED_VALUE = 2;
        /**
         * <pre>
         * <br> 注释换行
         * 或者代表枚举常数别名
         * </pre>
         *
         * <code>EAA_RUNNING = 1;</code>
         */
        public static final int EAA_RUNNING_VALUE = 1;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static EnumAllowingAlias valueOf(int value) {
            return forNumber(value);
        }

        public static EnumAllowingAlias forNumber(int value) {
            switch (value) {
                case 0:
                    return EAA_UNSPECIFIED;
                case 1:
                    return EAA_STARTED;
                case 2:
                    return EAA_FINISHED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<EnumAllowingAlias>
        internalGetValueMap() {
            return internalValueMap;
        }

        private static final Internal.EnumLiteMap<
                EnumAllowingAlias> internalValueMap =
                new Internal.EnumLiteMap<EnumAllowingAlias>() {
                    @Override
                    public EnumAllowingAlias findValueByNumber(int number) {
                        return EnumAllowingAlias.forNumber(number);
                    }
                };

        public static Internal.EnumVerifier
        internalGetVerifier() {
            return EnumAllowingAliasVerifier.INSTANCE;
        }

        private static final class EnumAllowingAliasVerifier implements
                Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new EnumAllowingAliasVerifier();

            @Override
            public boolean isInRange(int number) {
                return EnumAllowingAlias.forNumber(number) != null;
            }
        }

        private final int value;

        private EnumAllowingAlias(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:EnumAllowingAlias)
    }

    public interface g_EntryOrBuilder extends
            // @@protoc_insertion_point(interface_extends:g_Entry)
            MessageLiteOrBuilder {

        /**
         * <code>optional string key = 1;</code>
         */
        boolean hasKey();

        /**
         * <code>optional string key = 1;</code>
         */
        String getKey();

        /**
         * <code>optional string key = 1;</code>
         */
        com.google.protobuf.ByteString
        getKeyBytes();

        /**
         * <code>optional int32 value = 2;</code>
         */
        boolean hasValue();

        /**
         * <code>optional int32 value = 2;</code>
         */
        int getValue();
    }

    public interface SearchResponseOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Bean2.SearchResponse)
            MessageLiteOrBuilder {

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        List<SearchResponse.Result>
        getResultsList();

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        SearchResponse.Result getResults(int index);

        /**
         * <code>repeated .Bean2.SearchResponse.Result results = 1;</code>
         */
        int getResultsCount();
    }

    public interface OuterOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Outer)
            MessageLiteOrBuilder {
    }
}
