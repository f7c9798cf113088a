/*
 * Reports and deletes the app's internal cache directory and, when external storage is mounted,
 * its external one, walking each tree recursively.
 */
package com.galdeza.providence.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object DataCleanManager {
    fun getTotalCacheSize(context: Context): String {
        try {
            var cacheSize = getFolderSize(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                cacheSize += getFolderSize(context.externalCacheDir)
            }
            return formatSize(cacheSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0B"
    }

    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * Deletes children depth-first before the directory itself and stops at the first failure; the
     * cache directories themselves are deleted too, and a null dir gives false.
     */
    private fun deleteDir(dir: File?): Boolean {
        dir?.listFiles()?.forEach { file ->
            if (!deleteDir(file)) return false
        }
        return dir?.delete() ?: false
    }

    private fun formatSize(size: Long): String {
        if (size <= 0) return "0B"
        val ss = arrayOf("B", "KB", "MB", "GB", "TB")
        // p1 is the largest power of 1024 not above size: for 1536 bytes the log ratio is about
        // 1.06, so p1 is 1 and the result is 1.5 KB.
        val p1: Int = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val df = DecimalFormat("#,##0.#")
        return df.format(size.toDouble() / 1024.0.pow(p1.toDouble())) + " " + ss[p1]
    }

    /**
     * A null, missing or unlistable directory adds nothing, so the total can be 0 and is then
     * shown as 0B.
     */
    private fun getFolderSize(file: File?): Long {
        var size: Long = 0
        file?.listFiles()?.forEach { f ->
            size += if (f.isDirectory) {
                getFolderSize(f)
            } else {
                f.length()
            }
        }
        return size

    }
}
