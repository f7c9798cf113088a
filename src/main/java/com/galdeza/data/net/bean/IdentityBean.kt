/*
 * Holds one identity record that can be decoded with kotlinx.serialization and passed between
 * Android components as a Parcelable, with every field nullable and defaulting to null.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in that same order. Each nullable number or boolean is preceded by an int flag: 0 for null, 1
 * for present.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class IdentityBean(
    val id: String? = null,
    val industryId: String? = null,
    val name: String? = null,
    val icon: String? = null,
    val createTime: Long? = null,
    val auth: Boolean? = null,
    val status: Int? = null,
    val sort: Int? = null,
    val type: Int? = null,
    val userAuth: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<IdentityBean> = Creator()
    }

    class Creator : android.os.Parcelable.Creator<IdentityBean> {
        override fun createFromParcel(parcel: Parcel): IdentityBean {
            // Arguments are positional and must follow writeToParcel's order; a field added or
            // moved on only one side shifts every later read.
            return IdentityBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() ==0) null else parcel.readLong(),
                if (parcel.readInt() ==0) null else parcel.readInt()!=0,
                if (parcel.readInt() ==0) null else parcel.readInt(),
                if (parcel.readInt() ==0) null else parcel.readInt(),
                if (parcel.readInt() ==0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<IdentityBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(industryId)
        dest.writeString(name)
        dest.writeString(icon)
        // For example, a createTime of 1700 writes 1 then 1700, while null writes only 0, so the
        // reader skips the long.
        if (createTime == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeLong(createTime)
        }
        if (auth == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // Here true is written as the ints 1, 1 and false as 1, 0.
            dest.writeInt(if (auth) 1 else 0)
        }
        if (status == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(status)
        }
        if (sort == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(sort)
        }
        if (type == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(type)
        }
        dest.writeString(userAuth)

    }
}
