package com.galdeza.data.local.datastore.proto

/**
 * Top level DSL method to allow building an instance of `AppInfo`
 * using the Kotlin DSL syntax.
 *
 * @param block A lambda to configure the builder.
 * @return An instance of the message constructed from the builder.
 */
@JvmName("_initializeappInfo")
inline fun appInfo(block: AppInfoKt.Dsl.() -> Unit): AppInfo {
  // A fresh builder starts with every field at its protobuf default, so fields the block leaves
  // unset read as zero, empty or absent.
  val builder = AppInfo.newBuilder()
  return AppInfoKt.Dsl._create(builder).apply { block() }._build()
}

/**
 * Returns a copy of this message, modified by [block].
 */
inline fun AppInfo.copy(block: AppInfoKt.Dsl.() -> Unit): AppInfo {
  // Starts from this message's builder, so fields the block does not touch keep their current
  // values and the original message is not changed.
  return AppInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
}
