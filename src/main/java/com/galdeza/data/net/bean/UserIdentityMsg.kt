package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserIdentityMsg<Item : Parcelable>(
    val sid: String? = "",
    val nick: String? = "",
    val icon: String? = "",
    val list: List<Item>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sid)
        dest.writeString(nick)
        dest.writeString(icon)
        // Presence flag, then the size and each item
        val list = this.list
        // A null list writes only the flag 0 and stops, while an empty list writes 1 and then size
        // 0, so the reader can tell null from empty.
        if (list == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(list.size)
        for (item in list) {
            dest.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserIdentityMsg<*>> = object : Parcelable.Creator<UserIdentityMsg<*>> {
            // Reads the three strings, the flag and the items in the same order that writeToParcel
            // writes them, so a change to either method must be made to both.
            override fun createFromParcel(parcel: Parcel): UserIdentityMsg<*> {
                val sid = parcel.readString()
                val nick = parcel.readString()
                val icon = parcel.readString()
                val list: ArrayList<Parcelable?>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    repeat(size) {
                        // Each item is read with the class loader of UserIdentityMsg.
                        list.add(parcel.readParcelable(UserIdentityMsg::class.java.classLoader))
                    }
                }
                // The item type is erased at runtime, so the rebuilt object is always typed with
                // Parcelable, whatever Item it was written with.
                @Suppress("UNCHECKED_CAST")
                return UserIdentityMsg<Parcelable>(
                    sid,
                    nick,
                    icon,
                    list as List<Parcelable>?
                )
            }

            override fun newArray(size: Int): Array<UserIdentityMsg<*>?> {
                // The returned array holds size null slots.
                return arrayOfNulls(size)
            }
        }
    }

}
