/*
 * Forwards result-finishing and back navigation from a fragment to its host activity; each call
 * does nothing while the fragment has no activity.
 */
package com.galdeza.core.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import com.galdeza.core.activity.finishResult

/**
 * 扩展方法: 设置结果并关闭所在界面
 */
fun Fragment.finishResult(code: Int, params: Intent.() -> Unit) {
    activity?.finishResult(code, params)
}

/**
 * 扩展方法: 设置结果并关闭所在界面
 */
fun Fragment.finishResult(code: Int, data: Intent) {
    activity?.finishResult(code, data)
}

/**
 * 扩展方法: 用于返回
 */
fun Fragment.goBack() {
    activity?.onBackPressedDispatcher?.onBackPressed()
}
