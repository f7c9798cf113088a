/*
 * Carries only a shop id. It is parceled as JSON through JsonParcelCreator, so a parcel whose
 * string is null reads back with a null id.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FoodsShopBean(
    val id: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<FoodsShopBean>(it) }
    }
}
