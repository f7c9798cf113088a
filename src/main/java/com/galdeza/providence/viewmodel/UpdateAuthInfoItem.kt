/*
 * Parcels a message item that can hold a list of child items of the same type, so writing and
 * reading both recurse depth-first through the tree. Field order is identifier, message, a null
 * flag, then the size and children when the list is present. The default list is empty, not null,
 * so a leaf item writes flag 1 and size 0.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UpdateAuthInfoItem(
    val authInfoId:String,
    var msg:String,
    var list:List<UpdateAuthInfoItem>? = emptyList()
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authInfoId)
        dest.writeString(msg)
        // 0 marks a null list, 1 is followed by the size and the items
        if (list == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // For example, an item with two leaf children writes its strings, then 1 and 2, then
            // each child as its strings followed by 1 and 0.
            dest.writeInt(list!!.size)
            list!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateAuthInfoItem> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateAuthInfoItem>{
        override fun createFromParcel(parcel: Parcel): UpdateAuthInfoItem {
            val authInfoId = parcel.readString()
            val msg = parcel.readString()
            // Only 0 means null; any other value is read as a present list.
            val isNull = parcel.readInt()
            val list = if (isNull == 0) null else {
                val size = parcel.readInt()
                val listItem = mutableListOf<UpdateAuthInfoItem>()
                repeat(size){
                    // Recursion depth equals the nesting depth of the item tree.
                    listItem.add(UpdateAuthInfoItem.CREATOR.createFromParcel(parcel))
                }
                listItem
            }
            // An empty list read back stays empty rather than null, so the distinction the writer
            // made is kept.
            return UpdateAuthInfoItem(authInfoId!!,msg!!,list)
        }

        override fun newArray(size: Int): Array<UpdateAuthInfoItem?> {
            return arrayOfNulls(size)
        }

    }
}
