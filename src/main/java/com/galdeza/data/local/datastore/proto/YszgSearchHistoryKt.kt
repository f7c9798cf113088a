package com.galdeza.data.local.datastore.proto

/**
 * Kotlin DSL over the YszgSearchHistory builder; every call below mutates the wrapped builder
 * directly, so a Dsl must not outlive the build it belongs to.
 */
object YszgSearchHistoryKt {
  class Dsl private constructor(
      private val _builder: com.galdeza.data.local.datastore.proto.YszgSearchHistory.Builder
  ) {
      companion object {
          /**
           * Entry point for the top-level builders; the constructor stays private so each Dsl
           * wraps exactly one fresh or copied builder.
           */
          fun _create(builder: com.galdeza.data.local.datastore.proto.YszgSearchHistory.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds from the current builder state; later DSL calls on the same builder would change
       * the next build, not this result.
       */
      @kotlin.jvm.JvmSynthetic
      fun _build(): com.galdeza.data.local.datastore.proto.YszgSearchHistory = _builder.build()

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      class ListProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
       /**
        * A new DslList wrapper is made on each read, over the builder's current list, so it
        * reflects every change made since.
        */
       val list: com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getListList()
        )
      /**
       * Adds an element to the field `list`
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addList")
      fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.add(value: kotlin.String) {
        // Appends to the end, keeping insertion order; duplicates are not removed here.
        _builder.addList(value)
      }
      /**
       * Assigns all of the elements of a collection to the field `list`.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllList")
      fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
        // Appends every element of the iterable after the existing ones, rather than replacing
        // them.
        _builder.addAllList(values)
      }
      /**
       * An operator overload for adding an element to a `list`.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignList")
      @Suppress("NOTHING_TO_INLINE")
      inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.plusAssign(value: kotlin.String) {
        add(value)
      }
      /**
       * An operator overload for adding a collection of elements to a `list`.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllList")
      @Suppress("NOTHING_TO_INLINE")
      inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
        addAll(values)
      }
      /**
       * Sets the element at the given index of a `list`.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setList")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.set(index: kotlin.Int, value: kotlin.String) {
        // The index must already exist in the list; this replaces an element and never grows the
        // list.
        _builder.setList(index, value)
      }
      /**
       * Clears the values of the `list` field.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearList")
      fun com.google.protobuf.kotlin.DslList<kotlin.String, ListProxy>.clear() {
        _builder.clearList()
      }
  }
}
