package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code com.galdeza.data.local.datastore.proto.OrderSearchHistory}
 */
public final class OrderSearchHistory extends
    GeneratedMessageLite<
        OrderSearchHistory, OrderSearchHistory.Builder> {
  private OrderSearchHistory() {
    list_ = emptyProtobufList();
  }
  public static final int LIST_FIELD_NUMBER = 1;
  private Internal.ProtobufList<String> list_;
  /**
   * <code>repeated string list = 1;</code>
   * @return A list containing the list.
   */
  public List<String>
      getListList() {
    return list_;
  }
  /**
   * <code>repeated string list = 1;</code>
   * @return The count of list.
   */
  public int getListCount() {
    return list_.size();
  }
  /**
   * <code>repeated string list = 1;</code>
   * @param index The index of the element to return.
   * @return The list at the given index.
   */
  public String getList(int index) {
    return list_.get(index);
  }
  /**
   * <code>repeated string list = 1;</code>
   * @param index The index of the value to return.
   * @return The bytes of the list at the given index.
   */
  public ByteString
      getListBytes(int index) {
    return ByteString.copyFromUtf8(
        list_.get(index));
  }
  private void ensureListIsMutable() {
    Internal.ProtobufList<String> tmp = list_;
    if (!tmp.isModifiable()) {
      list_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated string list = 1;</code>
   * @param index The index to set the value at.
   * @param value The list to set.
   */
  private void setList(
      int index, String value) {
    value.getClass();
  ensureListIsMutable();
    list_.set(index, value);
  }
  /**
   * <code>repeated string list = 1;</code>
   * @param value The list to add.
   */
  private void addList(
      String value) {
    value.getClass();
  ensureListIsMutable();
    list_.add(value);
  }
  /**
   * <code>repeated string list = 1;</code>
   * @param values The list to add.
   */
  private void addAllList(
      Iterable<String> values) {
    ensureListIsMutable();
    AbstractMessageLite.addAll(
        values, list_);
  }
  /**
   * <code>repeated string list = 1;</code>
   */
  private void clearList() {
    list_ = emptyProtobufList();
  }
  /**
   * <code>repeated string list = 1;</code>
   * @param value The bytes of the list to add.
   */
  private void addListBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    ensureListIsMutable();
    list_.add(value.toStringUtf8());
  }

  public static OrderSearchHistory parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static OrderSearchHistory parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static OrderSearchHistory parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static OrderSearchHistory parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static OrderSearchHistory parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static OrderSearchHistory parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static OrderSearchHistory parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static OrderSearchHistory parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static OrderSearchHistory parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static OrderSearchHistory parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static OrderSearchHistory parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static OrderSearchHistory parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(OrderSearchHistory prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.galdeza.data.local.datastore.proto.OrderSearchHistory}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          OrderSearchHistory, Builder> {
    // Construct using com.galdeza.data.local.datastore.proto.OrderSearchHistory.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated string list = 1;</code>
     * @return A list containing the list.
     */
    public List<String>
        getListList() {
      return Collections.unmodifiableList(
          instance.getListList());
    }
    /**
     * <code>repeated string list = 1;</code>
     * @return The count of list.
     */
    public int getListCount() {
      return instance.getListCount();
    }/**
     * <code>repeated string list = 1;</code>
     * @param index The index of the element to return.
     * @return The list at the given index.
     */
    public String getList(int index) {
      return instance.getList(index);
    }
    /**
     * <code>repeated string list = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the list at the given index.
     */
    public ByteString
        getListBytes(int index) {
      return instance.getListBytes(index);
    }
    /**
     * <code>repeated string list = 1;</code>
     * @param index The index to set the value at.
     * @param value The list to set.
     * @return This builder for chaining.
     */
    public Builder setList(
        int index, String value) {
      copyOnWrite();
      instance.setList(index, value);
      return this;
    }
    /**
     * <code>repeated string list = 1;</code>
     * @param value The list to add.
     * @return This builder for chaining.
     */
    public Builder addList(
        String value) {
      copyOnWrite();
      instance.addList(value);
      return this;
    }
    /**
     * <code>repeated string list = 1;</code>
     * @param values The list to add.
     * @return This builder for chaining.
     */
    public Builder addAllList(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllList(values);
      return this;
    }
    /**
     * <code>repeated string list = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearList() {
      copyOnWrite();
      instance.clearList();
      return this;
    }
    /**
     * <code>repeated string list = 1;</code>
     * @param value The bytes of the list to add.
     * @return This builder for chaining.
     */
    public Builder addListBytes(
        ByteString value) {
      copyOnWrite();
      instance.addListBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.galdeza.data.local.datastore.proto.OrderSearchHistory)
  }
  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new OrderSearchHistory();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "list_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<OrderSearchHistory> parser = PARSER;
        if (parser == null) {
          synchronized (OrderSearchHistory.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<OrderSearchHistory>(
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


  // @@protoc_insertion_point(class_scope:com.galdeza.data.local.datastore.proto.OrderSearchHistory)
  private static final OrderSearchHistory DEFAULT_INSTANCE;
  static {
    OrderSearchHistory defaultInstance = new OrderSearchHistory();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      OrderSearchHistory.class, defaultInstance);
  }

  public static OrderSearchHistory getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<OrderSearchHistory> PARSER;

  public static Parser<OrderSearchHistory> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
