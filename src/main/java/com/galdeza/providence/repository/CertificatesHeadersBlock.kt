/*
 * Appends, when shopSign is true, each entry of NetUtil.encodeHeader() to the request headers;
 * with false it adds nothing.
 */
package com.galdeza.providence.repository

import com.galdeza.data.net.client.NetUtil
import io.ktor.http.HeadersBuilder

class CertificatesHeadersBlock(private val shopSign: Boolean): (HeadersBuilder) -> Unit{
    override fun invoke(headers: HeadersBuilder) {
        if (shopSign){
            NetUtil.encodeHeader().forEach {
                headers.append(it.key, it.value)
            }
        }
    }
}
