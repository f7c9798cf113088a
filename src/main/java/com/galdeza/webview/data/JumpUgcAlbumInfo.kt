/*
 * Wraps one nullable album id, serializable by kotlinx and passable as a Parcelable.
 */
package com.galdeza.webview.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Plain class, so equality is by reference, not by field values.
 */
@Parcelize
@Serializable
class JumpUgcAlbumInfo(
    val albumId: String? = null,
) : Parcelable
