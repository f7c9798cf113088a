/*
 * Holds a phone and country code and, when invoked, returns requestSendVerifyCode's repository
 * result for them.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.requestSendVerifyCode

class SendVerifyCodeRequest(
    private val phone: String,
    private val countryCode: String
) : suspend () -> RepositoryResult<Empty> {
    override suspend fun invoke(): RepositoryResult<Empty> {
        return requestSendVerifyCode(phone, countryCode)
    }
}
