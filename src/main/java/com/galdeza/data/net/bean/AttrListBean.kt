/*
 * Holds an id, a title and an optional list of CatidBean, which can be serialized and is also
 * parcelable by hand. writeToParcel writes the two strings, then a 0/1 flag for whether the list
 * is present, then the list size and each element. Creator.createFromParcel reads these back in
 * the same order, so the two methods must change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class AttrListBean(var id: String?=null,var title:String?=null,var catid: List<CatidBean>?=null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // A null list writes only the flag 0, while an empty list writes 1 and then size 0, so a
        // null list and an empty list stay distinct after a round trip.
        if (catid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catid!!.size)
            catid?.forEach {
                // Each element is written inline without its own null flag, so parcelableCreator<CatidBean>()
                // must read back exactly what this writes.
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttrListBean> = Creator()
    }

    class Creator : Parcelable.Creator<AttrListBean> {
        override fun createFromParcel(parcel: Parcel): AttrListBean {
            return AttrListBean(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<CatidBean>().apply {
                    var i = 0
                    // For example, a list of two elements writes the ints 1 and 2 before the
                    // elements, and this loop reads them with i = 0 and i = 1.
                    val size2 = parcel.readInt()
                    while (i < size2) {
                        this.add(parcelableCreator<CatidBean>().createFromParcel(parcel))
                        i ++
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AttrListBean?> {
            return arrayOfNulls(size)
        }
    }
}
