/*
 * Top-level entry points for the DSL, compiled into a Java class named by `@file:JvmName`. One
 * builds a new list from an empty builder. The two `copy` functions start from `toBuilder()` of an
 * existing message, run the block on it and build a new message, leaving the original unchanged.
 */
@file:JvmName("UserAuthedIdentityListKtKt")

package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmSynthetic
public inline fun _initializeuserAuthedIdentityList(block: com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.Dsl.() -> Unit): com.galdeza.data.local.datastore.proto.UserAuthedIdentityList =
  com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.Dsl._create(com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.newBuilder()).apply { block() }._build()
/**
 * Example: on a list with two identities, `copy { userAuthedIdentity += x }` returns a list with
 * three, while the receiver still has two.
 */
@kotlin.jvm.JvmSynthetic
public inline fun UserAuthedIdentityList.copy(block: com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.Dsl.() -> Unit): com.galdeza.data.local.datastore.proto.UserAuthedIdentityList =
  com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies one identity with only the fields the block changes; for example, `copy { name = "B" }`
 * keeps every other field as it was.
 */
@kotlin.jvm.JvmSynthetic
public inline fun UserAuthedIdentityList.UserAuthedIdentity.copy(block: com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.UserAuthedIdentityKt.Dsl.() -> Unit): com.galdeza.data.local.datastore.proto.UserAuthedIdentityList.UserAuthedIdentity =
  com.galdeza.data.local.datastore.proto.UserAuthedIdentityListKt.UserAuthedIdentityKt.Dsl._create(this.toBuilder()).apply { block() }._build()
