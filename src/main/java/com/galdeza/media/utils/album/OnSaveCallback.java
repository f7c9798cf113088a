package com.galdeza.media.utils.album;

public interface OnSaveCallback {
    void onSuccess(String filePath);

    void onFail(String message);
}
