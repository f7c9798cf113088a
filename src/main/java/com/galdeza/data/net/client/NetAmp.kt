/*
 * Logs HTTP outcomes. A failed request is logged at warning level with its method, URL and cause.
 * A finished response is logged at info level with its method, URL, status and the time between
 * request and response.
 */
package com.galdeza.data.net.client

import android.util.Log
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

/**
 * Reports HTTP results for monitoring: a failed request with its cause, a response with its status
 * and time taken. The app names no monitoring service to send them to, so they go to the log.
 */
object NetAmp {
    private const val TAG = "NetAmp"

    suspend fun sendApmHttpException(cause: Throwable, request: HttpRequest) {
        Log.w(TAG, "${request.method.value} ${request.url} failed", cause)
    }

    suspend fun sendApmHttpResponse(response: HttpResponse) {
        // Both timestamps are in milliseconds, so a request sent at 1000 and answered at 1250 logs
        // 250ms.
        val took = response.responseTime.timestamp - response.requestTime.timestamp
        Log.i(TAG, "${response.request.method.value} ${response.request.url} ${response.status.value} ${took}ms")
    }
}
