package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.checkVerifyCodeForRegistered

/**
 * Thin wrapper; forwards mobile and code to the repository unchanged.
 */
internal suspend fun checkVerifyCodeForRegisteredCall(mobile: String, verificationCode: String) = checkVerifyCodeForRegistered(mobile, verificationCode)
