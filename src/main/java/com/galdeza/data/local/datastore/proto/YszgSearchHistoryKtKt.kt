/*
 * Builds YszgSearchHistory messages through the generated Dsl: yszgSearchHistory starts from an
 * empty builder, while copy starts from this message's toBuilder(), so fields the block leaves
 * alone keep their values and the receiver itself is not changed.
 */
@file:kotlin.jvm.JvmName("YszgSearchHistoryKtKt")

package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmName("-initializeyszgSearchHistory")
inline fun yszgSearchHistory(block: com.galdeza.data.local.datastore.proto.YszgSearchHistoryKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.YszgSearchHistory =
  com.galdeza.data.local.datastore.proto.YszgSearchHistoryKt.Dsl._create(com.galdeza.data.local.datastore.proto.YszgSearchHistory.newBuilder()).apply { block() }._build()
inline fun com.galdeza.data.local.datastore.proto.YszgSearchHistory.copy(block: com.galdeza.data.local.datastore.proto.YszgSearchHistoryKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.YszgSearchHistory =
  com.galdeza.data.local.datastore.proto.YszgSearchHistoryKt.Dsl._create(this.toBuilder()).apply { block() }._build()
