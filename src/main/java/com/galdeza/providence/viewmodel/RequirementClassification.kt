/*
 * Groups requirements under a name and parcels them by hand: it writes the name, a count, then
 * each Requirement's fields inline, and CREATOR reads the count to rebuild exactly that many
 * Requirement objects.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RequirementClassification(
    val name: String,
    val requirementList: List<Requirement>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // No marker separates the items, so the reader relies on this count; for two requirements
        // the parcel holds the name, 2, then a name and list twice.
        dest.writeInt(requirementList.size)
        for (requirement in requirementList) {
            requirement.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequirementClassification> {
            override fun createFromParcel(parcel: Parcel): RequirementClassification {
                val name = parcel.readString()!!
                val size = parcel.readInt()
                val requirementList = ArrayList<Requirement>(size)
                repeat(size) {
                    // Each item was written without a class header, so Requirement's creator is
                    // called directly rather than readParcelable.
                    requirementList.add(Requirement.CREATOR.createFromParcel(parcel))
                }
                return RequirementClassification(name, requirementList)
            }

            override fun newArray(size: Int): Array<RequirementClassification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
