/*
 * Holds a name with a list of strings, serializable or parcelable; the parcel carries the name and
 * then the list, and createFromParcel reads them back in that order.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Requirement(
    val name: String,
    val list: List<String>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeStringList(list)
    }

    companion object {
        // 必须提供一个名为CREATOR的域，
        // 该域是实现了Parcelable.Creator接口的对象
        @JvmField
        val CREATOR = object : Parcelable.Creator<Requirement> {
            override fun createFromParcel(parcel: Parcel): Requirement {
                // Reads must follow the write order of writeToParcel, name before list;
                // createStringArrayList is the reading counterpart of writeStringList.
                return Requirement(parcel.readString()!!, parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<Requirement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
