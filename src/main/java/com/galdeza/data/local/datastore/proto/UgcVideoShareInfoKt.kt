/*
 * Builds UgcVideoShareInfo messages through a Kotlin block whose only field is the repeated string
 * field list. Dsl wraps a UgcVideoShareInfo builder: _create wraps it, the block edits list
 * through DslList extension functions that forward add, addAll, set and clear to the builder, and
 * _build makes the message. The ListProxy type argument limits those extensions to this field.
 */
package com.galdeza.data.local.datastore.proto

object UgcVideoShareInfoKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: UgcVideoShareInfo.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: UgcVideoShareInfo.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): UgcVideoShareInfo = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class ListProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Because the field is named list, the builder accessor reads getListList; each read wraps
      * the builder's current entries.
      */
     val list: com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getListList()
      )
    /**
     * Appends at the end: starting from ["a"], list += "b" gives ["a", "b"].
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addList")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.add(value: kotlin.String) {
      _builder.addList(value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignList")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllList")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      _builder.addAllList(values)
    }
    /**
     * Taken when the right side is an Iterable, so list += listOf("x", "y") adds both in order; a
     * bare String is not an Iterable and goes to the single-value overload.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllList")
    inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * index must be in 0 until size; with two entries, list[1] = "z" replaces the second.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setList")
    operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.set(index: kotlin.Int, value: kotlin.String) {
      _builder.setList(index, value)
    }
    /**
     * Empties the list, for example before refilling it inside a copy block.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearList")
    fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.clear() {
      _builder.clearList()
    }

  }
}
