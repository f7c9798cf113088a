/*
 * Stand-in for com.qiniu.android.storage.UpCancellationSignal of Qiniu's Android upload SDK (not
 * served by any registry): asked before the upload starts whether it is still wanted.
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
