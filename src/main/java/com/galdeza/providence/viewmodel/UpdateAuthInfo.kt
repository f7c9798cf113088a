/*
 * Writes a record of three identifier strings and a list of items into an Android Parcel and
 * rebuilds it from one. Each item is written in its own parcel form. Creator.createFromParcel must
 * read fields in exactly the order writeToParcel writes them: sid, identityId, vsid, item count,
 * then the items.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UpdateAuthInfo(
    val sid:String,
    val identityId:String,
    val vsid:String,
    val authInfo:List<UpdateAuthInfoItem>
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeString(identityId)
        dest.writeString(vsid)
        // The count goes before the items so the reader knows how many items to rebuild; an empty
        // list writes 0 and nothing after it.
        dest.writeInt(authInfo.size)
        authInfo.forEach {
            it.writeToParcel(dest,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateAuthInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateAuthInfo> {
        override fun createFromParcel(parcel: Parcel): UpdateAuthInfo {
            // The three reads are positional, so swapping any two of them would silently mix up
            // the values.
            val sid = parcel.readString()
            val identityId = parcel.readString()
            val vsid = parcel.readString()
            val size = parcel.readInt()
            val authInfoItem = mutableListOf<UpdateAuthInfoItem>()
            repeat(size){
                // Each call consumes exactly one item's bytes, including any nested lists, so the
                // parcel is left at the start of the next item.
                authInfoItem.add(UpdateAuthInfoItem.CREATOR.createFromParcel(parcel))
            }
            return UpdateAuthInfo(
                sid = sid!!,
                identityId = identityId!!,
                vsid = vsid!!,
                authInfo = authInfoItem
            )
        }

        override fun newArray(size: Int): Array<UpdateAuthInfo?> {
            return arrayOfNulls(size)
        }
    }

}
