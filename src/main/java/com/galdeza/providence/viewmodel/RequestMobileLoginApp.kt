/*
 * Hands the token to getMobileAndLoginApp and returns its result unchanged.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.getMobileAndLoginApp

internal suspend fun requestMobileLoginApp(token: String) = getMobileAndLoginApp(token)
