/*
 * Message pairing a click tag with optional phone, code and country fields, each defaulting to
 * empty.
 */
package com.galdeza.providence.screen

data class SplashClickMsg(val tag: String, val phone: String = "", val verificationCode: String = "", val countryCode: String = "")
