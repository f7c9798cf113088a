/*
 * Creates an OrderSearchHistory from an empty builder, or a modified copy of an existing one, by
 * applying the block to a Dsl.
 */
@file:JvmName("OrderSearchHistoryKtKt")

package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmName("-initializeorderSearchHistory")
inline fun orderSearchHistory(block: OrderSearchHistoryKt.Dsl.() -> Unit): OrderSearchHistory =
  OrderSearchHistoryKt.Dsl._create(OrderSearchHistory.newBuilder()).apply { block() }._build()

inline fun OrderSearchHistory.copy(block: OrderSearchHistoryKt.Dsl.() -> Unit): OrderSearchHistory =
  OrderSearchHistoryKt.Dsl._create(this.toBuilder()).apply { block() }._build()
