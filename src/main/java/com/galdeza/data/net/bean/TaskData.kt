/*
 * Holds a day's check-in flag, two task lists and current points, and moves them through an
 * Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must mirror each other: each
 * field goes out as a presence int, 0 for null and 1 for present, then its value, in the order
 * checkInStatus, dailyTask, firstTask, integral.
 */
package com.galdeza.data.net.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 任务数据
 */
@Serializable
data class TaskData<Item: Parcelable> (
    val checkInStatus: Boolean? = false, // 当日是否签到
    val dailyTask: List<Item>? = null,
    val firstTask: List<Item>? = null,
    val integral: Int? = 0 // 当前积分
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskData<*>> {
            // The lists are rebuilt as plain Parcelable lists because Item is erased at runtime,
            // so the cast cannot be checked.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TaskData<*> = TaskData(
                checkInStatus = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                dailyTask = if (parcel.readInt() == 0) null else ArrayList<Parcelable?>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(TaskData::class.java.classLoader)) } } as List<Parcelable>,
                firstTask = if (parcel.readInt() == 0) null else ArrayList<Parcelable?>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(TaskData::class.java.classLoader)) } } as List<Parcelable>,
                integral = if (parcel.readInt() == 0) null else parcel.readInt()
            )
            override fun newArray(size: Int): Array<TaskData<*>?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example true writes 1 then 1, while null writes a single 0 and no value.
        checkInStatus?.let {   dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        // A two-item list writes 1, then 2, then each item with writeParcelable.
        dailyTask?.let {   dest.writeInt(1); dest.writeInt(it.size); it.forEach { obj -> dest.writeParcelable(obj, flags) } } ?: dest.writeInt(0)
        firstTask?.let {   dest.writeInt(1); dest.writeInt(it.size); it.forEach { obj -> dest.writeParcelable(obj, flags) } } ?: dest.writeInt(0)
        integral?.let {   dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
    }
}
