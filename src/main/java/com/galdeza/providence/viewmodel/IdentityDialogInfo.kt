/*
 * Optional image and jump type and path for an identity dialog.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Can be put in a Bundle or encoded with kotlinx serialization.
 */
@Parcelize
@Serializable
data class IdentityDialogInfo(val image: String? = null, val jumpType: Int? = null, val jumpPath: String? = null) :
    Parcelable
