/*
 * Passes a failed HTTP request and its cause on to NetAmp.sendApmHttpException.
 */
package com.galdeza.data.net.client

import io.ktor.client.request.HttpRequest

suspend fun reportHttpException(cause: Throwable, request: HttpRequest) {
    NetAmp.sendApmHttpException(cause, request)
}
