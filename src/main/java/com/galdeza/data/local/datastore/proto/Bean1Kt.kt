/*
 * Wraps a Bean1 builder in a Kotlin DSL so a lambda can read, set and clear the id and name
 * fields. The inline bean1 and copy functions create it through _create, run their block against
 * it, then call _build to produce the immutable message.
 */
package com.galdeza.data.local.datastore.proto

/**
 * Protobuf type `Bean1`
 */
object Bean1Kt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.galdeza.data.local.datastore.proto.Bean1.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline bean1 and copy functions call this internal factory
       * after their bodies are inlined into callers.
       */
      @kotlin.PublishedApi
      internal fun _create(builder: com.galdeza.data.local.datastore.proto.Bean1.Builder): Dsl = Dsl(builder)
    }

    @kotlin.PublishedApi
    internal fun _build(): com.galdeza.data.local.datastore.proto.Bean1 = _builder.build()

    /**
     * `int64 id`
     */
    var id: kotlin.Long
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    /**
     * `int64 id`
     */
    fun clearId() {
      // Resets id to the proto3 int64 default of 0, so a later read returns 0.
      _builder.clearId()
    }

    /**
     * `string name`
     */
    var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    /**
     * `string name`
     */
    fun clearName() {
      _builder.clearName()
    }
  }
}
