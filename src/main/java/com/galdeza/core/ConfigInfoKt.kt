/*
 * A global, mutable ConfigInfo that stays null until something assigns it.
 */
@file:JvmName("ConfigInfoKt")

package com.galdeza.core

var configInfo: ConfigInfo? = null
