/*
 * Carries four nullable string fields that work with both kotlinx serialization and Android
 * parcels.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Omitted arguments default to empty strings, but null is still accepted.
 */
@Parcelize
@Serializable
class IconBean (val extInfo :String?="",val image :String?="",val nickName:String?="",val userId:String?=""):Parcelable
