/*
 * Holds one editable entry as an immutable value that can be passed through Android Parcels and
 * encoded with kotlinx.serialization.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only name is required; the other properties default to empty strings and false, and Parcelize
 * builds the parcel code from the constructor properties.
 */
@Parcelize
@Serializable
data class CurriculumVitaeEditInfoItem(val name: String,
                                       val hint: String = "",
                                       val value: String = "",
                                       val input: Boolean = false,
                                       val nullable: Boolean = false,
                                       val notNull: Boolean = false
                                       ) : Parcelable
