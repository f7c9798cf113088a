/*
 * Holds a profile record that can be decoded with kotlinx.serialization and passed between Android
 * components as a Parcelable. writeToParcel writes the nine strings in declaration order, then the
 * four nullable Booleans, then updateTime. CREATOR reads the values back in that same order, since
 * a Parcel carries no field names and the two sequences must stay aligned field by field.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes; workTime is the only
 * mutable field.
 */
@Serializable
data class VitaeBean(
        val id: String? = null,//简历表ID
        val vsid: String? = null,//个人视频主页ID
        val profession: String? = null,//职称
        val professionId: String? = null,// 职称ID
        val icon: String? = null,//头像
        val phone: String? = null,//电话
        val selfIntroduction: String? = null,//更多介绍
        val city: String? = null,//地址
        var workTime: String? = null,//从业时间（年）
        val showAddress: Boolean? = null,//是否显示地址
        val showAge: Boolean? = null,//是否显示年龄
        val showAwards: Boolean? = null,//是否显示荣誉
        val showPhone: Boolean? = null,//是否显示电话
        val updateTime: String? = null//修改时间
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(vsid)
            writeString(profession)
            writeString(professionId)
            writeString(icon)
            writeString(phone)
            writeString(selfIntroduction)
            writeString(city)
            writeString(workTime)
            // A null Boolean takes one int (0), and a set one takes two (1, then its value); for
            // example, showAge = false writes 1 then 0.
            if (showAddress == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (showAddress) 1 else 0)
            }
            if (showAge == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (showAge) 1 else 0)
            }
            if (showAwards == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (showAwards) 1 else 0)
            }
            if (showPhone == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (showPhone) 1 else 0)
            }
            writeString(updateTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VitaeBean> = object : Parcelable.Creator<VitaeBean> {
            override fun createFromParcel(parcel: Parcel): VitaeBean {
                // Arguments are positional, so they must follow the write order; a leading 0
                // yields null without reading a second int.
                return VitaeBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<VitaeBean>(size)
        }
    }
}
