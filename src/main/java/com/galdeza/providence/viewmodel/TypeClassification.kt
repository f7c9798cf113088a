/*
 * Pairs a category name with a list of TypeData, serializable with kotlinx.serialization and
 * parcelable by hand. writeToParcel writes the name, the item count and then each item, and
 * Creator reads them back in that same order.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

/**
 * 选择作品类型
 */
@Serializable
data class TypeClassification(val name: String, val typeList: List<TypeData>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(typeList.size)
        typeList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeClassification> = Creator()
    }

    class Creator : Parcelable.Creator<TypeClassification> {
        override fun createFromParcel(parcel: Parcel): TypeClassification {
            val name = parcel.readString()
            val typeLength = parcel.readInt()
            val responseList = ArrayList<TypeData>(typeLength)
            for (i in 0 until typeLength) {
                // Each item reads its fields from the current parcel position, so TypeData's
                // writer and reader must match field for field.
                val item = TypeData.CREATOR.createFromParcel(parcel)
                responseList.add(item)
            }
            return TypeClassification(name!!, responseList)
        }

        override fun newArray(size: Int): Array<TypeClassification?> {
            return arrayOfNulls(size)
        }
    }
}
