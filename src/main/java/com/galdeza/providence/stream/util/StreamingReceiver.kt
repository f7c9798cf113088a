/*
 * Turns system broadcasts into stream-page events, pushing each through an observable's singleton.
 * A connectivity change becomes a network status on StreamingNetworkObservable, and a phone-state
 * change becomes a call state on StreamingPhoneStateObservable. Any other action is ignored.
 */
package com.galdeza.providence.stream.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.galdeza.providence.stream.observable.StreamingNetworkObservable
import com.galdeza.providence.stream.observable.StreamingPhoneStateObservable

/**
 * 网络切换、来电状态广播，转给直播页面的观察者
 */
class StreamingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ConnectivityManager.CONNECTIVITY_ACTION -> {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = cm.activeNetworkInfo
                StreamingNetworkObservable.getInstance().netStatus(
                    when {
                        // No active network, or one that is not connected, reports disconnect.
                        // Wi-Fi reports Wi-Fi, and every other connected type, not only cellular,
                        // reports mobile.
                        info == null || !info.isConnected -> StreamingNetworkObservable.NET_STATUS_DISCONNECT
                        info.type == ConnectivityManager.TYPE_WIFI -> StreamingNetworkObservable.NET_STATUS_WIFI
                        else -> StreamingNetworkObservable.NET_STATUS_MOBILE
                    }
                )
            }
            TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                // Only the idle state maps to idle; off-hook, ringing and a missing state extra
                // all report ringing.
                StreamingPhoneStateObservable.getInstance().phoneState(
                    if (TelephonyManager.EXTRA_STATE_IDLE == state) StreamingPhoneStateObservable.PHONE_STATE_IDLE
                    else StreamingPhoneStateObservable.PHONE_STATE_RINGING
                )
            }
        }
    }
}
