/*
 * Carries nullable title, image and url strings that can be both serialized with
 * kotlinx.serialization and parcelled.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BtnBean(
    var title: String? = null,
    var image: String? = null,
    var url: String? = null
) :Parcelable
