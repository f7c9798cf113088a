/*
 * Carries one storage entry's fields so kotlinx.serialization can decode them and Android
 * components can pass them in a Parcel.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * By default, fields missing from the input take these defaults, while an explicit null stays
 * null.
 */
@Parcelize
@Serializable
data class StreamStorageInfo(
    val storageId: Int? = 0,
    val storageName: String? = "",
    val storageType: Int? = 0,
    val state: Int? = 0,
    val contentType: Int? = 0,
    val profile: Int? = 0,
    val domain: String? = ""
): Parcelable
