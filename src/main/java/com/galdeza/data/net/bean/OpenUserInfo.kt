/*
 * Describes one user's profile, contact details, token and several linked account ids as a
 * serializable record of optional strings.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any key still decodes, leaving that
 * field null.
 */
@Serializable
data class OpenUserInfo(
        val uid: String? = null,
        val mobile: String? = null,
        val nickName: String? = null,
        val faceUrl: String? = null,
        val bigFaceUrl: String? = null,
        val gender: String? = null,
        val birthday: String? = null,
        val location: String? = null,
        val countryCode: String? = null,
        val extInfo: String? = null,
        val email: String? = null,
        val token: String? = null,
        val hUid: String? = null,
        val qqUid: String? = null,
        val renrenUid: String? = null,
        val sinaUid: String? = null,
        val wxUid: String? = null
)
