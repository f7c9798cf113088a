/*
 * Opens a single-image picker for one item, with no camera, no GIFs and a 15 MB limit. It crops to
 * a size chosen by the item's input type and starts from the given context with request code 100.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Context

import com.galdeza.data.net.bean.InformationItem
import com.galdeza.media.ImagePicker

internal fun launchImagePicker(item: InformationItem, context: Context) {
    val optionsBuilder = ImagePicker.Builder()
        .needCamera(false)
        .setSelectGif(false)
        .isSinglePick(true)
        .selectMode(100)
        .maxImageSize(15 * 1024 * 1024)

    // Crop size depends on the item's input type
    if (item.inputType != "8" && item.inputType != "15" && item.inputType != "14") {
        if (item.inputType == "7") {
            // Type 7 gets a 1372 by 1920 crop, while other text-like types get a square 1372 crop.
            optionsBuilder.doCrop(1, 1, 1372, 1920)
        } else {
            optionsBuilder.doCrop(1, 1, 1372, 1372)
        }
    } else {
        // Types 8, 14 and 15 get a 1920 by 1372 crop.
        optionsBuilder.doCrop(1, 1, 1920, 1372)
    }

    val options = optionsBuilder.builder()
    // The context must be an Activity or the cast throws. A null authInfoId passes 0, and a
    // non-numeric authInfoId throws NumberFormatException.
    options.start(
        context as Activity,
        100,
        item.authInfoId?.let { Integer.parseInt(it) } ?: 0
    )
}
