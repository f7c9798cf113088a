/*
 * Waits 800 ms, then requests a verification code for a registered phone and returns that
 * repository result unchanged.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.sendVerifyCodeForRegistered
import kotlinx.coroutines.delay

suspend fun sendRegisterVerifyCodeAfterDelay(phone: String): RepositoryResult<Unit> {
    // If the coroutine is cancelled during this delay, no request is sent.
    delay(800)
    return sendVerifyCodeForRegistered(phone)
}
