/*
 * Shows a short toast, callable from Java as showToastIn or from Kotlin as a Context extension.
 */
package com.galdeza.ui.widget

import android.content.Context
import android.widget.Toast

object ToastUtil {
    @JvmName("showToastIn")
    fun showToast(context: Context, message: String) = context.showToast(message)

    fun Context.showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
