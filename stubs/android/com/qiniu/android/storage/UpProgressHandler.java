/*
 * Stand-in for com.qiniu.android.storage.UpProgressHandler of Qiniu's Android upload SDK (not
 * served by any registry): told the share of the file sent so far, from 0 to 1.
 */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
