package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShortVideoCommentReplyData(val replyCount: Int? = 0,
                                      var hasNext: Boolean? = false,
                                      var onceViewCount: Int? = 2,//每次默认展示的回复条数
                                      val replys: List<ShortVideoCommentReplyItem?>? = null) : Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is prefixed with a presence flag (0 = null, 1 = present)
        if (replyCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(replyCount)
        }
        // Copied to a local so the smart cast to non-null holds, since the property is a var.
        val hasNext = this.hasNext
        if (hasNext == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean travels as an Int (1 or 0) after its presence flag, so a present false
            // is the pair 1, 0 and null is a single 0.
            dest.writeInt(if(hasNext) 1 else 0)
        }
        val onceViewCount = this.onceViewCount
        if (onceViewCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(onceViewCount)
        }
        if (replys == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(replys.size)
            replys.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: replyCount, hasNext,
     * onceViewCount, replys. Reordering either side shifts every later read.
     */
    class Creator : Parcelable.Creator<ShortVideoCommentReplyData> {
        /**
         * Creates a new array of the desired size.
         *
         * @param size the size of the array
         * @return the new array
         */
        override fun newArray(size: Int): Array<ShortVideoCommentReplyData?> = arrayOfNulls(size)

        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * [Parcelable.writeToParcel].
         *
         * @param parcel The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        override fun createFromParcel(parcel: Parcel): ShortVideoCommentReplyData = ShortVideoCommentReplyData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    // Element count comes before the entries; a list of size 0 is still written as
                    // flag 1 followed by 0, so it comes back as an empty list, not null.
                    val _size = parcel.readInt()
                    // Rebuilds the list in its written order; each slot reads its own presence
                    // flag, so null entries keep their position and the index layout matches
                    // writeToParcel.
                    MutableList<ShortVideoCommentReplyItem?>(_size) {
                        if (parcel.readInt() == 0) null else ShortVideoCommentReplyItem.CREATOR.createFromParcel(parcel)
                    }
                })
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShortVideoCommentReplyData> = Creator()
    }
}
