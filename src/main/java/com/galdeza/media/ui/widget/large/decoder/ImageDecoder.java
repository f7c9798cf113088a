/*
 * Decodes the whole image behind a content URI into one Bitmap.
 */
package com.galdeza.media.ui.widget.large.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {

    Bitmap decode(Context context, Uri uri) throws Exception;

}
