package com.galdeza.data.local.datastore.proto

/**
 * Kotlin DSL over the protobuf builder for GoodsSearchHistory; each Dsl wraps one builder and
 * every edit goes straight into it.
 */
object GoodsSearchHistoryKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.GoodsSearchHistory.Builder
  ) {
    /**
     * The constructor is private, so instances come only from _create, which the inline builder
     * functions call from outside the class.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.GoodsSearchHistory.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called once after the block runs; edits made after this point do not reach the returned
     * message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.GoodsSearchHistory = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class ListProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
     * `repeated string list`
     */
     val list: com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>
      /**
       * Each read wraps the builder's current list, so it reflects edits already made in the same
       * block.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getListList()
      )
    /**
     * `repeated string list`
     * @param value The list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addList")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.add(value: kotlin.String) {
      // The extension receiver is only a type tag; the value goes into the builder, not into the
      // DslList.
      _builder.addList(value)
    }
    /**
     * `repeated string list`
     * @param value The list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignList")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.plusAssign(value: kotlin.String) {
      // Same as add; lets callers write list += value.
      add(value)
    }
    /**
     * `repeated string list`
     * @param values The list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllList")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends after existing entries; an empty iterable leaves the list as it is.
      _builder.addAllList(values)
    }
    /**
     * `repeated string list`
     * @param values The list to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllList")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      // Same as addAll; lets callers write list += values.
      addAll(values)
    }
    /**
     * `repeated string list`
     * @param index The index to set the value at.
     * @param value The list to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setList")
    operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces in place; the index must already exist in the list.
      _builder.setList(index, value)
    }
    /**
     * `repeated string list`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearList")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.clear() {
      // Empties the field only; other fields of the builder are kept.
      _builder.clearList()
    }

  }
}
