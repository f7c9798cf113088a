/*
 * Stores the under-age mode flag, password and phone through AppInfoStore, DES-encrypting the
 * password with the configured appKey first.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.data.net.util.DESUtil

suspend fun saveUnderAge(context: Context, enableUnderAgeMode: Boolean?, password: String?, mobile: String?) {
    // A null password stays null and is never encrypted.
    val passwordEncrypted = password?.let {
        val key = NetParamsConfig.instance().config?.appKey ?: ""
        DESUtil.encrypt(it, key)
    }

    return AppInfoStore.save(context, enableUnderAgeMode = enableUnderAgeMode, underAgeModeVerityPassword = passwordEncrypted, underAgeModeVerityPhone = mobile)
}
