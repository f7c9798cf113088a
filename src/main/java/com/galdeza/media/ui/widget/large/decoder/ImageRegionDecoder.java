/*
 * Decodes an image one region at a time: init opens the URI and returns the full size, then
 * decodeRegion serves sampled tiles until recycle.
 */
package com.galdeza.media.ui.widget.large.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {
    Point init(Context context, Uri uri) throws Exception;
    Bitmap decodeRegion(Rect sRect, int sampleSize);
    boolean isReady();
    void recycle();
}
