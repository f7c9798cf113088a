package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class CouponListBean(
        val list: List<CouponBean>? = null
) : Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     *
     * <P>*Note:* it is important that this value not change after the object
     * containing has been written to the file. Otherwise, the code that is responsible for
     * recycling the child objects after the object's death may fail to properly return
     * transferable resources back to the system. If we change the return value from, say,
     * `CONTENTS_FILE_DESCRIPTOR` to `0`, we will lose track of the fact
     * that we shared a file descriptor upon our own destruction. To summarize, a
     * parcelable should maintain a constant contents kind flag.</P>
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by the Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Wire format: an int flag (0 for a null list, 1 otherwise), then the size, then each
        // element. createFromParcel reads these in the same order, so any change here must be
        // mirrored there.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An empty list writes flag 1 and size 0, so it reads back as an empty list, not null.
            dest.writeInt(list.size)
            for (i in list) {
                // Each element writes itself inline with no per-element null marker; the reader
                // relies on CouponBean.CREATOR consuming exactly what this writes.
                i.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<CouponListBean> {
        override fun createFromParcel(parcel: Parcel): CouponListBean {
            return CouponListBean(
                    if (parcel.readInt() == 0) null else {
                        // Element count written by writeToParcel
                        val count = parcel.readInt()
                        ArrayList<CouponBean>(count).apply {
                            repeat(count) {
                                // Elements are read back in written order, so the list order
                                // survives the round trip.
                                add(CouponBean.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<CouponListBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponListBean> = Creator()
    }
}
