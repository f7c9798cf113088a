/*
 * Top-level entry points that run a builder block and return a protobuf message. allIndustry
 * starts from an empty builder, while each copy starts from this.toBuilder(), so untouched fields
 * keep their values and the receiver itself is not modified.
 */
@file:JvmName("AllIndustryKtKt")

package com.galdeza.data.local.datastore.proto

@kotlin.jvm.JvmSynthetic
@kotlin.jvm.JvmName("_initializeallIndustry")
inline fun allIndustry(block: AllIndustryKt.Dsl.() -> kotlin.Unit): AllIndustry =
  AllIndustryKt.Dsl._create(AllIndustry.newBuilder()).apply { block() }._build()
/**
 * In a copy, += on a list appends to the existing entries; call clear first to replace them.
 */
inline fun AllIndustry.copy(block: AllIndustryKt.Dsl.() -> kotlin.Unit): AllIndustry =
  AllIndustryKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun AllIndustry.Industry.copy(block: AllIndustryKt.IndustryKt.Dsl.() -> kotlin.Unit): AllIndustry.Industry =
  AllIndustryKt.IndustryKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun AllIndustry.Industry.SubIndustry.copy(block: AllIndustryKt.IndustryKt.SubIndustryKt.Dsl.() -> kotlin.Unit): AllIndustry.Industry.SubIndustry =
  AllIndustryKt.IndustryKt.SubIndustryKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun AllIndustry.Industry.SubIndustry.NewIdentity.copy(block: AllIndustryKt.IndustryKt.SubIndustryKt.NewIdentityKt.Dsl.() -> kotlin.Unit): AllIndustry.Industry.SubIndustry.NewIdentity =
  AllIndustryKt.IndustryKt.SubIndustryKt.NewIdentityKt.Dsl._create(this.toBuilder()).apply { block() }._build()
