package com.galdeza.providence.activity

import android.content.Context
import android.os.Parcelable
import com.galdeza.media.media.entity.Media

/** The local paths of the picker's "select_result" items, in their order (see ArrayList<Media>.mediasLocalFile). */
fun mediasLocalFile(list: List<Parcelable>, context: Context): List<String> =
    ArrayList(list.filterIsInstance<Media>()).mediasLocalFile(context)
