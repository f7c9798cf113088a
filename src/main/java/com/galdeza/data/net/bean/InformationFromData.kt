/*
 * Carries a profile record of six strings, four optional lists of InformationItem and an optional
 * ShopAuthIdentity, usable by kotlinx.serialization and passable through an Android Parcel.
 * writeToParcel writes the fields in a fixed sequence, and Creator.createFromParcel reads that
 * same sequence back, so the two must always change together.
 */
package com.galdeza.data.net.bean

import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class InformationFromData(
val identityId: String? = "",
 val name: String? = "",
 val icon: String? = "",
 var userStatus: String? = "",
 val code: String? = "",
 val cardImg: String? = "",
 val authInfos: List<InformationItem>? = null,
 val enterpriseAuthInfos: List<InformationItem>? = null,
 var shopAuthIdentity: ShopAuthIdentity? = null,
 val agencyAuthInfos: List<InformationItem>? = null,
 val shopBuffAuthConfigs: List<InformationItem>? = null
): Parcelable {
companion object {
@JvmField
val CREATOR: android.os.Parcelable.Creator<InformationFromData> = Creator()
}

class Creator : android.os.Parcelable.Creator<InformationFromData> {
/**
 * The constructor arguments are positional, so their order must match both the parameter list and
 * the write order in writeToParcel; the lists come back as mutable lists.
 */
override fun createFromParcel(parcel: android.os.Parcel): InformationFromData {
// Each list is written as a presence flag followed by its size and items
return InformationFromData(
parcel.readString(),
parcel.readString(),
parcel.readString(),
parcel.readString(),
parcel.readString(),
parcel.readString(),
if (parcel.readInt() == 0) null else mutableListOf<InformationItem>().apply { repeat(parcel.readInt()) { add(InformationItem.CREATOR.createFromParcel(parcel)) } },
if (parcel.readInt() == 0) null else mutableListOf<InformationItem>().apply { repeat(parcel.readInt()) { add(InformationItem.CREATOR.createFromParcel(parcel)) } },
if (parcel.readInt() == 0) null else ShopAuthIdentity.CREATOR.createFromParcel(parcel),
if (parcel.readInt() == 0) null else mutableListOf<InformationItem>().apply { repeat(parcel.readInt()) { add(InformationItem.CREATOR.createFromParcel(parcel)) } },
if (parcel.readInt() == 0) null else mutableListOf<InformationItem>().apply { repeat(parcel.readInt()) { add(InformationItem.CREATOR.createFromParcel(parcel)) } }
)
}

override fun newArray(size: Int): Array<InformationFromData?> {
return arrayOfNulls(size)
}
}

override fun describeContents(): Int {
// Zero means no file descriptors are included.
return 0
}

override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
with(dest) {
// A null string survives the round trip as null, not as the empty default.
writeString(this@InformationFromData.identityId)
writeString(this@InformationFromData.name)
writeString(this@InformationFromData.icon)
writeString(this@InformationFromData.userStatus)
writeString(this@InformationFromData.code)
writeString(this@InformationFromData.cardImg)
// For example, a null authInfos writes just 0, while a two-item list writes 1, then 2, then both
// items.
if (this@InformationFromData.authInfos == null) {
writeInt(0)
} else {
writeInt(1)
writeInt(this@InformationFromData.authInfos!!.size)
this@InformationFromData.authInfos!!.forEach {
it.writeToParcel(dest, flags)
}
}
if (this@InformationFromData.enterpriseAuthInfos == null) {
writeInt(0)
} else {
writeInt(1)
writeInt(this@InformationFromData.enterpriseAuthInfos!!.size)
this@InformationFromData.enterpriseAuthInfos!!.forEach {
it.writeToParcel(dest, flags)
}
}
// Only a presence flag precedes this single object, with no size.
if (this@InformationFromData.shopAuthIdentity == null) {
writeInt(0)
} else {
writeInt(1)
this@InformationFromData.shopAuthIdentity!!.writeToParcel(dest, flags)
}
if (this@InformationFromData.agencyAuthInfos == null) {
writeInt(0)
} else {
writeInt(1)
writeInt(this@InformationFromData.agencyAuthInfos!!.size)
this@InformationFromData.agencyAuthInfos!!.forEach {
it.writeToParcel(dest, flags)
}
}
if (this@InformationFromData.shopBuffAuthConfigs == null) {
writeInt(0)
} else {
writeInt(1)
writeInt(this@InformationFromData.shopBuffAuthConfigs!!.size)
this@InformationFromData.shopBuffAuthConfigs!!.forEach {
it.writeToParcel(dest, flags)
}
}
}
}
}
