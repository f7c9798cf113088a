/*
 * Holds a name with its RequirementClassification as a value both serializable and parcelable.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class TypeData(
    val name:String,
    val requirementClassification:RequirementClassification
):Parcelable
