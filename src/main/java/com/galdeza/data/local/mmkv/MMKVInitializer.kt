/*
 * Runs MMKV.initialize through Jetpack App Startup with no prerequisite initializers; the returned
 * string is MMKV's root directory.
 */
package com.galdeza.data.local.mmkv

import android.content.Context
import androidx.startup.Initializer
import com.tencent.mmkv.MMKV

class MMKVInitializer : Initializer<String> {

    // 表示不依赖其他 Initializer
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): String {
        return MMKV.initialize(context)
    }

}
