/*
 * Compose DisposableEffect result that unregisters the stored network callback from the given
 * ConnectivityManager when the effect is disposed.
 */
package com.galdeza.providence.screen

import android.net.ConnectivityManager
import androidx.compose.runtime.DisposableEffectResult

internal class NetworkCallbackDisposable(
    private val connectivityManager: ConnectivityManager,
    private val networkCallback: ConnectivityManager.NetworkCallback
) : DisposableEffectResult {
    override fun dispose() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
