/*
 * Keeps app-wide flags for internet access and Wi-Fi transport, refreshed by a background
 * coroutine that polls every 3 seconds. initNetworkState starts or restarts the poller. The two
 * helpers only read the last polled values, which stay true until the first poll.
 */
package com.galdeza.data.net.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import androidx.core.content.getSystemService

import com.galdeza.core.configInfo

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

// 定时更新网络状态的任务
var updateNetStateJob: Job? = null

// 是否有网络连接
val netConnectState: MutableStateFlow<Boolean> = MutableStateFlow(true)

// 是否是wifi连接，5G为信号网络
val wifiConnectState: MutableStateFlow<Boolean> = MutableStateFlow(true)

fun Context.initNetworkState() {
    // Cancelling the previous job first stops repeated calls from leaving several pollers writing
    // the same flows.
    updateNetStateJob?.cancel()
    updateNetStateJob = GlobalScope.launch {
        if (!isActive) return@launch
        delay(3000)
        while (true) {
            val config = configInfo
            // Connectivity is only queried after the privacy agreement is accepted. Until then,
            // both flags keep their last value.
            if (config?.isPrivacyAgreement == true) {
                val connectivityManager = getSystemService<ConnectivityManager>()
                val net = connectivityManager?.activeNetwork
                val actNet = net?.let { connectivityManager?.getNetworkCapabilities(it) }
                netConnectState.value = actNet?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                wifiConnectState.value = actNet?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            }
            if (!isActive) return@launch
            delay(3000)
        }
    }
}

// 是否连接网络
fun Context.isCurrentlyConnected(): Boolean = netConnectState.value

// 是否是wifi连接，5G为信号网络
fun Context.isWifiConnected(): Boolean = wifiConnectState.value
