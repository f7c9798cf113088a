package com.galdeza.data.local.datastore.proto

/**
 * Top level DSL method to allow building an instance of `Bean2`
 * using the Kotlin DSL syntax.
 *
 * @param block A lambda to configure the builder.
 * @return An instance of the message constructed from the builder.
 */
@JvmName("_initializebean2")
inline fun bean2(block: Bean2Kt.Dsl.() -> Unit): Bean2 {
  val builder = Bean2.newBuilder()
  return Bean2Kt.Dsl._create(builder).apply { block() }._build()
}

/**
 * Returns a copy of this message, modified by [block].
 */
inline fun Bean2.copy(block: Bean2Kt.Dsl.() -> Unit): Bean2 {
  // Nested messages are carried over from this message unless the block replaces or clears them.
  return Bean2Kt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
/**
 * Protobuf type `g_Entry`
 */
inline fun Bean2.g_Entry.copy(block: Bean2Kt.g_EntryKt.Dsl.() -> Unit): Bean2.g_Entry {
  return Bean2Kt.g_EntryKt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
/**
 * Protobuf type `SearchResponse`
 */
inline fun Bean2.SearchResponse.copy(block: Bean2Kt.SearchResponseKt.Dsl.() -> Unit): Bean2.SearchResponse {
  return Bean2Kt.SearchResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
/**
 * Protobuf type `Result`
 */
inline fun Bean2.SearchResponse.Result.copy(block: Bean2Kt.SearchResponseKt.ResultKt.Dsl.() -> Unit): Bean2.SearchResponse.Result {
  return Bean2Kt.SearchResponseKt.ResultKt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
/**
 * Protobuf type `Outer`
 */
inline fun Bean2.Outer.copy(block: Bean2Kt.OuterKt.Dsl.() -> Unit): Bean2.Outer {
  return Bean2Kt.OuterKt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
/**
 * Protobuf type `Outer.MiddleAA`
 */
inline fun Bean2.Outer.MiddleAA.copy(block: Bean2Kt.OuterKt.MiddleAAKt.Dsl.() -> Unit): Bean2.Outer.MiddleAA {
  return Bean2Kt.OuterKt.MiddleAAKt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
/**
 * Protobuf type `Inner`
 */
inline fun Bean2.Outer.MiddleAA.Inner.copy(block: Bean2Kt.OuterKt.MiddleAAKt.InnerKt.Dsl.() -> Unit): Bean2.Outer.MiddleAA.Inner {
  return Bean2Kt.OuterKt.MiddleAAKt.InnerKt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
/**
 * A message field that is not set still returns a default instance, so the has check is what tells
 * absent from empty; these getters return null only when absent.
 */
val Bean2OrBuilder.objOrNull: Bean2.g_Entry?
  get() = if (hasObj()) obj else null
val Bean2OrBuilder.bookOrNull: Bean1?
  get() = if (hasBook()) book else null
val Bean2OrBuilder.searchResponseOrNull: Bean2.SearchResponse?
  get() = if (hasSearchResponse()) searchResponse else null
val Bean2OrBuilder.searchResultOrNull: Bean2.SearchResponse.Result?
  get() = if (hasSearchResult()) searchResult else null
/**
 * Uses hasInner, not a comparison with the default instance, so an explicitly set but empty Inner
 * is returned rather than null.
 */
val Bean2OrBuilder.innerOrNull: Bean2.Outer.MiddleAA.Inner?
  get() = if (hasInner()) inner else null
