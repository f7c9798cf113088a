/*
 * A gift order record of fourteen nullable strings that kotlinx.serialization can encode and
 * Android can pass through a Parcel. writeToParcel writes the fields in declaration order and
 * Creator.createFromParcel reads them back in that same order, so the two lists must change
 * together. The amount getter derives a value from totalFee.
 */
package com.galdeza.providence.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

/**
 * number defaults to "0" when a caller or serialized input omits it, while every other field
 * defaults to null; amount has no backing field, so it is not serialized.
 */
@Serializable
data class ClipboardGiftOrderInfo constructor(
        val userId: String? = null,
        val title: String? = null,
        val totalFee: String? = null,
        val prdId: String? = null,
        val outTradeNo: String? = null,
        val poster: String? = null,
        val collect: String? = null,
        val exchangeNum: String? = null,
        val number: String? = "0",
        val promCode: String? = null,
        val channelName: String? = null,
        val contentId: String? = null,
        val model: String? = null,
        val time: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * readString restores a written null as null, so absent fields survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(title)
        dest.writeString(totalFee)
        dest.writeString(prdId)
        dest.writeString(outTradeNo)
        dest.writeString(poster)
        dest.writeString(collect)
        dest.writeString(exchangeNum)
        dest.writeString(number)
        dest.writeString(promCode)
        dest.writeString(channelName)
        dest.writeString(contentId)
        dest.writeString(model)
        dest.writeString(time)
    }

    // 金额：totalFee 除以 100，无法解析时按 0 计
    val amount: String
        get() {
            // For example, "12345" gives "123.45", while null or "abc" gives "0.0".
            val fee = totalFee?.toDoubleOrNull() ?: 0.0
            return "${fee / 100}"
        }

    class Creator : Parcelable.Creator<ClipboardGiftOrderInfo> {
        /**
         * The reads must follow the exact write order, since Parcel values are positional and
         * unnamed.
         */
        override fun createFromParcel(parcel: Parcel): ClipboardGiftOrderInfo {
            return ClipboardGiftOrderInfo(
                    userId = parcel.readString(),
                    title = parcel.readString(),
                    totalFee = parcel.readString(),
                    prdId = parcel.readString(),
                    outTradeNo = parcel.readString(),
                    poster = parcel.readString(),
                    collect = parcel.readString(),
                    exchangeNum = parcel.readString(),
                    number = parcel.readString(),
                    promCode = parcel.readString(),
                    channelName = parcel.readString(),
                    contentId = parcel.readString(),
                    model = parcel.readString(),
                    time = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ClipboardGiftOrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This exposes CREATOR as a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ClipboardGiftOrderInfo> = Creator()
    }
}
