package com.galdeza.providence.screen

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Reports network availability changes through [onNetworkChanged].
 * On [onAvailable] the transport type is passed as "WiFi", "Mobile" or "Unknown";
 * on [onLost] an empty type is passed.
 */
class NetworkCallback(
    private val connectivityManager: ConnectivityManager,
    private val onNetworkChanged: (isAvailable: Boolean, networkType: String) -> Unit,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Capabilities may be null, in which case the type falls through to "Unknown".
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        val type = when {
            // Wi-Fi is checked first, so a network with both transports reports "WiFi".
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WiFi"
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "Mobile"
            else -> "Unknown"
        }
        onNetworkChanged(true, type)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        onNetworkChanged(false, "")
    }
}
