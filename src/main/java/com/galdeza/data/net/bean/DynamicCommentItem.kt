/*
 * Holds one comment on a dynamic, with its author, the user it replies to, like state, nested
 * child comments and two display fields, and carries it through an Android Parcel. writeToParcel
 * writes fourteen strings in constructor order, then each non-string field behind a 0/1 presence
 * flag, and CREATOR reads that same sequence back into the constructor. The Parcel stores no field
 * names, so both sides must keep the same order.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class DynamicCommentItem(
    var id: String? = null,
    var uid: String? = null,
    var user_name: String? = null,
    var user_img: String? = null,//用户头像
    var fid: String? = null,
    var f_user_name: String? = null,
    var f_user_img: String? = null,//被评论人
    var dynamic_id: String? = null,
    var content: String? = null,
    var addtime: String? = null,
    var pid: String? = null,//父评论ID，没有父则为0
    var upper: String? = null,//点赞数量
    var is_upper: String? = null,//是否点过赞， 1已点赞， 0未点赞
    var is_author: String? = null,//是否是作者，1是，0不是
    var comment_list: DynamicCommentChild? = null,
    var isShowProgressBar: Boolean? = false,//是否显示加载动画
    var height: Int? = 0,

    ) : Parcelable {
    /**
     * Returns 0, so the written contents are marked as holding no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(uid)
            writeString(user_name)
            writeString(user_img)
            writeString(fid)
            writeString(f_user_name)
            writeString(f_user_img)
            writeString(dynamic_id)
            writeString(content)
            writeString(addtime)
            writeString(pid)
            writeString(upper)
            writeString(is_upper)
            writeString(is_author)
            // The child object writes its fields directly into this parcel, so reading must call
            // DynamicCommentChild.CREATOR at the same point.
            if (comment_list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                comment_list?.writeToParcel(dest, flags)
            }
            // The flag keeps null apart from false: null writes a single 0, false writes 1 then 0,
            // and true writes 1 then 1.
            if (isShowProgressBar == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isShowProgressBar as Boolean) 1 else 0)
            }
            // A height of 120 writes the ints 1 and 120, while null writes a single 0.
            if (height == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(height as Int)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicCommentItem> =
            object : Parcelable.Creator<DynamicCommentItem> {
                // The reads are matched to constructor parameters by position, so reordering the
                // parameters silently swaps fields.
                override fun createFromParcel(source: Parcel): DynamicCommentItem = source.run {
                    DynamicCommentItem(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else DynamicCommentChild.CREATOR.createFromParcel(
                            source
                        ),
                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else readInt()
                    )
                }

                // Returns an array filled with nulls for the Parcel to fill when it reads arrays.
                override fun newArray(size: Int): Array<DynamicCommentItem?> =
                    arrayOfNulls(size)
            }
    }


}
