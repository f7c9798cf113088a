/*
 * Turns selected Media into local path strings, one per item and in list order. On Android Q and
 * later, each item is copied with AndroidQUtil.copyAndroidQFile from its content Uri, or from a
 * FileProvider Uri built from its path when no Uri is set. On older versions the stored path is
 * returned unchanged.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.galdeza.media.media.entity.Media
import com.galdeza.media.utils.AndroidQUtil
import java.io.File

fun ArrayList<Media>.mediasLocalFile(context: Context): List<String> {
    val files = ArrayList<String>(size)
    for (media in this) { files.add(getMediaPath(context, media)) }
    return files
}

private fun getMediaPath(context: Context, media: Media): String {
    return if (AndroidQUtil.isAndroidQ()) {
        // Without a content Uri, build one from the file path via the FileProvider.
        if (TextUtils.isEmpty(media.fileUri) && !TextUtils.isEmpty(media.path)) {
            val fileUri = getFileUri(context, media)
            // If the copy returns null, !! throws, so the whole list fails.
            AndroidQUtil.copyAndroidQFile(context, fileUri.toString(), "" + media.name)!!
        } else {
            AndroidQUtil.copyAndroidQFile(context, media.fileUri, "" + media.name)!!
        }
    } else media.path
}

private fun getFileUri(context: Context, media: Media): Uri =
    FileProvider.getUriForFile(
        context,
        context.applicationContext.packageName + ".fileprovider",
        File(media.path)
    )
