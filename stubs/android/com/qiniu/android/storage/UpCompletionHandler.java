/*
 * Stand-in for com.qiniu.android.storage.UpCompletionHandler of Qiniu's Android upload SDK (not
 * served by any registry): called once when an upload ends.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
