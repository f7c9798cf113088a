/*
 * Waits 800 ms, then requests a verification code for an unregistered phone with its country code
 * and returns that result unchanged.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.sendVerifyCodeForUnRegistered
import kotlinx.coroutines.delay

suspend fun sendVerifyCodeAfterDelay(phone: String, countryCode: String): RepositoryResult<Empty> {
    delay(800)
    return sendVerifyCodeForUnRegistered(phone, countryCode)
}
