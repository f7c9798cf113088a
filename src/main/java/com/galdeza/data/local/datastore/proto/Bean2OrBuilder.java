package com.galdeza.data.local.datastore.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;
import java.util.Map;

/**
 * Read view shared by Bean2 and its builder. The has* methods show whether a field is present,
 * because an absent message field reads as its default instance and an absent string reads empty,
 * never null. Indexed getters accept 0 up to the matching count minus one. For intMap,
 * getIntMapOrThrow throws on a missing key, and the deprecated getIntMap returns the same map as
 * getIntMapMap.
 */
public interface Bean2OrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.galdeza.data.local.datastore.proto.Bean2)
    MessageLiteOrBuilder {

  /**
   * @return The id.
   */
  long getId();

  /**
   * @return The name.
   */
  String getName();
  /**
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();

  /**
   * @return The enable.
   */
  boolean getEnable();

  /**
   * <pre>
   * 嵌套消息测试
   * </pre>
   *
   * @return Whether the inner field is set.
   */
  boolean hasInner();
  /**
   * <pre>
   * 嵌套消息测试
   * </pre>
   *
   * @return The inner.
   */
  Bean2.Outer.MiddleAA.Inner getInner();

  /**
   * <pre>
   * 引用 proto
   * </pre>
   *
   * @return Whether the book field is set.
   */
  boolean hasBook();
  /**
   * <pre>
   * 引用 proto
   * </pre>
   *
   * @return The book.
   */
  Bean1 getBook();

  /**
   * @return Whether the obj field is set.
   */
  boolean hasObj();
  /**
   * @return The obj.
   */
  Bean2.g_Entry getObj();

  /**
   * <pre>
   * 数组测试
   * </pre>
   */
  List<Bean2.g_Entry> 
      getObjListList();
  /**
   * <pre>
   * 数组测试
   * </pre>
   */
  Bean2.g_Entry getObjList(int index);
  /**
   * <pre>
   * 数组测试
   * </pre>
   */
  int getObjListCount();

  /**
   * <pre>
   * 数组测试
   * </pre>
   *
   * @return A list containing the intList.
   */
  List<Integer> getIntListList();
  /**
   * <pre>
   * 数组测试
   * </pre>
   *
   * @return The count of intList.
   */
  int getIntListCount();
  /**
   * <pre>
   * 数组测试
   * </pre>
   *
   * @param index The index of the element to return.
   * @return The intList at the given index.
   */
  int getIntList(int index);

  /**
   * <pre>
   * Map 测试
   * </pre>
   */
  int getIntMapCount();
  /**
   * <pre>
   * Map 测试
   * </pre>
   */
  boolean containsIntMap(
      String key);
  /**
   * Use {@link #getIntMapMap()} instead.
   */
  @Deprecated
  Map<String, Integer>
  getIntMap();
  /**
   * <pre>
   * Map 测试
   * </pre>
   */
  Map<String, Integer>
  getIntMapMap();
  /**
   * <pre>
   * Map 测试
   * </pre>
   */

  int getIntMapOrDefault(
      String key,
      int defaultValue);
  /**
   * <pre>
   * Map 测试
   * </pre>
   */

  int getIntMapOrThrow(
      String key);

  /**
   * @return Whether the one1 field is set.
   */
  boolean hasOne1();
  /**
   * @return The one1.
   */
  String getOne1();
  /**
   * @return The bytes for one1.
   */
  ByteString
      getOne1Bytes();

  /**
   * @return Whether the one2 field is set.
   */
  boolean hasOne2();
  /**
   * @return The one2.
   */
  String getOne2();
  /**
   * @return The bytes for one2.
   */
  ByteString
      getOne2Bytes();

  /**
   * @return Whether the one3 field is set.
   */
  boolean hasOne3();
  /**
   * @return The one3.
   */
  String getOne3();
  /**
   * @return The bytes for one3.
   */
  ByteString
      getOne3Bytes();

  /**
   * @return Whether the searchResponse field is set.
   */
  boolean hasSearchResponse();
  /**
   * @return The searchResponse.
   */
  Bean2.SearchResponse getSearchResponse();

  /**
   * @return Whether the searchResult field is set.
   */
  boolean hasSearchResult();
  /**
   * @return The searchResult.
   */
  Bean2.SearchResponse.Result getSearchResult();

  /**
   * Tells which member of the TestOneof group holds a value; setting one member clears the others.
   */
  Bean2.TestOneofCase getTestOneofCase();
}
