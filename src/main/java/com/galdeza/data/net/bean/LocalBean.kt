/*
 * Holds one region record of five optional strings that kotlinx.serialization can encode and that
 * Android can pass in a Parcel; writeToParcel and the nested Creator must keep the same field
 * order, because a Parcel is read back by position, not by name.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 地区bean
 */
@Serializable
data class LocalBean (
    var code: String? = null,
    var id: String? = null,
    var level: String? = null,
    var name: String? = null,
    var pid: String? = null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(id)
        dest.writeString(level)
        dest.writeString(name)
        dest.writeString(pid)
    }

    class Creator : Parcelable.Creator<LocalBean> {
        override fun createFromParcel(parcel: Parcel): LocalBean {
            // Reads fields in the exact order writeToParcel wrote them (code, id, level, name,
            // pid); a null written by writeString comes back as null.
            return LocalBean(code = parcel.readString(),
                id = parcel.readString(),
                level = parcel.readString(),
                name = parcel.readString(),
                pid = parcel.readString())
        }

        override fun newArray(size: Int): Array<LocalBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalBean> = Creator()
    }
}
