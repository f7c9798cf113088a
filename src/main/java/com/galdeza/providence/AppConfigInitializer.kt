/*
 * Starts the app's configuration in androidx.startup, where a single create call sets up AppConfig
 * and the network and web-page hooks. The order of the steps matters, because every later step
 * reads AppConfig's context.
 */
package com.galdeza.providence

import android.content.Context
import androidx.startup.Initializer
import com.galdeza.data.local.datastore.AppStoreInitializer
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.net.config.NetParamsConfig
import com.galdeza.data.net.util.initNetworkState
import com.galdeza.providence.utils.AppHtmlPay
import com.galdeza.providence.utils.AppWebJump
import com.galdeza.webview.interfaces.htmlPay
import com.galdeza.webview.interfaces.webJump

/**
 * Runs at the app's start from androidx.startup's InitializationProvider, before any activity
 * and so before the first request: gives [AppConfig] the application context, makes it the
 * network layer's configuration, starts watching the network state and hands the web pages'
 * bridge the app's payment and the app's pages it opens. Once the privacy terms are accepted, it
 * also starts what the acceptance started (WeChat's registration).
 */
class AppConfigInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // Must come first: initOther, the network configuration and AppConfig's properties all
        // read the context this sets.
        AppConfig.init(context)
        // Reading the privacy flag relies on the stores that dependencies loads before this runs;
        // when the flag is false, the third-party step waits for a later initOther call.
        if (AppInfoStore.privacy_agreement) AppConfig.initOther(context)
        NetParamsConfig.create(AppConfig)
        // Extension on the context that starts feeding the connection state which
        // AppConfig.isCurrentlyConnected reads.
        context.initNetworkState()
        htmlPay = AppHtmlPay()
        webJump = AppWebJump()
    }

    /**
     * AppConfig.userId reads the user store, so the stores load first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(AppStoreInitializer::class.java)
}
