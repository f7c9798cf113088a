/*
 * Holds one image entry with its image string and order string, passable through a Parcel and
 * encodable with kotlinx serialization.
 */
package com.galdeza.providence.activity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * isVideo is skipped by kotlinx serialization, so it decodes as false, but Parcelize still carries
 * it through the Parcel.
 */
@Parcelize
@Serializable
 data class UpdateEditImageItem (var img: String="",val ord: String="",  @Transient val isVideo: Boolean=false): Parcelable
