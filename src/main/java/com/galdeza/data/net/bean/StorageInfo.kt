/*
 * Carries storage fields for kotlinx.serialization; a missing key leaves its field at 0 or null.
 */
package com.galdeza.data.net.bean

import kotlinx.serialization.Serializable

@Serializable
class StorageInfo {

    var storageId = 0
    var storageName: String? = null
    var storageType = 0
    var state = 0
    var contentType = 0
    var profile = 0
    var domain: String? = null
}
