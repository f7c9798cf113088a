/*
 * Helpers that pick out a device's remote identity and render its descriptor URL as a host:port
 * key.
 */
@file:JvmName("WebDLNAViewModelKt")

package com.galdeza.providence.viewmodel

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDeviceIdentity

fun Device<*, *, *>.remoteDeviceIdentity(): RemoteDeviceIdentity? {
    // Returns null for any identity that is not remote, such as a local device.
    return this.identity as? RemoteDeviceIdentity
}


fun RemoteDeviceIdentity.path(): String {
    // With no URL, this gives ":"; for host h with no explicit port, java.net.URL reports -1,
    // which gives "h:-1".
    return "${this.descriptorURL?.host ?: ""}:${this.descriptorURL?.port ?: ""}"
}
