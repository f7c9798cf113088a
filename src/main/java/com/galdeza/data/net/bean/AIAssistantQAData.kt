/*
 * Holds a text and nullable question flag, kotlinx-serializable and Parcelable; absent fields stay
 * null.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AIAssistantQAData(
    val isQuestion: Boolean? = null,
    val text: String? = null
) : Parcelable
