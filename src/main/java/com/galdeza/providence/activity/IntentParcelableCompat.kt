/*
 * Chooses the Parcelable extra reader by API level, because the class-checked reader exists only
 * from API 33.
 */
package com.galdeza.providence.activity

import android.content.Intent
import android.os.Build

/**
 * The intent's Parcelable extra of the given class, or null when it is absent: the typed call from
 * Android 13 (TIRAMISU), the untyped one before.
 */
fun <T> getParcelableExtraCompat(intent: Intent, name: String, clazz: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra(name, clazz)
    } else {
        // The older call is deprecated, hence the suppression, and its result is cast to T
        // unchecked.
        @Suppress("DEPRECATION")
        intent.getParcelableExtra(name)
    }
}
