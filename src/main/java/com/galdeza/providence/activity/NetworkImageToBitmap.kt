/*
 * Opens a stream to the given URL and decodes it into a Bitmap, passing any error's message to
 * songLE and returning null.
 */
package com.galdeza.providence.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.galdeza.core.songLE

import java.net.URL

private suspend fun networkImageToBitmap(imageUrl: String): Bitmap? {
    return try {
        with(URL(imageUrl)) {
            // use closes the stream even when decoding throws.
            openStream().use(BitmapFactory::decodeStream)
        }
    } catch (e: Throwable) {
        songLE(e.localizedMessage)
        null
    }
}
