/*
 * Prepares a GET request for a fixed JSON resource and returns it unsent as an HttpStatement bound
 * to the NetClient client, so the caller decides when to execute it.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.net.client.NetClient
import com.galdeza.providence.activity.PersonalAuthShopSignHeaders1

import io.ktor.client.plugins.onDownload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal class ExtInfoRequest {

    fun fetch(): HttpStatement {
        val client = NetClient.client()

        val builder = HttpRequestBuilder()
        builder.url("https://static.example/download/mc/extInfoData/extInfo.json")
        // The URL's parameters are merged and signed before the method and headers are set, and
        // each signed pair is then appended back onto the URL as a query parameter.
        val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
        builder.method = HttpMethod.Get
        builder.headers(PersonalAuthShopSignHeaders1(false))
        params.forEach { (key, value) ->
            builder.url.parameters.append(key, value.ifEmpty { "" })
        }
        builder.onDownload(null)
        return HttpStatement(builder, client)
    }
}
