package com.galdeza.ui.widget

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun Context.showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    @JvmName("showToastIn")
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
