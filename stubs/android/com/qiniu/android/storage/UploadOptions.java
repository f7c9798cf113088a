/*
 * Stand-in for com.qiniu.android.storage.UploadOptions of Qiniu's Android upload SDK (not served
 * by any registry): extra form fields, the file's MIME type, a progress handler and a cancellation
 * signal for one upload. checkCrc is kept for the callers' sake; the stand-in sends no checksum.
 */
package com.qiniu.android.storage;

import java.util.Map;

public final class UploadOptions {
    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
