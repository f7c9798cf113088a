package com.galdeza.providence.utils

import com.galdeza.providence.viewmodel.path
import com.galdeza.providence.viewmodel.remoteDeviceIdentity
import org.fourthline.cling.model.meta.Device

fun Device<*, *, *>.toDLNADeviceInfo(): DLNADeviceInfo {
    return DLNADeviceInfo(
        this.identity.udn.identifierString,
        this.details.friendlyName,
        remoteDeviceIdentity(this)?.path() ?: ""
    )
}

fun DLNADeviceInfo.isEqual(obj: DLNADeviceInfo): Boolean {
    return this.id == obj.id && this.name == obj.name && this.path == obj.path
}

fun DLNADeviceInfo.isEqual(obj: Device<*, *, *>): Boolean {
    return this.id == obj.identity.udn.identifierString &&
            this.name == obj.details.friendlyName &&
            this.path == (remoteDeviceIdentity(obj)?.path() ?: "")
}

fun Device<*, *, *>.isEqual(obj: Device<*, *, *>): Boolean {
    return this.identity.udn.identifierString == obj.identity.udn.identifierString &&
            this.details.friendlyName == obj.details.friendlyName &&
            (remoteDeviceIdentity(this)?.path() ?: "") == (remoteDeviceIdentity(obj)?.path() ?: "")
}
