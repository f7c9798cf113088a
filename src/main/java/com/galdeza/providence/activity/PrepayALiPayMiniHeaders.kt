/*
 * Acts as a Ktor header-builder function: only when constructed with shopSign true does it copy
 * every entry from NetUtil.encodeHeader() into the request headers.
 */
package com.galdeza.providence.activity

import com.galdeza.data.net.client.NetUtil

import io.ktor.http.HeadersBuilder

class PrepayALiPayMiniHeaders(private val shopSign: Boolean) : (HeadersBuilder) -> Unit {
    override fun invoke(block: HeadersBuilder) {
        if (shopSign) {
            NetUtil.encodeHeader().run {
                forEach {
                    // append adds a value instead of replacing, so a header name already set keeps
                    // its earlier values too.
                    block.append(it.key, it.value)
                }
            }
        }
    }
}
