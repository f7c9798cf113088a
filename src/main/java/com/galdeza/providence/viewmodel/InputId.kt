package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a comment input answers: the content (firstId) and, for a reply, the comment (secondId).
 */
@Parcelize
data class InputId(val firstId: String, val secondId: String) : Parcelable
