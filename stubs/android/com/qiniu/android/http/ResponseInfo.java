/*
 * Stand-in for com.qiniu.android.http.ResponseInfo of Qiniu's Android upload SDK, which no
 * registry serves. The outcome of one upload made by the stand-in UploadManager: the HTTP status
 * and the JSON the upload server answered (its "key" is what the app keeps).
 */
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    public final int statusCode;
    public final String error;
    public final JSONObject response;

    public ResponseInfo(int statusCode, JSONObject response, String error) {
        this.statusCode = statusCode;
        this.response = response;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null && response != null;
    }


    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + ", response=" + response + "}";
    }
}
