/*
 * Ends a Compose effect by unregistering the network callback from the ConnectivityManager, so the
 * callback stops receiving network changes after disposal.
 */
package com.galdeza.providence.activity

import android.net.ConnectivityManager
import androidx.compose.runtime.DisposableEffectResult
import com.galdeza.providence.screen.NetworkCallback

class NetworkCallbackDisposable(
    private val connectivityManager: ConnectivityManager,
    private val networkCallback: NetworkCallback
) : DisposableEffectResult {
    override fun dispose() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
