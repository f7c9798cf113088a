/*
 * Configures and launches the picking screen. Builder writes every choice straight into one
 * ImagePickerOptions, and builder() wraps that same object in an ImagePicker. start(activity,
 * requestCode, resultCode) first goes through the permission step, then puts the options, the
 * preselected list and the result code into an Intent for MediaActivity and starts it for a
 * result, so the caller hears back in onActivityResult under requestCode.
 */
package com.galdeza.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.galdeza.media.media.entity.CropParams
import com.galdeza.media.media.entity.ImagePickerOptions
import com.galdeza.media.media.entity.Media
import com.galdeza.media.ui.activity.MediaActivity

/**
 * Opens the picker (MediaActivity) with the options made by its Builder. The picked media come
 * back under "select_result" with the result code given to start.
 */
class ImagePicker private constructor(val options: ImagePickerOptions) {

    /** Asks for the storage permission (with its explanation) and then runs block. */
    fun start(context: Context, block: () -> Unit) {
        context.showPermissionsDialog(block = block)
    }

    fun start(activity: Activity, requestCode: Int, resultCode: Int) {
        start(activity) {
            val intent = Intent(activity, MediaActivity::class.java)
                .putExtra("options", options)
                .putParcelableArrayListExtra("default_list", options.selects)
                .putExtra("result_code", resultCode)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    class Builder {
        /**
         * Every setter edits this one instance, so calling builder() twice gives two pickers that
         * share the same options.
         */
        private val options = ImagePickerOptions()

        fun needCamera(needCamera: Boolean) = apply { options.isNeedCamera = needCamera }

        fun setSelectGif(selectGif: Boolean) = apply { options.isSelectGift = selectGif }

        fun isSinglePick(singlePick: Boolean) = apply { options.isSinglePick = singlePick }

        fun selectMode(selectMode: Int) = apply { options.selectMode = selectMode }

        /**
         * Because the argument is an Int, the limit can be at most 2 147 483 647 bytes (about 2
         * GB), even though the field is a long.
         */
        fun maxImageSize(maxImageSize: Int) = apply { options.maxImageSize = maxImageSize.toLong() }

        fun maxNum(maxNum: Int) = apply { options.maxNum = maxNum }

        fun defaultSelectList(list: ArrayList<Media>) = apply { options.selects = list }

        /** Crops the picked image to aspectX:aspectY and scales it to outputX x outputY pixels. */
        fun doCrop(aspectX: Int, aspectY: Int, outputX: Int, outputY: Int) = apply {
            options.isNeedCrop = true
            options.cropParams = CropParams(aspectX, aspectY, outputX, outputY)
        }

        fun builder() = ImagePicker(options)
    }
}
