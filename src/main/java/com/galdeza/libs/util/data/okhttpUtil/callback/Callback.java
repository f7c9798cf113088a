/*
 * Subclasses supply three steps of one request: parseNetworkResponse turns the raw Response into a
 * T for onResponse, while onError receives the Call and an Exception.
 */
package com.galdeza.libs.util.data.okhttpUtil.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request started by OkHttpUtils. parseNetworkResponse runs on OkHttp's thread;
 * onResponse and onError run on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, Exception e) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response, Exception e);
}
