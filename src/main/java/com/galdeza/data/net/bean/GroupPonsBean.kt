/*
 * Carries num and price as strings, empty by default, for kotlinx serialization and Android
 * parceling.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class GroupPonsBean(
    var num: String = "",
    var price: String = ""
) :
    Parcelable
