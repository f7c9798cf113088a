package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.checkVerifyCodeForRegistered

/**
 * Thin private wrapper; forwards mobile and code to the repository unchanged.
 */
private suspend fun checkVerifyCodeForRegisteredCall(mobile: String, verificationCode: String) = checkVerifyCodeForRegistered(mobile, verificationCode)
