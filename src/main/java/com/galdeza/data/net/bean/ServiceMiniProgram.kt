/*
 * Carries a mini program's id, launch path and extra data as nullable strings, serializable with
 * kotlinx and passable through an Android Parcel.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 小程序数据bean
 **/
@Serializable
data class ServiceMiniProgram(
        val id: String? = null, //小程序appid
        val path: String? = null,//小程序启动路径
        val extraData: String? = null,//传给小程序的额外参数
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in a fixed order of id, path, then extraData, which createFromParcel must
     * match when reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(path)
            writeString(extraData)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServiceMiniProgram> {
            // Reads the three strings back by position, so a null written for a field comes back
            // as null.
            override fun createFromParcel(parcel: Parcel): ServiceMiniProgram = ServiceMiniProgram(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<ServiceMiniProgram?> = arrayOfNulls(size)
        }
    }
}
