/*
 * Holds one record as seven fields that can be serialized with kotlinx.serialization or passed
 * through an Android Parcel. writeToParcel writes the fields in declaration order and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package com.galdeza.providence.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CurriculumVitaeRecordItem(
    val id: String,
    val title: String,
    val subTitle1: String,
    val subTitle2: String,
    val content: String,
    val medias: List<String>,
    val local: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the layout: createFromParcel reads positionally, so reordering here
     * without matching it there would put values in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(subTitle1)
        dest.writeString(subTitle2)
        dest.writeString(content)
        dest.writeStringList(medias)
        dest.writeString(local)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurriculumVitaeRecordItem> = object :
            Parcelable.Creator<CurriculumVitaeRecordItem> {
            // Every read is force-unwrapped, so a parcel holding a null string or list throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): CurriculumVitaeRecordItem {
                return CurriculumVitaeRecordItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<CurriculumVitaeRecordItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
