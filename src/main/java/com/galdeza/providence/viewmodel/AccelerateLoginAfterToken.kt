/*
 * Fetches a remote JSON document of extra settings and starts the one-click login through
 * aliLoginClick only when its data's autoJumpOneClickLogin flag is true. The request is built by
 * hand. NetClient first merges and signs the URL's parameters. Each signed pair is then appended
 * back onto the URL as a query parameter before the body is decoded as ExtInfoData.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import com.galdeza.data.net.bean.ExtInfoData
import com.galdeza.data.net.client.NetClient
import com.galdeza.data.net.client.NetUtil

import io.ktor.client.plugins.onDownload
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

internal suspend fun LoginViewModel.accelerateLoginAfterToken(context: Context) {
    val extInfo = try {
        val client = NetClient.client()
        val builder = HttpRequestBuilder()
        builder.url("https://static.example/download/mc/extInfoData/extInfo.json")
        val params = NetClient.signParams(NetClient.mergeParams(builder.url, null), false)
        builder.method = HttpMethod.Get
        val shopSign = false
        builder.headers {
            // Signed shop headers are only attached when shopSign is set
            if (shopSign) {
                for ((key, value) in NetUtil.encodeHeader()) {
                    append(key, value)
                }
            }
        }
        for ((key, value) in params) {
            builder.url.parameters.append(key, value.ifEmpty { "" })
        }
        builder.onDownload(null)
        HttpStatement(builder, client).body<ExtInfoData>()
    } catch (e: Exception) {
        null
    }
    if (extInfo?.data?.autoJumpOneClickLogin == true) {
        aliLoginClick(context)
    }
}
