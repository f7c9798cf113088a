/*
 * ugcVideoShareInfo runs the block on a fresh builder; copy runs it on toBuilder() of an existing
 * message, keeping its list entries and adding new ones after them.
 */
@file:kotlin.jvm.JvmName("UgcVideoShareInfoKtKt")

package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmName("-initializeugcVideoShareInfo")
inline fun ugcVideoShareInfo(block: com.galdeza.data.local.datastore.proto.UgcVideoShareInfoKt.Dsl.() -> kotlin.Unit): UgcVideoShareInfo =
  com.galdeza.data.local.datastore.proto.UgcVideoShareInfoKt.Dsl._create(UgcVideoShareInfo.newBuilder()).apply { block() }._build()

/**
 * Only the returned message holds the block's changes.
 */
@kotlin.jvm.JvmSynthetic
inline fun UgcVideoShareInfo.copy(block: com.galdeza.data.local.datastore.proto.UgcVideoShareInfoKt.Dsl.() -> kotlin.Unit): UgcVideoShareInfo =
  com.galdeza.data.local.datastore.proto.UgcVideoShareInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
