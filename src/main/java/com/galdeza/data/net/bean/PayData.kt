/*
 * Holds up to three optional payment payloads, one per nested type, and lets them travel through
 * kotlinx.serialization or an Android Parcel; the Creator must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PayData(
    val videoVod: VideoVodData? = null,
    val shop: ShopPayData? = null,
    val videoUgc: VideoUgcData? = null
) : Parcelable {

 // Each nullable field is preceded by a presence flag: 0 for null, 1 for a value.
 override fun writeToParcel(parcel: Parcel, flags: Int) {
  // The order is videoVod, shop, then videoUgc, and createFromParcel reads them back in that
  // order, so reordering either side misaligns every later read.
  if (videoVod == null) {
   parcel.writeInt(0)
  } else {
   parcel.writeInt(1)
   videoVod.writeToParcel(parcel, flags)
  }
  if (shop == null) {
   parcel.writeInt(0)
  } else {
   parcel.writeInt(1)
   shop.writeToParcel(parcel, flags)
  }
  if (videoUgc == null) {
   parcel.writeInt(0)
  } else {
   parcel.writeInt(1)
   videoUgc.writeToParcel(parcel, flags)
  }
 }

 override fun describeContents(): Int {
  return 0
 }

 class Creator : Parcelable.Creator<PayData> {
  override fun createFromParcel(parcel: Parcel): PayData {
   // Each flag is read just before its payload; for example, flags 0, 1, 0 yield a PayData with
   // only shop set.
   return PayData(
    if (parcel.readInt() == 0)
     null
    else
     VideoVodData.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0)
     null
    else
     ShopPayData.CREATOR.createFromParcel(parcel),
    if (parcel.readInt() == 0)
     null
    else
     VideoUgcData.CREATOR.createFromParcel(parcel)
   )
  }

  override fun newArray(size: Int): Array<PayData?> {
   return arrayOfNulls(size)
  }
 }

 companion object {
  /**
   * JvmField exposes CREATOR as a static field, which Android's Parcel machinery looks up by name.
   */
  @JvmField
  val CREATOR: Parcelable.Creator<PayData> = Creator()
 }
}
