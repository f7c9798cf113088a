/*
 * Describes a form entry that can nest child entries and hold the user's choices, and moves it
 * between Android components as a Parcel or through kotlinx.serialization. writeToParcel and
 * Creator.createFromParcel share one field order: strings go in plain, while each nullable
 * Boolean, Int, list or nested entry is preceded by a presence int, 1 for present and 0 for null.
 * Nested entries reuse both methods recursively, so a whole tree is written and read depth first.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a key missing from the input takes the default shown, so an absent
 * nonEmpty becomes true and an absent length becomes 20.
 */
@Serializable
data class InformationItem(
    val authInfoId: String? = "",
    val name: String? = "",
    val subTitle: String? = "",
    val inputType: String? = "",
    val nonEmpty: Boolean? = true,
    val children: MutableList<InformationItem>? = null,
    val input: Boolean? = false,
    var value: String? = null,
    var checked: Boolean? = false,
    var select: Int? = null,
    var selects: MutableList<Boolean>? = null,
    var selectValue: InformationItem? = null,
    var selectValues: MutableList<InformationItem>? = null,
    var selectTimes: MutableList<InformationItem>? = null,
    var length: Int? = 20,
    var scrollY: Int? = 0,
    val userInfo: String? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InformationItem> = Creator()
    }

    class Creator : Parcelable.Creator<InformationItem> {
        override fun createFromParcel(parcel: Parcel): InformationItem {
            // Kotlin evaluates these arguments left to right, so the reads follow constructor
            // order and must match writeToParcel exactly. For each flagged value, the first
            // readInt is the flag and the second is the value.
            return InformationItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else mutableListOf<InformationItem>().apply {
                    // After the flag comes the element count, then that many full child records,
                    // each read by a recursive call.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else mutableListOf<Boolean>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        // Each element has no flag of its own, and any nonzero int reads back as
                        // true.
                        add(parcel.readInt() != 0)
                    }
                },
                if (parcel.readInt() == 0) null else createFromParcel(parcel),
                if (parcel.readInt() == 0) null else mutableListOf<InformationItem>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else mutableListOf<InformationItem>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size, filled with nulls.
         */
        override fun newArray(size: Int): Array<InformationItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(authInfoId)
            writeString(name)
            writeString(subTitle)
            writeString(inputType)
            // For example, false writes 1 then 0, true writes 1 then 1, and null writes only 0.
            // Reading turns these back into false, true and null.
            nonEmpty?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: parcel.writeInt(0)
            // Two children write 1, 2, then the first child's whole record and then the second's.
            // Elements carry no flags, since they are non-null.
            children?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { child -> child.writeToParcel(this, flags) }
            } ?: parcel.writeInt(0)
            input?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: parcel.writeInt(0)
            writeString(value)
            checked?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: parcel.writeInt(0)
            select?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            selects?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { b ->
                    parcel.writeInt(if (b) 1 else 0)
                }
            } ?: parcel.writeInt(0)
            // A present selectValue writes its flag followed directly by its record, with no
            // count, matching the single recursive read.
            selectValue?.let {
                parcel.writeInt(1)
                parcel.let { dest ->
                    it.writeToParcel(dest, flags)
                }
            } ?: parcel.writeInt(0)
            selectValues?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { b ->
                    b.writeToParcel(this, flags)
                }
            } ?: parcel.writeInt(0)
            selectTimes?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { b ->
                    b.writeToParcel(this, flags)
                }
            } ?: parcel.writeInt(0)
            length?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            scrollY?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            // userInfo must stay last, matching the final readString in createFromParcel.
            writeString(userInfo)
        }
    }
}
