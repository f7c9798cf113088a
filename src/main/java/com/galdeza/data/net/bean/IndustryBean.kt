/*
 * Holds an industry with its id, name and optional sub-industries, for kotlinx.serialization and
 * Android Parcel transfer; Creator must read the fields in the exact order writeToParcel writes
 * them.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class IndustryBean(
        val industryId: String? = null,
        val name: String? = null,
        val child: List<SubIndustryBean>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndustryBean> = Creator()
    }

    class Creator : Parcelable.Creator<IndustryBean> {
        override fun createFromParcel(parcel: Parcel) = IndustryBean(
                industryId = parcel.readString(),
                name = parcel.readString(),
                child = if (parcel.readInt() == 0) null else mutableListOf<SubIndustryBean>().apply {
                    repeat(times = parcel.readInt()) {
                        add(SubIndustryBean.CREATOR.createFromParcel(parcel))
                    }
                })

        override fun newArray(listSize: Int) = arrayOfNulls<IndustryBean>(size = listSize)

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(industryId)
        dest.writeString(name)
        // Presence flag first, then the size and the items
        if (child == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(child.size)
            child.forEach {
                // Each item is written inline with no flag of its own, and is read back by
                // SubIndustryBean.CREATOR in the matching loop.
                it.writeToParcel(dest, flags)
            }
        }
    }

}
