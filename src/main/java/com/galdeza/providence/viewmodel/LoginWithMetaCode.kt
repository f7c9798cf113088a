/*
 * Passes phone, verification code and country code unchanged to the repository's code-login
 * request.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.requestLoginInMetaCode

suspend fun loginWithMetaCode(
    phone: String,
    verificationCode: String,
    countryCode: String,
) = requestLoginInMetaCode(
    phone,
    verificationCode,
    countryCode,
)
