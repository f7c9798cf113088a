/*
 * Callbacks for renderers appearing and disappearing; both default to doing nothing.
 */
package com.galdeza.providence.dlna.dmc

import org.fourthline.cling.model.meta.Device

/**
 * 投屏设备的发现与移除
 */
interface OnDeviceRegistryListener {
    fun onDeviceAdded(device: Device<*, *, *>) {}

    fun onDeviceRemoved(device: Device<*, *, *>) {}
}
