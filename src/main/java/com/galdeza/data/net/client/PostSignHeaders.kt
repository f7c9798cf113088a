/*
 * When shopSign is true, appends every header from NetUtil.encodeHeader to the request headers;
 * when false, adds nothing.
 */
package com.galdeza.data.net.client

import io.ktor.http.HeadersBuilder

class PostSignHeaders(val shopSign: Boolean) : (HeadersBuilder) -> Unit {
    override fun invoke(paramBuilder: HeadersBuilder) {
        if (shopSign) {
            // Called on every invoke, not once per instance.
            val headerMap = NetUtil.encodeHeader()
            for (key in headerMap.keys) {
                paramBuilder.append(key, headerMap[key]!!)
            }
        }
    }

}
