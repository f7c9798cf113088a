/*
 * Holds one short-video comment, serializable by kotlinx and passable between Android components
 * as a Parcel. writeToParcel and Creator must share one field order: nine strings, then
 * praiseCount and isPraised, each behind a presence flag so null survives the trip.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

/**
 * 短视频评论item
 */
@Serializable
data class ShortVideoCommentItem(
    val commentId: String? = null,      //评论ID
    val topicId: String? = null,        //主题ID
    val uid: String? = null,            //用户ID
    val nick: String? = null,           //昵称
    val facepath: String? = null,       //头像
    val content: String? = null,        //评论内容
    val created_at: String? = null,     //发布时间
    val plat: String? = null,           //平台
    val seqId: String? = null,
    val praiseCount: Int? = 0,  //点赞个数
    val isPraised: Boolean? = false //是否已点赞
  ) : Parcelable {
  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android looks up by that name to rebuild
     * the object.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ShortVideoCommentItem> = Creator()
  }

  class Creator : Parcelable.Creator<ShortVideoCommentItem> {
    override fun createFromParcel(parcel: Parcel): ShortVideoCommentItem {
      // Arguments are evaluated left to right, matching the write order. A flag of 0 gives null;
      // otherwise the next int is read as the value.
      return ShortVideoCommentItem(parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<ShortVideoCommentItem?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.commentId)
    dest.writeString(this.topicId)
    dest.writeString(this.uid)
    dest.writeString(this.nick)
    dest.writeString(this.facepath)
    dest.writeString(this.content)
    dest.writeString(this.created_at)
    dest.writeString(this.plat)
    dest.writeString(this.seqId)
    // Presence flag first, e.g. praiseCount 5 writes 1 then 5, while null writes only 0.
    if (this.praiseCount == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(this.praiseCount)
    }
    if (this.isPraised == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // Boolean stored as int, so true writes 1 then 1.
      dest.writeInt(if (this.isPraised) 1 else 0)
    }
  }
}
