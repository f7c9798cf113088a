/*
 * Carries seven optional string fields that kotlinx.serialization fills from JSON, and passes them
 * between Android components as a Parcelable. writeToParcel writes the fields in constructor
 * order, and CREATOR reads them back in that same order, so the two must stay aligned.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeiXinAppInfo(
        val appid: String?=null,
        @SerialName("package")
        val packageid: String?=null,
        val sign: String?=null,
        val partnerid: String?=null,
        val prepayid: String?=null,
        val noncestr: String?=null,
        val timestamp: String?=null
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.appid);
        dest.writeString(this.packageid);
        dest.writeString(this.sign);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeiXinAppInfo> {
            override fun createFromParcel(source: Parcel): WeiXinAppInfo {
                // The constructor arguments are positional, so each read must match the write
                // order above or the values land in the wrong fields.
                return WeiXinAppInfo(source.readString(), source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<WeiXinAppInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
