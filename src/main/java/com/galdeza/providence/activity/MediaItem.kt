/*
 * Carries a media item's type and url through Android parcels and kotlinx serialization.
 */
package com.galdeza.providence.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both fields default to empty strings, and only url can be reassigned.
 */
@Parcelize
@Serializable
data class MediaItem(
    val type: String = "",
    var url: String = ""
) : Parcelable
