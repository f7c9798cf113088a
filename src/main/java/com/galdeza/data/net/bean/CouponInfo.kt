/*
 * Carries one coupon record as nullable strings, decoded by kotlinx.serialization and passed
 * between Android components as a Parcelable. writeToParcel writes the ten fields in constructor
 * order, and Creator reads them back by position in that same order, so both lists must change
 * together.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CouponInfo(
		var id:String? = null,
		var title:String? = null,
		var starttime:String? = null,
		var endtime:String? = null,
		var receive_number:String? = null,
		var filled:String? = null,
		var discount:String? = null,
		var store_id:String? = null,
		var is_receive:String? = null,
		var sort:String? = null
):Parcelable{
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.apply {
			writeString(id)
			writeString(title)
			writeString(starttime)
			writeString(endtime)
			writeString(receive_number)
			writeString(filled)
			writeString(discount)
			writeString(store_id)
			writeString(is_receive)
			writeString(sort)
		}
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<CouponInfo> {
		override fun createFromParcel(parcel: Parcel): CouponInfo {
			// Each readString() fills the next constructor parameter, and a null written by
			// writeString comes back as null.
			return CouponInfo(
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString(),
					parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<CouponInfo?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CouponInfo> = Creator()
	}
}
