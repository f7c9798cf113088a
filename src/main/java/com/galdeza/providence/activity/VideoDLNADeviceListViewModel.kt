/*
 * Gives the DLNA device picker the Wi-Fi state and device list held by DLNAUtil, and remembers the
 * last chosen device in the default MMKV store. On creation it restores that device into
 * lastDevice. Choosing a device through saveLastDeviceInfo writes it to storage first and then
 * updates the flow.
 */
package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.galdeza.providence.utils.DLNADeviceInfo
import com.galdeza.providence.utils.DLNAUtil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.MutableStateFlow

class VideoDLNADeviceListViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    val isConnectWifi = DLNAUtil.isConnectWifi

    var lastDevice: MutableStateFlow<DLNADeviceInfo?> = MutableStateFlow(null)

    val deviceList = DLNAUtil.deviceList

    init {
        // loadLastDevice never returns null; if nothing was saved, each field is an empty string.
        lastDevice.value = loadLastDevice()
    }

    fun saveLastDeviceInfo(device: DLNADeviceInfo) {
        saveLastDevice(device)
        lastDevice.value = device
    }

    companion object {
        /**
         * These three keys must match the ones read in loadLastDevice, or a saved device comes
         * back empty.
         */
        fun saveLastDevice(device: DLNADeviceInfo) {
            MMKV.defaultMMKV().putString("dlna_service_id", device.id)
            MMKV.defaultMMKV().putString("dlna_service_name", device.name)
            MMKV.defaultMMKV().putString("dlna_device_path", device.path)
        }

        fun loadLastDevice(): DLNADeviceInfo {
            return DLNADeviceInfo(
                MMKV.defaultMMKV().getString("dlna_service_id", "") ?: "",
                MMKV.defaultMMKV().getString("dlna_service_name", "") ?: "",
                MMKV.defaultMMKV().getString("dlna_device_path", "") ?: ""
            )
        }
    }


}
