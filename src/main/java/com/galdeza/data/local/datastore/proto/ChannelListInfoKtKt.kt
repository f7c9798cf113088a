/*
 * Entry points for the DSL. channelListInfo starts from an empty builder, while each copy starts
 * from toBuilder of an existing message. The receiver of copy stays unchanged, and only the fields
 * changed in the block differ in the result.
 */
@file:JvmName("ChannelListInfoKtKt")

package com.galdeza.data.local.datastore.proto

/**
 * The leading dash in this JVM name keeps Java source from calling it.
 */
@kotlin.jvm.JvmName("-initializechannelListInfo")
public inline fun channelListInfo(block: com.galdeza.data.local.datastore.proto.ChannelListInfoKt.Dsl.() -> kotlin.Unit):
    com.galdeza.data.local.datastore.proto.ChannelListInfo =
  com.galdeza.data.local.datastore.proto.ChannelListInfoKt.Dsl._create(com.galdeza.data.local.datastore.proto.ChannelListInfo.newBuilder()).apply { block() }._build()

/**
 * For example, info.copy { channelList.clear() } returns a message with no channels, while info
 * still holds its entries.
 */
public inline fun ChannelListInfo.copy(block: com.galdeza.data.local.datastore.proto.ChannelListInfoKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.ChannelListInfo =
  com.galdeza.data.local.datastore.proto.ChannelListInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo.copy(block: com.galdeza.data.local.datastore.proto.ChannelListInfoKt.ChannelInfoKt.Dsl.() -> kotlin.Unit): com.galdeza.data.local.datastore.proto.ChannelListInfo.ChannelInfo =
  com.galdeza.data.local.datastore.proto.ChannelListInfoKt.ChannelInfoKt.Dsl._create(this.toBuilder()).apply { block() }._build()
