/*
 * When shopSign is true, copies each header from NetUtil.encodeHeader into the request headers;
 * when false, adds nothing.
 */
package com.galdeza.data.net.client

import io.ktor.http.HeadersBuilder

class PostSignHeaders3(val shopSign: Boolean) : (HeadersBuilder) -> Unit {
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
