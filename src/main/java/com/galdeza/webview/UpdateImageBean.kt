/*
 * Carries one image URL, parcelable for Intents and encodable with kotlinx.serialization.
 */
package com.galdeza.webview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class UpdateImageBean(val imageUrl: String) : Parcelable
