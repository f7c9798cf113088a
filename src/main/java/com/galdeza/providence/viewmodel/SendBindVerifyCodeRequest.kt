/*
 * Wraps a send-verify-code request for one phone and country code as a no-argument suspend
 * function, returning the repository result unchanged.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.requestSendVerifyCode

class SendBindVerifyCodeRequest(
    private val phone: String,
    private val countryCode: String
) : suspend () -> RepositoryResult<Empty> {
    override suspend fun invoke(): RepositoryResult<Empty> {
        return requestSendVerifyCode(phone, countryCode)
    }
}
