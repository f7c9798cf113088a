/*
 * Holds one editable text entry (title, subtitle, current value, two flags, scroll offset) that
 * can be carried by kotlinx serialization or by an Android Parcel. The writing and reading code
 * must keep the same field order, and CREATOR is what Android uses to rebuild instances.
 */
package com.galdeza.providence.activity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EditItem(
    val title: String = "",
    val subtitle: String = "",
    var value: String = "",
    val showRemove: Boolean = false,
    val noEmpty: Boolean = false,
    var scrollY: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, with booleans stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.subtitle)
        dest.writeString(this.value)
        dest.writeInt(if (this.showRemove) 1 else 0)
        dest.writeInt(if (this.noEmpty) 1 else 0)
        dest.writeInt(this.scrollY)
    }

    class Creator : Parcelable.Creator<EditItem> {
        override fun createFromParcel(parcel: Parcel): EditItem {
            // Reads in the same order as writeToParcel, and any nonzero int becomes true.
            return EditItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                (parcel.readInt() != 0),
                (parcel.readInt() != 0),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EditItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditItem> = Creator()
    }
}
