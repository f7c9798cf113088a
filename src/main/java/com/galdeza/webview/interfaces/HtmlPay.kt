package com.galdeza.webview.interfaces

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

/**
 * WebView跳转支付相关接口，用于内部实现
 */
var htmlPay: HtmlPay? = null

/**
 * Global hook, null until an implementation is assigned, so callers must handle a missing
 * implementation before starting either payment flow.
 */
interface HtmlPay {
    /**
     * 计费购买
     * @param launch 跳转页面所需，由编写的ComposeAct实现
     * @param context 上下文
     * @param jsonArgs js交互传递参数
     */
    fun jumpToHtmlPay(launch: ManagedActivityResultLauncher<Intent, ActivityResult>, context: Context, jsonArgs: String?)
    /**
     * 支付购买
     * @param launch 跳转页面所需，由编写的ComposeAct实现
     * @param context 上下文
     * @param orderNo 支付所需订单号
     */
    fun jumpToHtmlShopPay(launch: ManagedActivityResultLauncher<Intent, ActivityResult>, context: Context, orderNo: String?)
}
