/*
 * Passes each HTTP response it is given on to NetAmp.sendApmHttpResponse.
 */
package com.galdeza.data.net.client

import io.ktor.client.statement.HttpResponse

suspend fun reportHttpResponse(
    response: HttpResponse,
) {
    NetAmp.sendApmHttpResponse(response)
}
