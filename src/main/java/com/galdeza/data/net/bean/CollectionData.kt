/*
 * Holds one favourite entry's identifiers and display fields, all nullable with null defaults, and
 * parcels itself through a JSON creator built from its serializer().
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CollectionData(
    val id: String? = null,
    val collectionId: String? = null,
    val contentId: String? = null,
    val videoId: String? = null,
    val isHorizontalScreen: String? = null,
    val videoImg: String? = null,
    val text: String? = null,
    val collectionType: String? = null,
    val model: String? = null,
    val aProductId: String? = null,
    val productId: String? = null,
    val siteId: String? = null,
    val albumId: String? = null,
    val poster: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = CREATOR.write(dest, this)

    companion object {
        // @JvmField exposes CREATOR as a static field, which the Android Parcelable lookup
        // requires. The lambda builds the typed arrays of nulls that the creator is given.
        @JvmField
        val CREATOR = JsonParcelCreator(serializer()) { arrayOfNulls<CollectionData>(it) }
    }
}
