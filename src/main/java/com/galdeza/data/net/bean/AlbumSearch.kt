/*
 * Carries one album search result, five nullable strings and an optional product, and lets it pass
 * through an Android Parcel. writeToParcel writes the strings and then an int flag with the
 * product's fields; Creator.createFromParcel reads them back in the same order to rebuild the
 * object, so the two methods must change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AlbumSearch(
    val albumId: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val subTitle: String? = null,
    val model: String? = null,
    val product: AlbumProduct? = null

) : Parcelable

{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel stores no field names, so this write order must match the read order in
        // createFromParcel or every later value shifts.
        dest.writeString(albumId)
        dest.writeString(icon)
        dest.writeString(name)
        dest.writeString(subTitle)
        dest.writeString(model)
        // A leading flag tells the reader whether a product follows
        if (product == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The product's fields follow the flag inline and are read back through
            // AlbumProduct.CREATOR.
            product.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which Android requires on Parcelable
         * classes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumSearch> = Creator()
    }

    class Creator : Parcelable.Creator<AlbumSearch> {
        override fun createFromParcel(parcel: Parcel): AlbumSearch {
            var albumId: String? =  parcel.readString()
            var icon: String? = parcel.readString()
            var name: String? = parcel.readString()
            var subTitle: String? = parcel.readString()
            var model: String? = parcel.readString()
            var product: AlbumProduct?
            var hasProduct  = parcel.readInt()
            // Only 0 means no product; any other value reads a product.
            if  (hasProduct == 0) {
                product = null
            } else {
                product = AlbumProduct.CREATOR.createFromParcel(parcel)
            }
            return AlbumSearch(albumId,icon,name,subTitle,model,product)
        }

        override fun newArray(size: Int): Array<AlbumSearch?> {
            // Slots start null; the caller fills them.
            return arrayOfNulls(size)
        }

    }



}
