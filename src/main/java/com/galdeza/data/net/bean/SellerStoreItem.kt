/*
 * Holds one seller store record of nullable strings that kotlinx.serialization can build and that
 * Android can pass between components as a Parcelable. writeToParcel writes the seven fields in
 * declaration order, and CREATOR reads them back by position into the constructor, so both lists
 * must stay in the same order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class SellerStoreItem(val id: String? = null,
                            val title: String? = null,
                            val address: String? =null,
                            val phone: String? =null,
                            val longitude: String? =null,
                            var latitude: String?=null,
                            val state:String?=null
): Parcelable {

    override fun describeContents() = 0

    /**
     * A null field is written as a null string and read back as null, so absent values survive the
     * round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(address)
        dest.writeString(phone)
        dest.writeString(longitude)
        dest.writeString(latitude)
        dest.writeString(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerStoreItem> = object : Parcelable.Creator<SellerStoreItem> {
            // Arguments are evaluated left to right, so the nth readString fills the nth
            // constructor parameter; a new field must be added at the same position here and in
            // writeToParcel.
            override fun createFromParcel(source: Parcel): SellerStoreItem = SellerStoreItem(
                    source.readString(),
                    source.readString(),
                    source.readString() ,
                    source.readString() ,
                    source.readString() ,
                    source.readString() ,
                    source.readString() )
            override fun newArray(size: Int): Array<SellerStoreItem?> = arrayOfNulls(size)
        }
    }
}
