/*
 * Stamps each outgoing request with its send time, then lets the sender execute it.
 */
package com.galdeza.data.net.client

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.Sender
import io.ktor.client.request.HttpRequestBuilder

//耗时
suspend fun defClientSendHook(
    sender: Sender,
    builder: HttpRequestBuilder,
): HttpClientCall {
    // The current epoch milliseconds are set as a string before execute, so the header goes out
    // with this request.
    builder.headers["StartTime"] = System.currentTimeMillis().toString()
    return sender.execute(builder)
}
