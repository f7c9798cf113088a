package com.galdeza.providence

import android.content.Context
import androidx.startup.Initializer
import com.galdeza.data.local.datastore.AppStoreInitializer
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.data.net.util.initNetworkState
import com.galdeza.providence.utils.AppHtmlPay
import com.galdeza.webview.interfaces.htmlPay

/**
 * Runs at the app's start from androidx.startup's InitializationProvider, before any activity
 * and so before the first request: gives [AppConfig] the application context, makes it the
 * network layer's configuration, starts watching the network state and hands the web pages'
 * bridge the app's payment.
 */
class AppConfigInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        AppConfig.init(context)
        NetParamsConfig.create(AppConfig)
        context.initNetworkState()
        htmlPay = AppHtmlPay()
    }

    /**
     * AppConfig.userId reads the user store, so the stores load first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(AppStoreInitializer::class.java)
}
