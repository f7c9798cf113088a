/*
 * Pairs an optional type string with an optional PayData, and parcels PayData's own layout after a
 * presence flag.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PayInfoBean(val type: String? = null, val data: PayData? = null) : Parcelable {
 // The nullable data field is preceded by a presence flag: 0 for null, 1 for a value.
 override fun writeToParcel(dest: Parcel, flags: Int) {
  // No flag is needed here because writeString stores null itself.
  dest.writeString(type)
  if (data == null) {
   dest.writeInt(0)
  } else {
   dest.writeInt(1)
   data.writeToParcel(dest, flags)
  }
 }

 override fun describeContents(): Int {
  return 0
 }

 class Creator : Parcelable.Creator<PayInfoBean> {
  override fun createFromParcel(parcel: Parcel): PayInfoBean {
   // The type string is read before the flag, matching writeToParcel's order.
   return PayInfoBean(parcel.readString(),
    if (parcel.readInt() == 0)
     null
    else
     PayData.CREATOR.createFromParcel(parcel)
    )
  }

  override fun newArray(size: Int): Array<PayInfoBean?> {
   return arrayOfNulls(size)
  }
 }

 companion object {
  @JvmField
  val CREATOR: Parcelable.Creator<PayInfoBean> = Creator()
 }
}
