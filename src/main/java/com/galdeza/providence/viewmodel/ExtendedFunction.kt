package com.galdeza.providence.viewmodel

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

// 扩展功能
@Serializable
@Parcelize
data class ExtendedFunction(
    @DrawableRes val painterRes:Int,
    val name:String,
    val typeClassification: TypeClassification?,
) : Parcelable
