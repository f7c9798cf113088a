/*
 * Lazily opens one encrypted, multi-process MMKV store and returns that same instance from
 * instance() or the Context.mmkv extension.
 */
package com.galdeza.data.local.mmkv

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * @param password 秘钥
 * @param name mmkv文件实例名称
 */
internal object AppDataMMKV {

    private const val name = "mmkv-app"
    private const val password = "YOUR_MMKV_CRYPT_KEY"

    @Volatile
    private var instance: MMKV? = null

    /**
     * The second null check inside the lock keeps racing threads from opening the store twice.
     */
    private fun getInstance(): MMKV = instance ?: synchronized(this) {
        instance ?: MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE, password).also {
            instance = it
        }
    }

    val Context.mmkv: MMKV get() = getInstance()
    fun instance(): MMKV = getInstance()
}
