/*
 * A category node that can hold child nodes; state and show are var so a screen can change them in
 * place, and @Parcelize copies the whole child tree.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CustomClassifyItem(
    val id: String? = null,
    val pid: String? = null,
    val title: String? = null,
    val simg: String? = null,
    var state: Int? = null,
    var show: Boolean = false,
    val child: MutableList<CustomClassifyItem>? = null,
) : Parcelable
