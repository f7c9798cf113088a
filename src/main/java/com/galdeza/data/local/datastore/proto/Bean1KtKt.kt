package com.galdeza.data.local.datastore.proto

/**
 * Top level DSL method to allow building an instance of `Bean1`
 * using the Kotlin DSL syntax.
 *
 * @param block A lambda to configure the builder.
 * @return An instance of the message constructed from the builder.
 */
@JvmName("_initializebean1")
inline fun bean1(block: Bean1Kt.Dsl.() -> Unit): Bean1 {
  val builder = Bean1.newBuilder()
  // Fields not set in the block stay at defaults: id 0, name empty.
  return Bean1Kt.Dsl._create(builder).apply { block() }._build()
}

/**
 * Returns a copy of this message, modified by [block].
 */
inline fun Bean1.copy(block: Bean1Kt.Dsl.() -> Unit): Bean1 {
  // Only fields assigned in the block differ from this message; the receiver itself is not
  // altered.
  return Bean1Kt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
