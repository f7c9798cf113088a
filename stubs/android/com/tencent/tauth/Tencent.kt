/*
 * Stand-in for com.tencent.tauth.Tencent of the QQ open SDK, which no registry serves. It shares a
 * link or an image to QQ or QZone by handing a send intent to the QQ app; where QQ is not installed
 * (as on any test device) it reports the error to the listener, as a share that cannot be made.
 */
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

class Tencent private constructor(val appId: String, private val context: Context) {

    fun isQQInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(QQ_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun shareToQQ(activity: Activity, params: Bundle, listener: IUiListener) = send(activity, params, listener)

    fun shareToQzone(activity: Activity, params: Bundle, listener: IUiListener) = send(activity, params, listener)

    private fun send(activity: Activity, params: Bundle, listener: IUiListener) {
        if (!isQQInstalled(activity)) {
            listener.onError(UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null))
            return
        }
        val text = listOfNotNull(params.getString(KEY_TITLE), params.getString(KEY_SUMMARY), params.getString(KEY_URL))
            .filter { it.isNotBlank() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE)
        val image = params.getString(KEY_IMAGE)
        if (text.isEmpty() && !image.isNullOrBlank()) {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(image))
        } else {
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        try {
            activity.startActivity(intent)
            // Success is reported as soon as the intent starts, whereas the SDK reports the result
            // only after QQ sends it back through the activity result.
            listener.onComplete(null)
        } catch (e: Exception) {
            listener.onError(UiError(ERROR_SEND, e.message, null))
        }
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_SUMMARY = "summary"
        const val KEY_URL = "targetUrl"
        const val KEY_IMAGE = "imageUrl"
        private const val QQ_PACKAGE = "com.tencent.mobileqq"
        private const val ERROR_QQ_NOT_INSTALLED = -6
        private const val ERROR_SEND = -1

        fun createInstance(appId: String, context: Context): Tencent = Tencent(appId, context.applicationContext)
    }
}
