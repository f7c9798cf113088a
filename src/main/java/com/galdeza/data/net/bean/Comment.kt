/*
 * Holds one comment record; each field is a nullable string defaulting to null, so absent keys
 * decode without error.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Comment(
    var addtime: String? = null,
    var content: String? = null,
    var id: String? = null,
    var uid: String? = null,
    var upper: String? = null,
) : Parcelable
