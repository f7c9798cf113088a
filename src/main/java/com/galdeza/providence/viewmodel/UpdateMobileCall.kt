/*
 * Suspend function object that stores the mobile number, country code, verification code and
 * token, then passes them unchanged to updateMobileById when invoked and returns its
 * RepositoryResult.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.bean.Empty
import com.galdeza.providence.repository.updateMobileById

internal class UpdateMobileCall(
    private val mobile: String,
    private val countryCode: String,
    private val verificationCode: String,
    private val token: String?
) : suspend () -> com.galdeza.providence.repository.RepositoryResult<com.galdeza.data.net.bean.Empty> {
    override suspend fun invoke(): com.galdeza.providence.repository.RepositoryResult<Empty> {
        return updateMobileById(mobile, countryCode, verificationCode, token)
    }
}
