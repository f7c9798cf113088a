/*
 * Stand-in for com.qiniu.android.storage.UploadManager of Qiniu's Android upload SDK, which no
 * registry serves. put() uploads the file for real over HTTP (okhttp) as a multipart form (token,
 * key, file) to the upload host's /upload, on a background thread, and calls the completion
 * handler with the server's JSON answer. The upload host is the system property app.host when set
 * (the stand-in server), else the public upload host.
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private static final String DEFAULT_HOST = "https://upload.qiniup.com";
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "qiniu-upload");
        t.setDaemon(true);
        return t;
    });

    public UploadManager() {
    }

    public void put(String filePath, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        put(new File(filePath), key, token, complete, options);
    }

    public void put(File file, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        executor.execute(() -> {
            ResponseInfo info = upload(file, key, token, options);
            // The handler runs on this worker thread, whereas the SDK delivers completion on the
            // main thread.
            if (complete != null) complete.complete(key, info, info.response);
        });
    }

    private static String host() {
        String host = System.getProperty("app.host");
        return host == null || host.isEmpty() ? DEFAULT_HOST : host;
    }

    private static ResponseInfo upload(File file, String key, String token, UploadOptions options) {
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            return new ResponseInfo(-2, null, "cancelled by user");
        }
        if (file == null || !file.isFile()) return new ResponseInfo(-3, null, "file not found: " + file);
        if (token == null || token.isEmpty()) return new ResponseInfo(-5, null, "invalid token");
        String mime = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) form.addFormDataPart("key", key);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> e : options.params.entrySet()) form.addFormDataPart(e.getKey(), e.getValue());
        }
        form.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse(mime)));
        Request request = new Request.Builder().url(host().replaceAll("/+$", "") + "/upload").post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            JSONObject json = text.isEmpty() ? null : new JSONObject(text);
            String error = null;
            if (json != null && json.has("errorCode") && !"0".equals(json.optString("errorCode"))) {
                error = json.optString("errorMessage");
                json = null;
            }
            // Progress is reported only once, at 1.0, after an answer without an error, while the
            // SDK reports it step by step as the file is sent.
            if (error == null && options != null && options.progressHandler != null) {
                options.progressHandler.progress(key, 1.0);
            }
            return new ResponseInfo(response.code(), json, response.isSuccessful() ? error : "HTTP " + response.code());
        } catch (Exception e) {
            return new ResponseInfo(-1, null, e.toString());
        }
    }
}
