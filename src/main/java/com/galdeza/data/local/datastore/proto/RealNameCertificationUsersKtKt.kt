/*
 * Top-level entry points that run a caller's block against a RealNameCertificationUsersKt Dsl.
 * realNameCertificationUsers starts from an empty builder, while each copy starts from toBuilder()
 * of an existing message, so fields the block leaves alone carry over. Each wraps its builder with
 * _create, applies the block, then calls _build.
 */
@file:kotlin.jvm.JvmName("RealNameCertificationUsersKtKt")

package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmName("-initializerealNameCertificationUsers")
inline fun realNameCertificationUsers(block: com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.Dsl.() -> kotlin.Unit): RealNameCertificationUsers =
  com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.Dsl._create(RealNameCertificationUsers.newBuilder()).apply { block() }._build()

/**
 * The receiver stays as it was: copying a message with two verifyUsers and adding one returns
 * three, while the original still has two.
 */
@kotlin.jvm.JvmSynthetic
inline fun RealNameCertificationUsers.copy(block: com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.Dsl.() -> kotlin.Unit): RealNameCertificationUsers =
  com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun RealNameCertificationUsers.RealNameCertificationUser.copy(block: com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.RealNameCertificationUserKt.Dsl.() -> kotlin.Unit): RealNameCertificationUsers.RealNameCertificationUser =
  com.galdeza.data.local.datastore.proto.RealNameCertificationUsersKt.RealNameCertificationUserKt.Dsl._create(this.toBuilder()).apply { block() }._build()
