/*
 * Builds GoodsSearchHistory messages through the Dsl receiver: goodsSearchHistory starts from an
 * empty builder, while copy starts from toBuilder() of an existing message, so unset fields carry
 * over.
 */
package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmName("_initializegoodsSearchHistory")
inline fun goodsSearchHistory(block: com.galdeza.data.local.datastore.proto.GoodsSearchHistoryKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.GoodsSearchHistory =
  com.galdeza.data.local.datastore.proto.GoodsSearchHistoryKt.Dsl._create(com.galdeza.data.local.datastore.proto.GoodsSearchHistory.newBuilder()).apply { block() }._build()
/**
 * The receiver stays unchanged; the block edits a separate builder and a new message is returned.
 */
@kotlin.jvm.JvmSynthetic
inline fun com.galdeza.data.local.datastore.proto.GoodsSearchHistory.copy(block: com.galdeza.data.local.datastore.proto.GoodsSearchHistoryKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.GoodsSearchHistory =
  com.galdeza.data.local.datastore.proto.GoodsSearchHistoryKt.Dsl._create(this.toBuilder()).apply { block() }._build()
