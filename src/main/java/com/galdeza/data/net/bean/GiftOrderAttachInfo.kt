/*
 * Holds the gift count, promotion code and channel name attached to a gift order, and carries them
 * both through kotlinx serialization and Android parcels, where Creator rebuilds an instance from
 * what writeToParcel wrote.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 送礼跑马灯attachInfo
 */

@Serializable
data class GiftOrderAttachInfo(
    val number: String? = "0",// 送礼数量 number
    val promCode: String? = null,// 送礼促销码promCode
    val channelName: String? = null,// 送礼渠道名称 channelName
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The three strings are written in constructor order, and createFromParcel reads them back by
     * position, so reordering either side swaps values. A null number is written as null and comes
     * back null, not as the "0" default.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(promCode)
        dest.writeString(channelName)
    }

    class Creator : Parcelable.Creator<GiftOrderAttachInfo> {
        override fun createFromParcel(`in`: Parcel): GiftOrderAttachInfo {
            return GiftOrderAttachInfo(`in`.readString(), `in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<GiftOrderAttachInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftOrderAttachInfo> = Creator()
    }
}
